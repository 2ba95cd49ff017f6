/*
 * Adds an IndexScroller overlay to a ListView when fast scroll is enabled. The overlay is drawn on
 * top of the list, gets every touch before the list does, reappears on each fling, and follows
 * adapter and size changes.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 索引ListView
 */
public class IndexableListView extends ListView {
    private boolean fastScrollEnabled = false;
    private IndexScroller indexScroller = null;
    private GestureDetector gestureDetector = null;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // Creating the scroller starts its fade-in, while disabling drops it so draw and touch
        // stop using it. An existing scroller is kept on repeated enable.
        this.fastScrollEnabled = enabled;// 是否快速浏览

        if (enabled) {
            if (indexScroller == null) {
                indexScroller = new IndexScroller(getContext(), this);
                indexScroller.show();// IndexScroller 自己实现的索引

            }
        } else {
            if (indexScroller != null) {
                indexScroller.hide();
                indexScroller = null;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Overlay index bar
        if (indexScroller != null) {
            indexScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Intercept ListView's touch event
        if (indexScroller != null && indexScroller.handleTouchEvent(ev))// 处理索引的实现
        {
            return true;
        }

        // Created lazily on the first unconsumed touch; it only watches events, and the list still
        // handles them below.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // If fling happens, index bar shows
                    if (indexScroller != null) {
                        indexScroller.show();
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }

        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims any gesture that starts inside the bar area, whether or not the bar is visible,
        // so child views there do not get it.
        return (indexScroller != null && indexScroller.isPointInside(ev.getX(), ev.getY()))
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // Only an existing scroller is updated; one created later reads the adapter from the list
        // in its constructor.
        if (indexScroller != null) {
            indexScroller.setAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexScroller != null) {
            // Keeps the bar rectangle in step with the list size.
            indexScroller.setBounds(w, h, oldw, oldh);
        }
    }
}
