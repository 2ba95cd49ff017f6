/*
 * Fluent wrapper around one Glide request that callers configure step by step and then run into a
 * view, a callback or a blocking fetch. glideRequests is the host-bound factory. The as-type
 * methods ask it for a new typed request and store that in glideRequest. Every load, placeholder,
 * cache, transform and listener method then replaces glideRequest with the request Glide returns,
 * so state builds up across calls. Order matters: an as-type call starts over, so it must come
 * before loads and options. When the factory or the current request is null, configuring methods
 * do nothing and still return this.
 */
package com.duowan.makefriends.framework.image.imp;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.duowan.makefriends.framework.R;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.GlideApp;
import com.duowan.makefriends.framework.image.GlideRequest;
import com.duowan.makefriends.framework.image.GlideRequests;
import com.duowan.makefriends.framework.image.IImageDotNine;
import com.duowan.makefriends.framework.image.IImageListener;
import com.duowan.makefriends.framework.image.IImageRequestBuilder;
import com.duowan.makefriends.framework.image.transform.BlurScaleTransformation;
import com.duowan.makefriends.framework.image.transform.CircleTransformation;
import com.duowan.makefriends.framework.image.transform.GrayScaleTransformation;
import com.duowan.makefriends.framework.image.transform.RoundedCornersScaleTransformation;
import com.duowan.makefriends.framework.image.transform.SizeTransformation;
import com.duowan.makefriends.framework.image.transform.WidthFitTransformation;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;

public class ImageRequestBuilderImp implements IImageRequestBuilder {

    /**
     * The request being built; null until an as-type method succeeds.
     */
    private GlideRequest glideRequest;

    /**
     * Host-bound factory from ImageManagerImp; null when Glide binding failed there, which makes
     * every as-type method a no-op.
     */
    private GlideRequests glideRequests;

