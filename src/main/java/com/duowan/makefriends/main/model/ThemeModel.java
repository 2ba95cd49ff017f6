/*
 * Keeps four colour strings for title bars: the two setters apply theirs straight to a view, and
 * the other two are only handed out for callers to apply to tabs.
 */
package com.duowan.makefriends.main.model;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLModel;

/**
 * The title bars' theme: a background colour, a text colour and the colours of unselected and
 * selected title tabs, as "#RRGGBB" strings. No theme ships with the app (every colour is null),
 * and then the titles keep the colours of their layouts; the setters apply only the colours that
 * a theme gives.
 */
public class ThemeModel extends VLModel {

    private String titleBackgroundColor;
    private String titleTextColor;
    private String titleNormalTextColor;
    private String titleSelectTextColor;

    public void setTitleBackground(View view) {
        // A null view or an unset colour does nothing; a set string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        if (view != null && titleBackgroundColor != null) {
            view.setBackgroundColor(Color.parseColor(titleBackgroundColor));
        }
    }

    public void setTitleTextColor(TextView textView) {
        if (textView != null && titleTextColor != null) {
            textView.setTextColor(Color.parseColor(titleTextColor));
        }
    }

    /**
     * May return null, and the caller must then keep its own colour.
     */
    public String getTitleNormalTextColor() {
        return titleNormalTextColor;
    }

    public String getTitleSelectTextColor() {
        return titleSelectTextColor;
    }
}
