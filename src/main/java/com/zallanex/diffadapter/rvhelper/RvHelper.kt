/*
 * Stateless RecyclerView helpers, called through the companion object, for detecting the bottom,
 * scrolling an item to the top and turning off item animations.
 */
package com.zallanex.diffadapter.rvhelper

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator

class RvHelper {

    companion object {

        /**
         * Example: extent 800 plus offset 1200 reaches range 2000, so this is true. Content
         * shorter than the view also counts as bottom.
         */
        fun isScrolledToBottom(recyclerView: RecyclerView): Boolean =
            (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()

        fun scrollToPositionWithOffset2(recyclerView: RecyclerView, pos: Int) {
            val layoutManager = recyclerView.layoutManager
            // Other layout managers are skipped without error. Offset 0 aligns the item with the
            // top edge.
            if (null != layoutManager && layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(pos, 0)
            }
        }

        fun disableItemAnimations(rv: RecyclerView) {
            val animator = rv.itemAnimator
            if (animator != null) {
                animator.setAddDuration(0)
                animator.setChangeDuration(0)
                animator.setMoveDuration(0)
                animator.setRemoveDuration(0)
                // With change animations off, changed items are rebound in place instead of being
                // crossfaded.
                if (animator is SimpleItemAnimator) {
                    animator.supportsChangeAnimations = false
                }
            }
        }
    }
}