    /**
     * Read only by getBitmap(BitmapTarget), which hands it to BitmapFetcher.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private Context context;

    public ImageRequestBuilderImp(Context context, GlideRequests glideRequests, @Nullable LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.glideRequests = glideRequests;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public IImageRequestBuilder asBitmap() {
        return this.asBitmapRequest();
    }

    @Override
    public IImageRequestBuilder asDrawable() {
        return this.asDrawableRequest();
    }

    @Override
    public IImageRequestBuilder load(Bitmap bitmap) {
        return this.loadBitmap(bitmap);
    }

    @Override
    public IImageRequestBuilder load(String url) {
        return this.loadUrl(url);
    }

    public ImageRequestBuilderImp asDrawableRequest() {
        if (requests() != null) {
            // Replaces the whole request: any URL, placeholder or transform set earlier is lost.
            glideRequest = requests().asDrawable();
        }
        return this;
    }

    public ImageRequestBuilderImp asBitmapRequest() {
        if (requests() != null) {
            glideRequest = requests().asBitmap();
        }
        return this;
    }

    @Override
    public IImageRequestBuilder asFile() {
        if (requests() != null) {
            glideRequest = requests().asFile();
        }
        return this;
    }

    @Override
    public IImageRequestBuilder placeholder(int resId) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().placeholder(resId);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder portraitPlaceholder(boolean isMale) {
        if (currentRequest() != null) {
            int placeHolder;
            if (isMale) {
                placeHolder = R.drawable.fw_main_me_bg_gender_male;
            } else {
                placeHolder = R.drawable.fw_topic_icon_default_female;
            }
            glideRequest = currentRequest().placeholder(placeHolder);
            // The same gender drawable serves as both loading and failure image, so a broken
            // portrait still shows the default picture.
            glideRequest = currentRequest().error(placeHolder);

        }
        return this;
    }

    @Override
    public IImageRequestBuilder error(int resId) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().error(resId);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder asGif() {
        if (requests() != null) {
            glideRequest = requests().asGif();
        }
        return this;
    }

    @Override
    public IImageRequestBuilder dontAnimate() {
        if (currentRequest() != null) {
            glideRequest = currentRequest().dontAnimate();
        }
        return this;
    }

    @Override
    public IImageRequestBuilder skipMemoryCache() {
        if (currentRequest() != null) {
            glideRequest = currentRequest().skipMemoryCache(true);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder skipDiskCache() {
        if (currentRequest() != null) {
            glideRequest = currentRequest().diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder skipCaChe() {
        // Memory and disk skipping are separate settings; both are needed so neither cache is used
        // for this load.
        skipMemoryCache();
        skipDiskCache();
        return this;
    }

    @Override
    public IImageRequestBuilder transformGray() {

        if (currentRequest() != null) {
            glideRequest = currentRequest().transform(new GrayScaleTransformation());
        }

        return this;
    }

    @Override
    public IImageRequestBuilder transformBlur(int blurValue) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().transform(new BlurScaleTransformation(blurValue));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder transformCorner(int cornerSizePx) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().transform(new RoundedCornersScaleTransformation(cornerSizePx));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder transformCorner(ImageView.ScaleType scaleType, int cornerSizePx) {
        if (currentRequest() != null) {
            RequestOptions options = new RequestOptions();
            // FIT_CENTER and CENTER_INSIDE apply their own options and return. CENTER_CROP uses
            // the crop options after the switch. Any other scale type returns
            // without applying rounded corners.
            switch (scaleType) {
                case FIT_CENTER:
                    options.fitCenter().transform(new RoundedCornersScaleTransformation(cornerSizePx));
                    glideRequest = currentRequest().apply(options);
                    return this;
                case CENTER_INSIDE:
                    options.centerInside().transform(new RoundedCornersScaleTransformation(cornerSizePx));
                    glideRequest = currentRequest().apply(options);
                    return this;
                case CENTER_CROP:
                    break;
                default:
                    return this;
            }
            options.centerCrop().transform(new RoundedCornersScaleTransformation(cornerSizePx));
            glideRequest = currentRequest().apply(options);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder transformCircle() {
        if (currentRequest() != null) {
            glideRequest = currentRequest().transform(new CircleTransformation());
        }
        return this;
    }

    @Override
    public IImageRequestBuilder transformSize(int w, int h) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().transform(new SizeTransformation(w, h));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder widthFitRound(int w, int h, int r) {
        if (currentRequest() != null) {
            // transformAll applies the transformations in the given order: first the width fit to
            // w by h, then corners of radius r on the resized bitmap.
            glideRequest = currentRequest().transformAll(new WidthFitTransformation(w, h), new RoundedCornersScaleTransformation(r));
        }
        return this;
    }

    @Override
    public void getBitmap(BitmapTarget bitmapDialog) {
        if (currentRequest() != null) {
            // Asynchronous: BitmapFetcher receives the target, the lifecycle owner and this
            // builder; nothing happens when there is no request.
            BitmapFetcher.INSTANCE.fetch(bitmapDialog, lifecycleOwner, this);
        }

    }

    @Deprecated
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap;
        if (currentRequest() == null) {
            // Callers always get a non-null bitmap: a 1x1 ARGB_8888 bitmap is returned when there
            // is no request or the fetch fails.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            try {
                // submit().get() blocks until Glide finishes; Glide throws when this runs on the
                // main thread, which lands in the catch and yields the 1x1 bitmap.
                bitmap = (Bitmap) currentRequest().submit().get();
            } catch (Exception e) {
                SLog.error("ImageRequestBuilderImp", "getBitmap", e);
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    @Nullable
    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        try {
            // The cast needs a drawable request (asDrawable). With the default bitmap request, or
            // with no request at all, the exception is logged and null is returned.
            drawable = (Drawable) currentRequest().submit().get();
        } catch (Exception e) {
            SLog.error("ImageRequestBuilderImp", "getBitmap", e);
        }
        return drawable;
    }

    public ImageRequestBuilderImp loadUrl(String url) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(url);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder load(File url) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(url);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder load(Integer integer) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(integer);
        }
        return this;
    }

    public ImageRequestBuilderImp loadBitmap(Bitmap bitmap) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(bitmap);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder load(Drawable drawable) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(drawable);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder loadPortrait(String url) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().load(ImageUtils.getResizedUrl(url, 220, 220));
        }
        return this;
    }

    @Override
    public void into(ImageView view) {
        if (currentRequest() != null) {
            try {
                // Load failures go through Glide's own error handling; only exceptions thrown
                // while starting the request, such as calling off the main thread, are caught
                // here.
                currentRequest().into(view);
            } catch (Exception e) {
                SLog.error("ImageRequestBuilderImp","into",e);
            }
        }
    }

    @Override
    public void intoWithClearOnDetach(ImageView view) {
        if (currentRequest() != null) {
            try {
                // clearOnDetach makes Glide clear the request when the view leaves its window and
                // restart it when the view is attached again.
                currentRequest().into(view).clearOnDetach();
            } catch (Exception e) {
                SLog.error("ImageRequestBuilderImp","into",e);
            }
        }
    }

    @Override
    public Object into(int w, int h) {
        Object result = null;
        if (currentRequest() != null) {
            try {
                // Blocks for a result sized to w by h and returns null on any failure, so callers
                // must check the result.
                result = currentRequest().submit(w, h).get();
            } catch (Exception e) {
                SLog.error("ImageRequestBuilderImp","into",e);
            }
        }
        return result;
    }

    @Override
    public IImageDotNine setDotNine() {
        // The request may be null, in which case ImageDotNineImp ignores into(); it also expects a
        // bitmap request.
        return new ImageDotNineImp(currentRequest());
    }

    @Override
    public IImageRequestBuilder setScaleType(ImageView.ScaleType scaleType) {
        if (currentRequest() != null) {
            // As in transformCorner: FIT_CENTER and CENTER_INSIDE apply their
            // options and return. Unlisted scale types
            // leave the request unchanged.
            switch (scaleType) {
                case FIT_CENTER:
                    glideRequest = currentRequest().apply(RequestOptions.fitCenterTransform());
                    return this;
                case CENTER_INSIDE:
                    glideRequest = currentRequest().apply(RequestOptions.centerInsideTransform());
                    return this;
                case CENTER_CROP:
                    break;
                default:
                    return this;
            }
            glideRequest = currentRequest().apply(RequestOptions.centerCropTransform());
        }


        return this;
    }

    public IImageRequestBuilder overrideSize(int width, int height) {
        if (currentRequest() != null) {
            // Fixes the target size to width by height; ImageManagerImp.loadWithForceSize relies
            // on this.
            glideRequest = currentRequest().override(width, height);
        }
        return this;
    }

    @Override
    public IImageRequestBuilder listener(final IImageListener imageListener, final View view) {
        if (currentRequest() != null) {

            glideRequest = currentRequest().listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (imageListener != null) {
                        // The view is passed back unchanged, so one listener can serve several
                        // views.
                        imageListener.onLoadFailed(e == null ? "" : e.getMessage(), view);
                    }
                    // Returning false lets Glide carry on with its own handling, such as showing
                    // the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (imageListener != null) {
                        if (resource instanceof Bitmap) {
                            imageListener.onResourceReady((Bitmap) resource, view);
                        } else {
                            // Results that are not bitmaps, such as drawables, GIFs or files, are
                            // reported as null rather than converted.
                            imageListener.onResourceReady(null, view);
                        }
                    }
                    return false;
                }
            });

        }
        return this;
    }

    @Override
    public void submit() {
        if (currentRequest() != null) {
            try {
                // Starts the load without a target; the returned future is not kept, so no result
                // is delivered here.
                currentRequest().submit();
            } catch (Exception e) {
                SLog.error("ImageRequestBuilderImp", "into", e);
            }
        }
    }

    @Override
    public IImageRequestBuilder thumbnail(Context context, String thumbnail) {
        if (currentRequest() != null) {
            // Each thumbnail overload builds a separate request from the given host that loads the
            // thumbnail URL; Glide shows it until the main image is ready.
            glideRequest = currentRequest().thumbnail(GlideApp.with(context).load(thumbnail));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder thumbnail(View viewContext, String thumbnail) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().thumbnail(GlideApp.with(viewContext).load(thumbnail));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder thumbnail(Activity activity, String thumbnail) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().thumbnail(GlideApp.with(activity).load(thumbnail));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder thumbnail(FragmentActivity fragmentActivity, String thumbnail) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().thumbnail(GlideApp.with(fragmentActivity).load(thumbnail));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder thumbnail(Fragment fragment, String thumbnail) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().thumbnail(GlideApp.with(fragment).load(thumbnail));
        }
        return this;
    }

    @Override
    public IImageRequestBuilder thumbnail(android.app.Fragment fragment, String thumbnail) {
        if (currentRequest() != null) {
            glideRequest = currentRequest().thumbnail(GlideApp.with(fragment).load(thumbnail));
        }
        return this;
    }

    GlideRequest currentRequest() {
        return glideRequest;
    }

    private GlideRequests requests() {
        return glideRequests;
    }

}
