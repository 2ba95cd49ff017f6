/*
 * Callback carrying a view's new and previous width and height.
 */
package com.duowan.makefriends.common;

public interface SizeChangedListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
