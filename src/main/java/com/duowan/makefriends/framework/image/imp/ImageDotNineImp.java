/*
 * Loads an image through a prepared Glide request and sets it as a view's background as a
 * stretchable nine-patch. The request is held from construction. into() attaches an anonymous
 * target whose ready callback turns the Bitmap into a NinePatchDrawable and assigns it to the
 * view. A null request makes into() do nothing. An exception while building or applying the
 * drawable is swallowed, with a toast in debuggable builds only.
 */
package com.duowan.makefriends.framework.image.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.GlideRequest;
import com.duowan.makefriends.framework.image.IImageDotNine;
import com.duowan.makefriends.common.NinePatchChunk;
import com.duowan.makefriends.framework.util.ToastUtil;

public class ImageDotNineImp implements IImageDotNine {

    @Nullable
    GlideRequest glideRequest;

    public ImageDotNineImp(GlideRequest glideRequest) {
        this.glideRequest = glideRequest;
    }

    @Override
    public void into(final View view) {
        if (glideRequest == null) {
            return;
        }
        glideRequest.into(new SimpleTarget() {

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // Requires a bitmap request: this cast runs before the try block in
                // applyNinePatch.
                applyNinePatch((Bitmap) resource, transition);
            }

            public void applyNinePatch(@NonNull Bitmap bitmap, @Nullable Transition transition) {
                try {
                    Context ctx = AppContext.INSTANCE.getApplicationContext();
                    // DENSITY_MEDIUM is 160, so the shift marks the bitmap as 320 dpi, which sets
                    // how it is scaled when drawn.
                    bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM << 1);
                    NinePatchDrawable drawable = NinePatchChunk.create9PatchDrawable(ctx, bitmap, "");

                    if (drawable != null && view != null) {
                        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall
                        // back to the deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackground(drawable);
                        } else {
                            view.setBackgroundDrawable(drawable);
                        }
                    }
                } catch (Exception e) {
                    if (AppContext.INSTANCE.isDebuggable()) {
                        ToastUtil.show("ImageDotNineImp info fail");
                    }
                }
            }
        });
    }
}
