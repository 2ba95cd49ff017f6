package com.duowan.makefriends.framework.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * Helpers for views and dialogs: where a view is, a callback once it is laid out, and showing a
 * dialog fragment by its class.
 */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /** Called once, after the view's next layout. */
    public interface OnGlobalLayoutListener {
        void onGlobalLayout(View view);
    }

    public static void addOnGlobalLayoutListener(final View view, final OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout(view);
            }
        });
    }

    /** The view's bounds in its window. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The view's bounds on the screen. */
    public static Rect getLocationRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static <T extends DialogFragment> T showDialog(FragmentActivity activity, FragmentManager fm, Class<T> dialogClass, String tag) {
        return showDialog(activity, fm, null, dialogClass, tag);
    }

    /**
     * Shows a new dialog of the class with the arguments, unless the activity is closing; returns
     * it, or null when it was not shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T showDialog(FragmentActivity activity, FragmentManager fm, Bundle args,
                                                          Class<T> dialogClass, String tag) {
        if (activity == null || activity.isFinishing() || fm == null) {
            return null;
        }
        T dialog = (T) Fragment.instantiate(activity, dialogClass.getName(), args);
        try {
            dialog.show(fm, tag);
        } catch (IllegalStateException e) {
            SLog.error(TAG, "showDialog %s failed: %s", dialogClass.getSimpleName(), e.getMessage());
            return null;
        }
        return dialog;
    }
}
