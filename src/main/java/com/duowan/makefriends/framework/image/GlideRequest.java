package com.duowan.makefriends.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * {@link RequestBuilder} whose builder methods return {@link GlideRequest}; option changes
 * are applied through {@link GlideOptions}.
 *
 * @param <TranscodeType> The type of resource that will be transcoded from the intermediate
 *                        resource.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so instances come from the request manager in this package rather than from
     * callers.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * As in GlideOptions, each inherited short-named method forwards to the named,
     * GlideRequest-typed method below, which calls the superclass version.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable RequestBuilder<TranscodeType> arg0) {
        return thumbnail(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@NonNull TransitionOptions<?, ? super TranscodeType> arg0) {
        return transition(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable RequestListener<TranscodeType> arg0) {
        return listener(arg0);
    }

    /**
     * Loads any model type; the typed load overloads below cover the common cases.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable Object arg0) {
        return loadModel(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable Bitmap arg0) {
        return loadBitmap(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable Drawable arg0) {
        return loadDrawable(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable String arg0) {
        return loadString(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable Uri arg0) {
        return loadUri(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable File arg0) {
        return loadFile(arg0);
    }

    /**
     * The integer may be a drawable or a raw resource id, as its annotations allow.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer arg0) {
        return loadResource(arg0);
    }

    /**
     * Stays deprecated to match the superclass method it overrides.
     */
    @Deprecated
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable URL arg0) {
        return loadUrl(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@Nullable byte[] arg0) {
        return loadBytes(arg0);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> a(@NonNull RequestOptions arg0) {
        return apply(arg0);
    }

    /**
     * Copying keeps this builder as it was, so it can be reused as a template.
     */
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> b() {
        return copy();
    }

    /**
     * Option setters write into the request's own options. When those are not yet GlideOptions,
     * they are first copied into a new GlideOptions, so the typed setter can be called and no
     * options already set are lost.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).diskCacheStrategy(strategy);
        } else {
            // apply copies the current options into the new instance before the strategy is set on
            // top of them.
            b = new GlideOptions().apply(b).diskCacheStrategy(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).placeholder(resourceId);
        } else {
            b = new GlideOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).error(resourceId);
        } else {
            b = new GlideOptions().apply(b).error(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).skipMemoryCache(skip);
        } else {
            b = new GlideOptions().apply(b).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Width and height are in pixels and override the size taken from the target view.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).override(width, height);
        } else {
            b = new GlideOptions().apply(b).override(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> dontAnimate() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).dontTransform();
        } else {
            b = new GlideOptions().apply(b).dontTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> dontTransform() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).circleCrop();
        } else {
            b = new GlideOptions().apply(b).circleCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> centerCrop() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).centerCrop();
        } else {
            b = new GlideOptions().apply(b).centerCrop();
        }
        return this;
    }

    /**
     * The transformation works on bitmaps; the options are rebuilt the same way as in the setters
     * above.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transform) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).transform(transform);
        } else {
            b = new GlideOptions().apply(b).transform(transform);
        }
        return this;
    }

    /**
     * Several transformations run in the given order.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transformAll(@NonNull Transformation<Bitmap>... transform) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).transformAll(transform);
        } else {
            b = new GlideOptions().apply(b).transformAll(transform);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).optionalCenterCrop();
        } else {
            b = new GlideOptions().apply(b).optionalCenterCrop();
        }
        return this;
    }

    /**
     * The remaining methods only narrow the superclass result to GlideRequest, so calls can keep
     * chaining the typed setters above.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.a(listener);
    }

    /**
     * A null builder is accepted, as the annotation allows.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>) super.a(builder);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadModel(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.a(bitmap);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.a(drawable);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.a(uri);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.a(file);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    @Deprecated
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadUrl(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.a(url);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> loadBytes(@Nullable byte[] bytes) {
        return (GlideRequest<TranscodeType>) super.a(bytes);
    }

    /**
     * Returns a copy of this request typed as {@link GlideRequest}.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    /**
     * Cloning delegates to copy(), so the clone is a GlideRequest and CloneNotSupportedException
     * is never thrown here.
     */
    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
