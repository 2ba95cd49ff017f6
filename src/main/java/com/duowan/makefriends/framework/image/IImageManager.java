/*
 * Each load, as or setScaleType method opens an IImageRequestBuilder, which the caller configures
 * and then ends with into, getBitmap or submit. The size variants take the target width and height
 * along with the URL. Pause, resume and clean act on the host's loads rather than on one request.
 */
package com.duowan.makefriends.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Image loads bound to one host (context, activity, fragment or view); {@link Images} hands it out.
 */
public interface IImageManager {

    IImageRequestBuilder load(Bitmap bitmap);

    IImageRequestBuilder load(Drawable drawable);

    IImageRequestBuilder load(String url);

    IImageRequestBuilder load(File file);

    IImageRequestBuilder load(Integer resId);

    IImageRequestBuilder loadPortrait(String url);

    IImageRequestBuilder loadWithSize(String url, int width, int height);

    IImageRequestBuilder loadWithForceSize(String url, int width, int height);

    IImageRequestBuilder asBitmap();

    IImageRequestBuilder asGif();

    IImageRequestBuilder asDrawable();

    IImageRequestBuilder asFile();

    IImageRequestBuilder setScaleType(ImageView.ScaleType type);

    void resumeRequests();

    void pauseRequests();

    void clean(View view);
}
