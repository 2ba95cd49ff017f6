/*
 * Lays out RecyclerView items left to right in wrapping rows, shifts each finished row to centre
 * it, and scrolls vertically. fillLayout does all placement: going down it continues from the last
 * attached child and wraps before the right padding, and going up it re-creates views at
 * rectangles cached by layoutChild. Those rectangles are kept in content coordinates (screen top
 * plus scrollOffset). alignRow shifts views and rectangles together, so the cache matches what was
 * drawn. scrollVerticallyBy clamps the request, lets fillLayout recycle, add and possibly shrink
 * it, then moves scrollOffset and the children by the result.
 */
package com.duowan.makefriends.game.widget

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class GravityLayoutManager : RecyclerView.LayoutManager() {

    private val orientationHelper: OrientationHelper = OrientationHelper.createOrientationHelper(this, RecyclerView.VERTICAL)

    /**
     * Maps an adapter position to its content-space rectangle, written by layoutChild; the upward
     * fill reads it and needs an entry for every position it re-creates.
     */
    private val childRects: SparseArray<Rect> = SparseArray()


    private var currentLeft: Int = paddingLeft

    private var currentTop: Int = 0

    private var scrollOffset: Int = 0

    private var firstPosition: Int = 0

    private var lastPosition: Int = 0

    private var rowHeight: Int = 0

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * 当前行中等待居中的子 View
     */
    private val childViews: SparseArray<View> = SparseArray()

    /**
     * 是否将每一行水平居中
     */
    private var centerRows = true

    init {
        setAutoMeasureEnabled(true)
    }

    /**
     * Any full layout drops the scroll position and refills from the top with scrollOffset reset
     * to 0.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler!!)
            childViews.clear()
            return
        }
        if (childCount == 0 && state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler!!)
        scrollOffset = 0
        firstPosition = 0
        lastPosition = itemCount
        fillInitial(recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (dy == 0 || childCount == 0) {
            return 0
        }
        var delta = dy
        // 上边缘处理
        if (scrollOffset + delta < 0) {
            delta = -scrollOffset
        } else if (delta > 0) {
            // 下边缘处理
            val mostBottomView = getChildAt(childCount - 1)
            val pos = getPosition(mostBottomView!!)
            if (pos == itemCount - 1) {
                // The bottom edge is checked only when the last adapter item is attached: with its
                // bottom 20 px below the padding, bottomOffset is -20 and a dy of 50 is cut to 20.
                val bottomOffset: Int = height - paddingBottom - getDecoratedBottom(mostBottomView)
                if (bottomOffset > 0) {
                    delta = 0
                } else if (bottomOffset == 0) {
                    //刚好在屏幕底部
                    delta = 0
                } else {
                    delta = Math.min(dy, -bottomOffset)
                }
            }
        }
        delta = fillLayout(recycler!!, state!!, delta)
        // 更新状态
        scrollOffset += delta
        // fillLayout placed new children at their pre-scroll positions, so shifting every child by
        // -delta here moves old and new ones together.
        offsetChildrenVertical(-delta)
        return delta
    }

    private fun fillLayout(recycler: RecyclerView.Recycler, state: RecyclerView.State, delta: Int): Int {
        var finalDelta = delta
        currentTop = orientationHelper.startAfterPadding

        // 回收
        if (childCount > 0) {
            // Children are visited from the end so removing one does not shift the indexes still
            // to be visited; each test uses the child's position after the scroll.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)
                if (finalDelta > 0) {
                    // 向上滑动
                    if (getDecoratedBottom(child!!) - finalDelta < currentTop) {
                        removeAndRecycleView(child, recycler)
                        firstPosition++
                    }
                } else if (finalDelta < 0) {
                    // 向下滑动
                    if (getDecoratedTop(child!!) - finalDelta > orientationHelper.endAfterPadding) {
                        removeAndRecycleView(child, recycler)
                        lastPosition--
                    }
                }
            }
        }
        currentLeft = paddingLeft
        rowHeight = 0
        if (finalDelta >= 0) {
            var anchorIndex = firstPosition
            lastPosition = itemCount - 1
            if (childCount > 0) {
                // The row resumes from the last attached child: the next item starts at its right
                // edge and on its top, and rowHeight starts from that one child's height.
                val child = getChildAt(childCount - 1)
                anchorIndex = getPosition(child!!) + 1
                currentTop = getDecoratedTop(child)
                currentLeft = getDecoratedRight(child)
                rowHeight = Math.max(rowHeight, orientationHelper.getDecoratedMeasurement(child))
            }
            for (i in anchorIndex..lastPosition) {
                val view = recycler.getViewForPosition(i)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                if (currentLeft + orientationHelper.getDecoratedMeasurementInOther(view) <= width - paddingRight) {
                    layoutChild(view, i)
                } else {
                    // new rows
                    alignRow()
                    currentLeft = paddingLeft
                    currentTop += rowHeight
                    rowHeight = 0
                    // currentTop is still in pre-scroll coordinates, so subtracting the scroll
                    // gives where the new row would start on screen; a row starting below the
                    // bottom padding is not laid out and the fill stops before it.
                    val heightUsed = currentTop - finalDelta
                    if (heightUsed > orientationHelper.endAfterPadding) {
                        removeAndRecycleView(view, recycler)
                        lastPosition = i - 1
                        break
                    } else {
                        layoutChild(view, i)
                    }
                }
            }
            val mostBottomView = getChildAt(childCount - 1)
            val pos = getPosition(mostBottomView!!)
            if (pos == itemCount - 1) {
                val bottomOffset: Int = orientationHelper.endAfterPadding - (getDecoratedBottom(mostBottomView) - finalDelta)
                if (bottomOffset > 0) {
                    // Reduces the scroll so the last item's bottom sits exactly at the end padding
                    // instead of leaving a gap, but never below zero: content shorter than the list
                    // does not move.
                    finalDelta = Math.max(0, finalDelta - bottomOffset)
                }
            }
        } else {
            var anchorIndex = itemCount - 1
            firstPosition = 0
            if (childCount > 0) {
                val child = getChildAt(0)
                anchorIndex = getPosition(child!!) - 1
            }
            for (i in anchorIndex downTo firstPosition) {
                val rect = childRects[i]
                // The cached rectangle minus scrollOffset is the pre-scroll screen position, and
                // minus delta is where it will sit after the scroll; the walk stops at the first
                // item wholly above the top padding.
                if (rect.bottom - scrollOffset - finalDelta < paddingTop) {
                    // 完全在屏幕上方
                    firstPosition = i + 1
                    break
                }
                val view = recycler.getViewForPosition(i)
                // Index 0 keeps the children in adapter order, which getChildAt(0) and
                // getChildAt(childCount - 1) rely on as the first and last positions.
                addView(view, 0)
                measureChildWithMargins(view, 0, 0)
                layoutDecoratedWithMargins(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset)
            }
        }
        return finalDelta
    }

    private fun layoutChild(child: View, position: Int) {
        childViews.put(position, child)

        layoutDecoratedWithMargins(child, currentLeft, currentTop, currentLeft + orientationHelper.getDecoratedMeasurementInOther(child),
                currentTop + orientationHelper.getDecoratedMeasurement(child))
        val rect = Rect(currentLeft, currentTop + scrollOffset,
                currentLeft + orientationHelper.getDecoratedMeasurementInOther(child),
                currentTop + orientationHelper.getDecoratedMeasurement(child) + scrollOffset)
        childRects.put(position, rect)
        currentLeft += orientationHelper.getDecoratedMeasurementInOther(child)
        rowHeight = Math.max(rowHeight, orientationHelper.getDecoratedMeasurement(child))
        // No later item will wrap the last adapter position, so its row is centred here instead.
        if (position == lastPosition) {
            alignRow()
        }
    }

    private fun alignRow() {
        if (!centerRows) {
            return
        }

        // Half the free space goes to each side: width 1000, no right padding and a row ending at
        // 800 give an offset of 100.
        val totalChildSpace: Int = width - paddingRight - currentLeft
        val offset = totalChildSpace / 2
        for (index in 0 until childViews.size()) {
            val key = childViews.keyAt(index)
            val view: View = childViews[key]
            view.offsetLeftAndRight(offset)
            val rect: Rect = childRects[key]
            rect.offset(offset, 0)
        }
        childViews.clear()
    }

    private fun fillInitial(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        fillLayout(recycler, state, 0)
    }

}
