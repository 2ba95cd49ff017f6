/*
 * Two small static helpers for effects: setting a view's background and clamping an int into a
 * range.
 */
package com.duowan.makefriends.animplayer.effect;

import android.graphics.drawable.Drawable;
import android.view.View;

public class EffectHelper {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * clamp(0, 500, 620) gives 500; the result lies in range only when min is at most max.
     */
    public static int clamp(int min, int max, int value) {
        return Math.max(min, Math.min(max, value));
    }
}
