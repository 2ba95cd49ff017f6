/*
 * Every setter returns the builder so calls chain. A request ends with one terminal call: into an
 * ImageView, into a width and height, getBitmap with or without a target, getDrawable, setDotNine
 * followed by IImageDotNine.into, or submit.
 */
package com.duowan.makefriends.framework.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * One image request being built: the resource type, the model, options and transformations,
 * then the target it is loaded into.
 */
public interface IImageRequestBuilder {

    IImageRequestBuilder asBitmap();

    IImageRequestBuilder asDrawable();

    IImageRequestBuilder asGif();

    IImageRequestBuilder asFile();

    IImageRequestBuilder load(Bitmap bitmap);

    IImageRequestBuilder load(String url);

    IImageRequestBuilder load(File file);

    IImageRequestBuilder load(Integer resId);

    IImageRequestBuilder load(Drawable drawable);

    IImageRequestBuilder loadPortrait(String url);

    IImageRequestBuilder placeholder(int resId);

    /**
     * The placeholder is chosen by the sex flag rather than by a resource id.
     */
    IImageRequestBuilder portraitPlaceholder(boolean isMale);

    IImageRequestBuilder error(int resId);

    IImageRequestBuilder dontAnimate();

    IImageRequestBuilder skipMemoryCache();

    IImageRequestBuilder skipDiskCache();

    IImageRequestBuilder skipCaChe();

    IImageRequestBuilder transformGray();

    IImageRequestBuilder transformBlur(int blurValue);

    IImageRequestBuilder transformCorner(int cornerSizePx);

    IImageRequestBuilder transformCorner(ImageView.ScaleType scaleType, int cornerSizePx);

    IImageRequestBuilder transformCircle();

    IImageRequestBuilder transformSize(int w, int h);

    IImageRequestBuilder widthFitRound(int w, int h, int r);

    IImageRequestBuilder setScaleType(ImageView.ScaleType scaleType);

    /**
     * The view given here is handed back in both IImageListener callbacks.
     */
    IImageRequestBuilder listener(IImageListener imageListener, View view);

    /**
     * One overload for each kind of host the thumbnail load can be bound to, each taking the
     * thumbnail string.
     */
    IImageRequestBuilder thumbnail(Context context, String thumbnail);

    IImageRequestBuilder thumbnail(View view, String thumbnail);

    IImageRequestBuilder thumbnail(Activity activity, String thumbnail);

    IImageRequestBuilder thumbnail(FragmentActivity fragmentActivity, String thumbnail);

    IImageRequestBuilder thumbnail(Fragment fragment, String thumbnail);

    IImageRequestBuilder thumbnail(android.app.Fragment fragment, String thumbnail);

    /**
     * Hands the result to the target through its callbacks, whereas the no-argument getBitmap and
     * getDrawable return a value directly.
     */
    void getBitmap(BitmapTarget target);

    Bitmap getBitmap();

    Drawable getDrawable();

    void into(ImageView view);

    void intoWithClearOnDetach(ImageView view);

    Object into(int w, int h);

    IImageDotNine setDotNine();

    void submit();
}
