/*
 * Static helpers around views. One builds screen bounds from getLocationOnScreen plus the view's
 * size. One adds a layout listener that unregisters itself before calling back. One shows a dialog
 * fragment built by reflection and turns failures into a logged null. None of them keeps state
 * between calls.
 */
package com.duowan.makefriends.framework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * View helpers: where a view is on screen, a call after its next layout, showing a dialog
 * fragment by class.
 */
public class ViewUtils {

    /** Told once, after the view's next layout. */
    public interface OnGlobalLayoutListener {
        void onGlobalLayout(View view);
    }

    private ViewUtils() {
    }

    /** The view's bounds in screen coordinates. */
    public static Rect getLocationRect(View view) {
        // getLocationOnScreen fills x then y; a 50×30 view at (100, 200) gives Rect(100, 200, 150,
        // 230).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The view's bounds on screen, null without a view. */
    public static Rect getViewRect(View view) {
        return view == null ? null : getLocationRect(view);
    }

    public static void addOnGlobalLayoutListener(final View view, final OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing before calling back makes the listener fire only once, even if the
                // callback triggers another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout(view);
            }
        });
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static <T extends DialogFragment> T showDialog(Activity activity, FragmentManager manager,
                                                          Class<T> dialogClass, String tag) {
        return showDialog(activity, manager, null, dialogClass, tag);
    }

    /**
     * Makes the dialog fragment of the class with the arguments and shows it; null when the
     * activity is going away or the dialog cannot be made.
     */
    public static <T extends DialogFragment> T showDialog(Activity activity, FragmentManager manager, Bundle args,
                                                          Class<T> dialogClass, String tag) {
        // A finishing activity or a missing manager returns null without building the fragment.
        if (activity == null || activity.isFinishing() || manager == null) {
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor; otherwise a
            // ReflectiveOperationException ends in the logged null below.
            T dialog = dialogClass.newInstance();
            if (args != null) {
                dialog.setArguments(args);
            }
            // show commits a fragment transaction; once the state is saved it throws
            // IllegalStateException, which is caught below and gives null.
            dialog.show(manager, tag);
            return dialog;
        } catch (ReflectiveOperationException | IllegalStateException e) {
            SLog.error("ViewUtils", "showDialog %s failed", e, dialogClass.getName());
            return null;
        }
    }
}
