/*
 * Static image-loading helpers that all go through Images.with(view), building one request per
 * call with a default picture of its kind for the placeholder and error states. load returns a
 * LoadImageControl that holds the view, so the load can be dropped later. The portrait overloads
 * take either a URL, with the portrait default, or a resource id, which loads with no placeholder.
 * The music and gift loaders reuse the generic load.
 */
package com.duowan.makefriends.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

/**
 * The older static image helpers: each loads into an ImageView through Images (the request follows
 * the view's screen) and shows the default picture of its kind while loading or when the image
 * cannot be had.
 */
public final class Image {

    /** The largest size an image is shown at. */
    public static class ImageData {
        /**
         * Public mutable fields, set by the constructor and free to change afterwards.
         */
        public int width;
        public int height;

        public ImageData(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** A load under way into a view; cancelLoad drops it and clears the view. */
    public static class LoadImageControl {
        private final ImageView view;

        public LoadImageControl(ImageView view) {
            this.view = view;
        }

        public void cancelLoad() {
            // The request is cleaned through a fresh Images.with for the stored view, so it must
            // be the same view the load went into.
            Images.with(view).clean(view);
        }
    }

    private Image() {
    }

    public static LoadImageControl load(String url, ImageView view) {
        // The same default icon serves as placeholder and as error image, so a failed load looks
        // the same as one still loading.
        Images.with(view).load(url).placeholder(R.drawable.fw_default_icon).error(R.drawable.fw_default_icon).into(view);
        return new LoadImageControl(view);
    }

    public static void loadPortrait(String url, ImageView view) {
        Images.with(view).loadPortrait(url).placeholder(R.drawable.fw_default_portrait)
                .error(R.drawable.fw_default_portrait).into(view);
    }

    public static void loadPortrait(int resId, ImageView view) {
        // A resource id gets neither a placeholder nor an error image.
        Images.with(view).load(resId).into(view);
    }

    public static void loadPortrait(long resId, ImageView view) {
        // The cast keeps the low 32 bits, so a resource id that was widened to long keeps its
        // value.
        loadPortrait((int) resId, view);
    }

    public static void loadMusicPic(String url, ImageView view) {
        load(url, view);
    }

    public static void loadPersonGift(String url, ImageView view) {
        load(url, view);
    }

    public static Drawable getDrawable(int resId) {
        // Uses the application context, so a screen's own theme is not applied to the drawable.
        return ContextCompat.getDrawable(AppContext.INSTANCE.getApplicationContext(), resId);
    }
}
