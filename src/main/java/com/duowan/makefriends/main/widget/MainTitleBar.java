/*
 * Thin wrapper over MFTitle that gives its right-text and left-icon setters shorter names.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.makefriends.common.MFTitle;

/**
 * The title bar of the main screen's pages: the common title with a text button on the right and
 * an image button on the left.
 */
public class MainTitleBar extends MFTitle {

    public MainTitleBar(Context context) {
        super(context);
    }

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightTextButton(int textId, View.OnClickListener listener) {
        // The text colour is always the platform's white, whatever the theme.
        setRightText(textId, android.R.color.white, listener);
    }

    public void setLeftImageButton(int imageId, View.OnClickListener listener) {
        setLeftIcon(imageId, listener);
    }
}
