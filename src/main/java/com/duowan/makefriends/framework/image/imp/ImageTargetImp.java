/*
 * Holds a Glide request builder and starts preloads through it; each preload call replaces target
 * with the target Glide returns, sized to w by h when given.
 */
package com.duowan.makefriends.framework.image.imp;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.duowan.makefriends.framework.image.IImageTarget;

public class ImageTargetImp implements IImageTarget {

    Target target;
    RequestBuilder requestBuilder;

    @Override
    public void preload() {
        target = getRequestBuilder().preload();
    }

    @Override
    public void preload(int w, int h) {
        target = getRequestBuilder().preload(w, h);
    }

    private RequestBuilder getRequestBuilder() {
        return requestBuilder;
    }
}
