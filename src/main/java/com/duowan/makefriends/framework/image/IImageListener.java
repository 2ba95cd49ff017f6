/*
 * Both callbacks get back the view passed to IImageRequestBuilder.listener, so one listener can
 * serve several views.
 */
package com.duowan.makefriends.framework.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when a load into the given view succeeds (the bitmap, or null for other resources) or fails.
 */
public interface IImageListener {
    void onResourceReady(Bitmap bitmap, View view);

    void onLoadFailed(String message, View view);
}
