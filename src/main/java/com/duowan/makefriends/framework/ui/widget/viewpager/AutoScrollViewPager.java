/*
 * A single self-reposting scrollTask turns the pager every 4000 ms. startAutoScroll and
 * stopAutoScroll set autoScroll and queue or remove the task. Detaching removes the task but
 * leaves the flag, so attaching again restarts the timer. While autoScroll is on, touches restart
 * the wait: a press removes the task, and a release or cancel queues it again with a full
 * interval.
 */
package com.duowan.makefriends.framework.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager that turns to its next page every few seconds while auto scroll is on, from the
 * last page back to the first. A touch holds the turning until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself even when scrollOnce does nothing, so turning begins as soon
            // as the adapter has two or more pages.
            scrollOnce();
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means repeated calls replace the queued task instead of adding another,
        // and the first turn comes a full interval later.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + 1;
            // Returning from the last page to page 0 is instant, not animated: with 3 pages at
            // item 2, next is 3, so item 0 is set with smooth scroll false.
            setCurrentItem(next >= count ? 0 : next, next < count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (autoScroll) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(scrollTask);
                postDelayed(scrollTask, INTERVAL);
            }
        }
        // The event always reaches ViewPager, so swiping works whether or not auto scroll is on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    // main: the broadcast line of the room-list home's banner, which the user can close; a reset
    // opens it again.

    public interface OnBroadcastCloseListener {
        void onClose(View view);
    }

    public interface OnBroadcastResetListener {
        void onReset();
    }

    private boolean broadcastVisible;
    private OnBroadcastCloseListener broadcastCloseListener;
    private OnBroadcastResetListener broadcastResetListener;

    /** Builds the broadcast line again: shown unless the user closed it. */
    public void initComBroadcastView(boolean closed) {
        broadcastVisible = !closed;
    }

    public void setBroadcastVisival(boolean visible) {
        broadcastVisible = visible;
    }

    /** Drops the line's messages: nothing is shown until it is built again. */
    public void removeBroadcastMsg() {
        broadcastVisible = false;
    }

    public void setOnBroadcastCloseListener(OnBroadcastCloseListener listener) {
        broadcastCloseListener = listener;
    }

    public void setmOnBroadcastResetListener(OnBroadcastResetListener listener) {
        broadcastResetListener = listener;
    }

    // /main
}
