package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * View helpers: where a view is on the screen, a one-time call once a view is laid out, and
 * showing a dialog fragment by its class.
 */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    public interface OnGlobalLayoutListener {
        void onGlobalLayout(View view);
    }

    /** The view's bounds in screen coordinates. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** Calls the listener once, after the view's next layout. */
    public static void addOnGlobalLayoutListener(final View view, final OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout(view);
            }
        });
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static <T extends DialogFragment> T showDialog(Context context, FragmentManager fragmentManager,
                                                          Class<T> dialogClass, String tag) {
        return showDialog(context, fragmentManager, null, dialogClass, tag);
    }

    /**
     * Makes the dialog from its no-argument constructor, hands it the arguments and shows it under
     * the tag; null when it cannot be made or shown (the state is already saved).
     */
    public static <T extends DialogFragment> T showDialog(Context context, FragmentManager fragmentManager,
                                                          Bundle arguments, Class<T> dialogClass, String tag) {
        try {
            T dialog = dialogClass.newInstance();
            if (arguments != null) {
                dialog.setArguments(arguments);
            }
            dialog.show(fragmentManager, tag);
            return dialog;
        } catch (Exception e) {
            SLog.e(TAG, "showDialog " + dialogClass.getName() + " " + e);
            return null;
        }
    }
}
