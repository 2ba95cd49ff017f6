/*
 * A ScrollView that lets its single child be dragged past the top or bottom with resistance, then
 * moves it back on release. Touches pass through onInterceptTouchEvent and onTouchEvent into
 * commOnTouchEvent. That method tracks a State and the finger's travel from initTouchY. Once the
 * content sits at the matching edge, it shifts the child by a sixth of that travel and saves the
 * child's resting bounds in normal. On release, animation() posts steps that return the child to
 * those bounds and empties normal. An optional OnScrollListener receives the offsets plus top,
 * bottom and general scroll events.
 */
package com.duowan.makefriends.person.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.duowan.makefriends.common.log.MLog;

public class PersonScaleScrollView extends ScrollView {

    /**
     * Set in onFinishInflate only when a child exists. Touch handling skips its work while this is
     * null, but onScrollChanged and animation read it without a check.
     */
    private View inner;// 滑动的视图容器

    private float initTouchY;// 初始化Y坐标

    private float touchY;// 当前Y坐标

    private float initTouchX;// 初始化X坐标

    private float deltaY;// 当前Y坐标与原始Y轴的距离

    /**
     * The child's bounds before it was displaced. Empty means no offset is applied, and
     * isNeedAnimation relies on that to decide whether to move the child back.
     */
    private Rect normal = new Rect();// 矩形位置

    private OnScrollListener scrollListener;// 监听滚动状态

    private boolean isMoveing = false;// 是否正在拖动内容

    private static final int DELTA_FACTOR = 6;// 下拉系数，值越大控制阻尼越大

    private State state = State.INIT;// 滚动状态

    /**
     * When true, a move that is more vertical than horizontal is taken from the children; set
     * through setInterceptTouchEvent.
     */
    private boolean interceptTouchEvent = false;

    /**
     * Runs the move-back steps and the reset to the top; onDetachedFromWindow drops everything
     * still pending.
     */
    private Handler handler = new Handler();

