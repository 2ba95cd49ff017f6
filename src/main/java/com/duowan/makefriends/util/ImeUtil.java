/*
 * Shows and hides the soft keyboard through the InputMethodManager of a view's context. Hiding
 * needs only a window token, so the activity form works through the focused view or, failing that,
 * the window's decor view. Showing first requests focus for the view, then asks for the keyboard.
 * The other names are aliases that delegate to these two.
 */
package com.duowan.makefriends.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view or for the focused view of an activity.
 */
public class ImeUtil {

    private ImeUtil() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideIme(View view) {
        if (view != null) {
            imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideIme(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view still supplies the window's token, so the
        // keyboard can be hidden even when nothing has focus.
        hideIme(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideIME(View view) {
        hideIme(view);
    }

    public static void hideIME(Activity activity) {
        hideIme(activity);
    }

    public static void hideSoftInput(View view) {
        hideIme(view);
    }

    public static void showIme(View view) {
        if (view != null) {
            view.requestFocus();
            // SHOW_IMPLICIT marks the request as one the user did not ask for directly, so the
            // system may decline it.
            imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showIme(view);
    }
}
