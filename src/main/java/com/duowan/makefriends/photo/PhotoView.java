/*
 * Wraps the zoomable image view with hooks for loading, failure and saving. loadImage chooses
 * between a file and an address by whether the path exists on disk, and reports failures through
 * the loading-failed listener. savePhoto takes the bitmap already on screen, writes it to the
 * gallery and reports the saved path or a failure.
 */
package com.duowan.makefriends.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.makefriends.framework.image.IImageListener;
import com.duowan.makefriends.framework.image.Images;

import java.io.File;

/**
 * A picture shown whole over a screen, pinch-zoomable (ZoomImageView): loads a local path or an
 * address, tells its tap, long press and a failed load, and saves the shown picture to the
 * device's gallery (PhotoUtil.saveBitmapToGallery).
 */
public class PhotoView extends ZoomImageView {

    public interface OnLoadingFailedListener {
        void onLoadingFailed();
    }

    public interface OnPhotoSavedListener {
        void onSaveSuccess(String fileName);

        void onSaveFail();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    private OnLoadingFailedListener loadingFailedListener;
    private OnPhotoSavedListener photoSavedListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a long press saves the picture by itself (when no long-press listener is set). */
    public void setCanSave(boolean canSave) {
        // false leaves any long-press listener in place. setCanSave(true) and
        // setOnPhotoLongClickListener set the same view listener, so whichever runs last wins.
        if (canSave) {
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    savePhoto(null);
                    return true;
                }
            });
        }
    }

    public void setOnLoadingFailedListener(OnLoadingFailedListener listener) {
        loadingFailedListener = listener;
    }

    public void setOnPhotoSavedListener(OnPhotoSavedListener listener) {
        photoSavedListener = listener;
    }

    public void setOnPhotoLongClickListener(OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    public void setOnPhotoClickListener(final OnPhotoClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must not be null.
                listener.onPhotoClick();
            }
        });
    }

    /** Shows the picture at url, a local file path or an address. */
    public void loadImage(String url) {
        // Null or empty input reports a failure at once, without asking Images.
        if (url == null || url.isEmpty()) {
            failed();
            return;
        }
        IImageListener listener = new IImageListener() {
            @Override
            public void onResourceReady(Bitmap bitmap, View view) {
            }

            @Override
            public void onLoadFailed(String message, View view) {
                failed();
            }
        };
        File file = new File(url);
        // A path that exists on disk loads as a file; anything else, including a missing file, is
        // treated as an address.
        if (file.exists()) {
            Images.with(this).load(file).listener(listener, this).into(this);
        } else {
            Images.with(this).load(url).listener(listener, this).into(this);
        }
    }

    private void failed() {
        // With no listener set, a failed load goes unreported.
        if (loadingFailedListener != null) {
            loadingFailedListener.onLoadingFailed();
        }
    }

    /** Saves the shown picture (of url) into the device's gallery; the listener hears how it went. */
    public void savePhoto(String url) {
        Drawable drawable = getDrawable();
        String path = null;
        // Only a bitmap drawable can be saved; any other drawable, or none yet, counts as a
        // failure.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The name carries the current time in milliseconds, so repeated saves do not share a
            // name.
            path = PhotoUtil.saveBitmapToGallery(getContext(), ((BitmapDrawable) drawable).getBitmap(), "photo_" + System.currentTimeMillis());
        }
        // Without a saved listener the outcome is dropped, though the save itself still happens.
        if (photoSavedListener != null) {
            if (path != null) {
                photoSavedListener.onSaveSuccess(path);
            } else {
                photoSavedListener.onSaveFail();
            }
        }
    }
}
