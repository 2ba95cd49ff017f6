/*
 * Bridges a Glide request built by ImageRequestBuilderImp to a BitmapTarget. fetch takes the
 * builder's current request and loads it into an anonymous SimpleTarget, whose two callbacks check
 * the owner's lifecycle before reaching the target. The singleton holds no state; each fetch
 * carries its own target and owner in the callback it creates.
 */
package com.duowan.makefriends.framework.image.imp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.GlideRequest;

/**
 * Loads a request's result as a bitmap and hands it to a {@link BitmapTarget}; nothing is handed on
 * once the lifecycle owner that made the request is destroyed.
 */
public final class BitmapFetcher {

    public static final BitmapFetcher INSTANCE = new BitmapFetcher();

    private BitmapFetcher() {
    }

    @SuppressWarnings("unchecked")
    public void fetch(final BitmapTarget target, @Nullable final LifecycleOwner lifecycleOwner, ImageRequestBuilderImp builder) {
        GlideRequest request = builder.currentRequest();
        // With no current request or no target, nothing is loaded and the target gets no callback
        // at all, not even onLoadFailed.
        if (request == null || target == null) {
            return;
        }
        request.into(new SimpleTarget<Object>() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                // A null owner never counts as destroyed, so without one the result is always
                // delivered.
                if (isDestroyed(lifecycleOwner)) {
                    return;
                }
                // Only a Bitmap or a BitmapDrawable yields a bitmap; any other resource type is
                // reported to the target as a failure.
                if (resource instanceof Bitmap) {
                    target.onResourceReady((Bitmap) resource);
                } else if (resource instanceof BitmapDrawable) {
                    target.onResourceReady(((BitmapDrawable) resource).getBitmap());
                } else {
                    target.onLoadFailed();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (!isDestroyed(lifecycleOwner)) {
                    target.onLoadFailed();
                }
            }
        });
    }

    private static boolean isDestroyed(@Nullable LifecycleOwner owner) {
        return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
