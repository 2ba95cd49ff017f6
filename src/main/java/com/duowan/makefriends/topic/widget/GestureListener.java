/*
 * Turns touches on a view into swipe and tap callbacks. Installed as the view's OnTouchListener,
 * it builds a GestureDetector on the first touch and feeds it every event. The detector calls back
 * into onFling and onSingleTapUp, which notify the single OnLeftMoveListener if one is set.
 */
package com.duowan.makefriends.topic.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    private int minDistanceX;
    private int minVelocity;
    private boolean leftMoveEnabled;
    private OnLeftMoveListener moveListener;

    public void notifyLeftMove() {
        if (moveListener != null) {
            moveListener.onLeftMove();
        }
    }

    public void notifyClick() {
        if (moveListener != null) {
            moveListener.onClick();
        }
    }

    public void notifyRightMove() {
        if (moveListener != null) {
            moveListener.onRightMove();
        }
    }

    public interface OnLeftMoveListener {
        void onLeftMove();

        void onClick();
        void onRightMove();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        // A left fling moves x down by more than minDistanceX, with horizontal speed above
        // minVelocity in either direction. It notifies only while leftMoveEnabled is true, whereas
        // a right fling notifies regardless.
        if (e1.getX() - e2.getX() > minDistanceX && Math.abs(velocityX) > minVelocity) { //左滑动
            if (leftMoveEnabled) {
                notifyLeftMove();
            }

        } else if (e2.getX() - e1.getX() > minDistanceX && Math.abs(velocityX) > minVelocity) {
            //右滑
            notifyRightMove();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        notifyClick();
        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), this);
        }
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
