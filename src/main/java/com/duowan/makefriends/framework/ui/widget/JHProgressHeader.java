/*
 * Builds a FrameLayout holding one indeterminate ProgressBar, 36dp square and centred, with a
 * third of that size as top and bottom padding, and hands itself to the refresh layout as the
 * header view.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a turning progress wheel in the middle of the header, shown
 * by the refresh layout while it refreshes.
 */
public class JHProgressHeader extends FrameLayout implements RefreshHeader {

    public JHProgressHeader(Context context) {
        this(context, null);
    }

    public JHProgressHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the wheel is 72 px and the padding 24 px, so the header is 120 px tall when
        // it wraps its content.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        int padding = size / 3;
        setPadding(0, padding, 0, padding);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}
