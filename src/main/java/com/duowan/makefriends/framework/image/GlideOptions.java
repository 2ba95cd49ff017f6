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

    /**
     * Each inherited short-named builder is overridden to forward to the named method below, which
     * calls the superclass version and narrows the result to GlideOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@FloatRange(from = 0.0, to = 1.0) float f) {
        return sizeMultiplier(f);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@DrawableRes int i) {
        return placeholder(i);
    }

    /**
     * Arguments are width then height, in the order override(width, height) takes them.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(int i, int i1) {
        return override(i, i1);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Priority priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Option option, @NonNull Object o) {
        return set(option, o);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull RequestOptions options) {
        return apply(options);
    }

    /**
     * The array is passed on unchanged as the varargs of transformAll.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation[] transformations) {
        return transformAll(transformations);
    }

    /**
     * Returns a copy, so changes to the result leave this instance as it was.
     */
    @Override
    @CheckResult
    public RequestOptions b() {
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@DrawableRes int i) {
        return error(i);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Key key) {
        return signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Class c) {
        return decode(c);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(boolean z) {
        return useAnimationPool(z);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions c(boolean z) {
        return skipMemoryCache(z);
    }

    /**
     * Cloning goes through copy(), so the clone is also a GlideOptions and
     * CloneNotSupportedException is never thrown here.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions e() {
        return dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions f() {
        return dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions g() {
        return onlyRetrieveFromCache();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions h() {
        return circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions i() {
        return dontAnimateIn();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions j() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions k() {
        return optionalCenterCrop();
    }

    @Override
    @NonNull
    public RequestOptions l() {
        return fitCenter();
    }

    @Override
    @NonNull
    public RequestOptions m() {
        return centerInside();
    }

    /**
     * Every typed setter below casts super's result to GlideOptions; the cast holds because super
     * returns this instance or a copy of it, and both are GlideOptions.
     */
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions useAnimationPool(boolean arg0) {
        return (GlideOptions) super.b(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
        return (GlideOptions) super.b(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions error(@DrawableRes int arg0) {
        return (GlideOptions) super.b(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache(boolean arg0) {
        return (GlideOptions) super.c(arg0);
    }

    /**
     * Width comes first, then height, each in pixels.
     */
    @CheckResult
    @NonNull
    public final GlideOptions override(int arg0, int arg1) {
        return (GlideOptions) super.a(arg0, arg1);
    }

    @CheckResult
    @NonNull
    public final GlideOptions signature(@NonNull Key arg0) {
        return (GlideOptions) super.b(arg0);
    }

    /**
     * copy() can be called on an options object that is locked, since it returns a new instance.
     */
    @CheckResult
    public final GlideOptions copy() {
        return (GlideOptions) super.b();
    }

    /**
     * The value type is tied to the option's type parameter, so a mismatched value will not
     * compile.
     */
    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull Option<T> arg0, @NonNull T arg1) {
        return (GlideOptions) super.a(arg0, arg1);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> arg0) {
        return (GlideOptions) super.b(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache() {
        return (GlideOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.h();
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimateIn() {
        return (GlideOptions) super.i();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.j();
    }

    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap> arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideOptions transformAll(@NonNull Transformation<Bitmap>... arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @CheckResult
    @NonNull
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.k();
    }

    /**
     * Options from the argument are merged into this one; where both set a value, the argument's
     * value wins.
     */
    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull RequestOptions arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.l();
    }

    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.m();
    }
}
