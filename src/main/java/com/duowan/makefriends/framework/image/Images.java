/*
 * Static entry point that picks an ImageManagerImp constructor from the kind of host. A
 * FragmentActivity, a support Fragment or a View goes in directly. A plain Context is first
 * checked for being a FragmentActivity, and an androidx Fragment is reduced to its context. The
 * alias methods only forward to with. The remaining methods reach Glide's singleton directly for
 * the bitmap pool and for memory release, using the application context from AppContext.
 */
package com.duowan.makefriends.framework.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.imp.ImageManagerImp;

/**
 * The app's image loader: {@code Images.with(host).load(url)...into(view)}. Requests follow the
 * lifecycle of the host they are made with. from, loader, imageLoader, withView, withFragment,
 * withActivity and the other names callers use for with.
 */
public final class Images {

    private Images() {
    }

    public static IImageManager with(Context context) {
        // A FragmentActivity passed as a plain Context, for example through withActivity, is cast
        // so it takes the activity constructor rather than the context one.
        if (context instanceof FragmentActivity) {
            return new ImageManagerImp((FragmentActivity) context);
        }
        return new ImageManagerImp(context);
    }

    public static IImageManager with(FragmentActivity activity) {
        return new ImageManagerImp(activity);
    }

    public static IImageManager with(Fragment fragment) {
        return new ImageManagerImp(fragment);
    }

    /**
     * An androidx fragment is served through its context (or the application's when detached).
     */
    public static IImageManager with(androidx.fragment.app.Fragment fragment) {
        Context context = fragment == null ? null : fragment.getContext();
        // Routed through with(Context), so an attached fragment whose context is a
        // FragmentActivity gets the activity constructor.
        return with(context != null ? context : AppContext.INSTANCE.getApplicationContext());
    }

    public static IImageManager with(View view) {
        return new ImageManagerImp(view);
    }

    public static IImageManager withView(View view) {
        return with(view);
    }

    public static IImageManager withFragment(Fragment fragment) {
        return with(fragment);
    }

    public static IImageManager withFragment(androidx.fragment.app.Fragment fragment) {
        return with(fragment);
    }

    public static IImageManager withActivity(Context activity) {
        return with(activity);
    }

    public static IImageManager from(Fragment fragment) {
        return with(fragment);
    }

    public static IImageManager loader(Fragment fragment) {
        return with(fragment);
    }

    public static IImageManager imageLoader(Fragment fragment) {
        return with(fragment);
    }

    public static BitmapPool getBitmapPool(Context context) {
        // Glide.get returns the app-wide Glide singleton, so every caller shares this one pool
        // whatever context is passed.
        return Glide.get(context).getBitmapPool();
    }

    /**
     * Memory caches are cleared on the main thread, as Glide requires.
     */
    public static void clearMemory() {
        Glide.get(AppContext.INSTANCE.getApplicationContext()).clearMemory();
    }

    public static void trimMemory(int level) {
        Glide.get(AppContext.INSTANCE.getApplicationContext()).trimMemory(level);
    }
}
