/*
 * Collects the texts of the text views a user could see, depth-first in layout order, for the
 * tests to assert on.
 */
package com.duowan.makefriends.main;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the main area's tests read off a screen: the texts of its shown text views, in layout order.
 * A text counts only when its view has a size and lies (at least in part) on the screen.
 */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view with zero size, hidden by itself or an ancestor, or lying wholly off screen
        // (getGlobalVisibleRect returns false) adds nothing; its children are still searched.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
