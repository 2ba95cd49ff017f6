/*
 * Subclasses must implement onResourceReady and may override onLoadFailed. The failure call gets
 * no reason, unlike IImageListener's, which has a message.
 */
package com.duowan.makefriends.framework.image;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of {@link IImageRequestBuilder#getBitmap(BitmapTarget)} on the main thread;
 * a failed load calls {@link #onLoadFailed()}, which does nothing unless overridden.
 */
public abstract class BitmapTarget {

    public abstract void onResourceReady(Bitmap bitmap);

    public void onLoadFailed() {
    }
}
