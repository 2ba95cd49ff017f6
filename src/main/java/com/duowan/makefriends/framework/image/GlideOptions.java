/*
 * Narrows the return type of Glide's RequestOptions builder methods to GlideOptions, so chained
 * option calls keep this type. Every method forwards to the superclass call and casts its result.
 * GlideRequest relies on this when it copies its options into a GlideOptions before changing one
 * setting. No state is added beyond what RequestOptions holds.
 */
package com.duowan.makefriends.framework.image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose builder methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float arg0) {
        // The float is annotated to lie between 0.0 and 1.0. This cast, like every cast below,
        // throws ClassCastException if the superclass hands back an object that is not a
        // GlideOptions.
        return (GlideOptions) super.sizeMultiplier(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions useAnimationPool(boolean arg0) {
        return (GlideOptions) super.useAnimationPool(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
        return (GlideOptions) super.diskCacheStrategy(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority arg0) {
        return (GlideOptions) super.priority(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int arg0) {
        return (GlideOptions) super.placeholder(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions error(@DrawableRes int arg0) {
        return (GlideOptions) super.error(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache(boolean arg0) {
        return (GlideOptions) super.skipMemoryCache(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions override(int arg0, int arg1) {
        return (GlideOptions) super.override(arg0, arg1);
    }

    @CheckResult
    @NonNull
    public final GlideOptions signature(@NonNull Key arg0) {
        return (GlideOptions) super.signature(arg0);
    }

    @CheckResult
    public final GlideOptions copy() {
        // The cast holds only if the superclass clone() keeps the runtime class, as Object.clone
        // does.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull Option<T> arg0, @NonNull T arg1) {
        // Stores an arbitrary typed option, and the generic signature ties the value's type to the
        // Option's type parameter.
        return (GlideOptions) super.set(arg0, arg1);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> arg0) {
        return (GlideOptions) super.decode(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy arg0) {
        return (GlideOptions) super.downsample(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache() {
        // Always passes true, so this call can switch cache-only loading on but never off.
        return (GlideOptions) super.onlyRetrieveFromCache(true);
    }

    @CheckResult
    @NonNull
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimateIn() {
        // Has the same effect as dontAnimate(), because both call the superclass dontAnimate().
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap> arg0) {
        return (GlideOptions) super.transform(arg0);
    }

    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideOptions transformAll(@NonNull Transformation<Bitmap>... arg0) {
        // Named transformAll, but forwards the whole varargs array to the superclass
        // transforms(...).
        return (GlideOptions) super.transforms(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull RequestOptions arg0) {
        // Merges the given options into this one and returns the result as GlideOptions.
        // GlideRequest uses this to carry its current options over before changing a single
        // setting.
        return (GlideOptions) super.apply(arg0);
    }

    @NonNull
    public final GlideOptions fitCenter() {
        // Unlike the other methods here, fitCenter and centerInside carry no @CheckResult, so lint
        // will not flag a call whose result is ignored.
        return (GlideOptions) super.fitCenter();
    }

    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }
}
