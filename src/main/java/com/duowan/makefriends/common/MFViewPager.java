/*
 * A ViewPager that catches any exception thrown during touch handling or drawing, logs it and
 * carries on instead of letting it propagate.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.makefriends.framework.slog.SLog;

public class MFViewPager extends ViewPager{

    public MFViewPager(Context context) {
        super(context);
    }

    public MFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On an exception, the event counts as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            SLog.e("MFViewPager", "->onTochEvent " + e);
        }
        return false;
    }

    /**
     * On an exception the pager does not intercept, so child views still receive the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            SLog.e("MFViewPager", "->onInterceptTouchEvent " + e);
        }
        return false;
    }

    /**
     * A failed draw is only logged, and that frame may be left partly drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        try{
            super.draw(canvas);
        }catch(Exception e){
            SLog.e("MFViewPager", "->draw " + e);
        }
    }
}
