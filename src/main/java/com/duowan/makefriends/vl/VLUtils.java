/*
 * Static helpers for views: converting dp to pixels with the system display density, testing for
 * the main thread, and building layout parameters with their margins preset. The class keeps no
 * state and cannot be instantiated.
 */
package com.duowan.makefriends.vl;

import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Small view helpers: density conversion and layout parameters.
 */
public class VLUtils {

    private VLUtils() {
    }

    public static int dpToPx(float dp) {
        // Reads the density from the system-wide Resources, so no Context is needed. Rounding
        // gives 10.5 dp at density 2 → 21 px, and 1.3 dp at density 1.5 → 1.95 → 2 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    /** Frame layout parameters placing the view at (left, top). */
    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height, int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    /** Parameters filling the parent except for the given height kept free at its bottom. */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int bottomMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        return params;
    }
}
