/*
 * ViewPager whose paging by touch can be switched off with setSwipeEnabled, and which catches
 * exceptions thrown from its intercept, touch and draw handling. While swiping is off, neither
 * touch method calls into ViewPager and both return false, so the pager neither takes nor consumes
 * the gesture. A caught exception also yields false; intercept and draw errors are logged through
 * SLog, touch errors are dropped.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.makefriends.framework.slog.SLog;

public class SwipeControllableViewPager extends ViewPager {

    public SwipeControllableViewPager(Context context) {
        this(context, null);
    }

    public SwipeControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean swipeEnabled = true;

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (swipeEnabled && super.onInterceptTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            SLog.e(SwipeControllableViewPager.class.getSimpleName(), "onInterceptTouchEvent error " + e);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (swipeEnabled && super.onTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            SLog.e("MFViewPager", "->draw " + e);
        }
    }
}