    public PersonScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            // initTouchY is reset to 0 on release, so 0 here means no start point is recorded yet;
            // the first event's Y becomes the start and the state becomes NOMAL.
            if (initTouchY == 0) {
                initTouchY = ev.getY();
                state = State.NOMAL;
            }
            commOnTouchEvent(ev);
        }
        // Exceptions from ScrollView's own handling are logged and swallowed. The method always
        // returns true, so this view keeps getting the rest of the gesture.
        try {
            super.onTouchEvent(ev);
        } catch (Exception e) {
            MLog.error("PersonScaleScrollView", "->onTouchEvent " + e);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean b = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initTouchX = event.getX();
                initTouchY = event.getY();
                state = State.NOMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // With interception on, a move is taken when its vertical distance from the down
                // point exceeds its horizontal distance. For example, dx 5 and dy 20 returns true.
                // ScrollView's own interception still runs first so it sees the move.
                if (interceptTouchEvent) {
                    float x = event.getX();
                    touchY = event.getY();
                    float deltaX = x - initTouchX;
                    deltaY = touchY - initTouchY;
                    try {
                        super.onInterceptTouchEvent(event);
                    } catch (Exception e) {
                        MLog.error("PersonScaleScrollView", "->onInterceptTouchEvent " + e);
                    }
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        return true;
                    }
                    return b;
                }
                break;
            // Same release handling as in commOnTouchEvent: if the child is displaced it moves
            // back, then the start point, drag flag and state are cleared.
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()) {
                    animation();
                }
                initTouchY = 0f;
                touchY = 0f;
                isMoveing = false;
                state = State.INIT;
                break;
            default:
                break;
        }
        try {
            super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            MLog.error("PersonScaleScrollView", "->onInterceptTouchEvent " + e);
        }
        return b;
    }

    public void commOnTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initTouchY = event.getY();
                state = State.NOMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // INIT means no start point was recorded, so moves are ignored until a down event
                // or onTouchEvent's first event sets NOMAL.
                if (state == State.INIT) {
                    return;
                }
                touchY = event.getY();
                deltaY = touchY - initTouchY;
                // The first move away from the start fixes the direction: negative deltaY means up
                // and positive means down. The state then stays the same until release.
                if ((deltaY < 0 && state == State.NOMAL)) {
                    state = State.UP;
                } else if (deltaY > 0 && state == State.NOMAL) {
                    state = State.DOWN;
                }

                if (state == State.UP) {
                    // An upward drag only displaces the child once scrolling has reached the
                    // bottom. Downward travel within an upward drag is clamped to 0.
                    if (getScrollY() + getHeight() >= inner.getMeasuredHeight()) {
                        isMoveing = true;
                    }
                    if (deltaY < 0) {
                        deltaY = deltaY;
                    } else {
                        deltaY = 0;
                    }
                } else if (state == State.DOWN) {
                    // A downward drag only displaces the child when scrollY is 0. Upward travel
                    // within a downward drag is clamped to 0.
                    if (getScrollY() == 0) {
                        if (getScrollY() <= deltaY) {
                            isMoveing = true;
                        }
                    }
                    if (deltaY < 0) {
                        deltaY = 0;
                    } else {
                        deltaY = deltaY;
                    }
                }
                // normal is captured only on the first displacing move, so every later move is
                // measured from the resting bounds, not from an already shifted layout. For
                // example, a 90 px downward drag moves the child 15 px (90 / 6), and onMove
                // receives 15.
                if (isMoveing && Math.abs(deltaY) > 0) {
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                    }
                    int inner_move_H = (int) deltaY / DELTA_FACTOR;
                    inner.layout(normal.left, normal.top + inner_move_H,
                            normal.right, normal.bottom + inner_move_H);
                    if (scrollListener != null) {
                        scrollListener.onMove(inner_move_H);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isNeedAnimation()) {
                    animation();
                }
                initTouchY = 0f;
                touchY = 0f;
                isMoveing = false;
                state = State.INIT;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At or past the bottom, onScrollToBottom is reported. Otherwise, a scrollY of 10 px or
        // less reports onScrollToTop. Every change also reports onScroll.
        if (getScrollY() + getHeight() >= inner.getMeasuredHeight()) {
            if (scrollListener != null) {
                scrollListener.onScrollToBottom();
            }
        } else if (getScrollY() <= 10) {
            if (scrollListener != null) {
                scrollListener.onScrollToTop();
            }
        }

        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }

        // When a scroll starts from the top while no gesture is active, a scroll back to 0,0 is
        // posted, so the view returns to the top outside a touch.
        if (oldt == 0 && state == State.INIT) {
            handler.post(new Runnable() {
                public void run() {
                    scrollTo(0, 0);
                }
            });
        }
    }

    public void setInterceptTouchEvent(Boolean bInterceptTouchEvent) {
        this.interceptTouchEvent = bInterceptTouchEvent;
    }

    /**
     * 回缩动画
     */
    private void animation() {
        // Moves the child back toward normal one pixel per posted step, from the current offset
        // down to zero inclusive; every step has the same 1 ms delay and they run in posting
        // order. For example, a top 15 px below normal.top gives delta 15 and 16 steps at offsets
        // 15, 14, …, 0, and onUp receives the same remaining distance. An upward offset counts the
        // other way and does not call onUp.
        final int top = inner.getTop();
        final int bottom = normal.bottom;
        final int left = normal.left;
        final int right = normal.right;
        final int delta = top - normal.top;

        if(delta >= 0) {
            for (int i = 0; i <= delta; i++) {
                final int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollListener != null) {
                            if (delta >= 0) {
                                scrollListener.onUp(delta - index);
                            }
                        }
                        inner.layout(left, top - index, right, bottom + delta - index);
                    }
                }, 1);
            }
        } else {
            for (int i = 0; i >= delta; i--) {
                final int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inner.layout(left, top - index, right, bottom + delta - index);
                    }
                }, 1);
            }
        }

        // normal is emptied right away, before the posted steps run. The steps use the copied
        // bounds, and the next drag captures fresh bounds.
        normal.setEmpty();
    }

    /**
     * 是否需要开启动画
     */
    private boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending move-back and reset posts so none of them touch the layout after
        // detachment.
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnScrollListener {
        /**
         * 滚动到顶部
         */
        public void onScrollToTop();

        /**
         * 滚动到底部
         */
        public void onScrollToBottom();

        /**
         * 滚动情况
         * 
         * @param scrollX
         * @param scrollY
         * @param oldX
         * @param oldY
         */
        public void onScroll(int scrollX, int scrollY, int oldX, int oldY);

        /**
         * 向上滑动监听
         * 
         * @param top
         *            滑动的距离，必须大于等于0
         */
        public void onUp(int top);

        /**
         * 滑动监听
         * 
         * @param top
         */
        public void onMove(int top);
    }

    /**
     * INIT covers the time between gestures; NOMAL holds from the start point until the first move
     * fixes UP or DOWN.
     */
    private enum State {
        INIT, UP, // 上滑
        DOWN, // 下滑
        NOMAL // 正常状态
    }

}
