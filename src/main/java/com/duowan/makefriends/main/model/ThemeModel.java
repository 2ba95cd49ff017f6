package com.duowan.makefriends.main.model;

import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.R;

/**
 * The look of the app's title bars: their background and the colours of their texts, normal and
 * selected (as "#AARRGGBB" strings for the callers that blend them).
 */
public class ThemeModel extends VLModel {

    public void setTitleBackground(View titleView) {
        if (titleView != null) {
            titleView.setBackgroundColor(titleView.getResources().getColor(R.color.main_title_bg));
        }
    }

    public void setTitleTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(textView.getResources().getColor(R.color.main_title_text));
        }
    }

    public String getTitleNormalTextColor() {
        return colorString(R.color.main_title_text_normal);
    }

    public String getTitleSelectTextColor() {
        return colorString(R.color.main_title_text);
    }

    private static String colorString(int colorRes) {
        return String.format("#%08X", getApplicationContext().getResources().getColor(colorRes));
    }
}
