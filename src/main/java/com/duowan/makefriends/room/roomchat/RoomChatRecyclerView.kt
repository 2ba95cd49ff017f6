/*
 * Tracks rich-text messages that are still rendering in the room chat list and, once the last one
 * finishes and the user has never dragged the list, keeps it scrolled to the newest item. Each
 * render calls markRichTextDoing when it starts and notifyRichTextFinish when it ends, and the two
 * calls share a counter. A drag seen in onScrollStateChanged turns the automatic scrolling off for
 * good.
 */
package com.duowan.makefriends.room.roomchat

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.makefriends.common.provider.app.richbinder.IRichTextScreenListener

import com.duowan.makefriends.framework.slog.SLog

/**
 * 房间公屏信息列表。
 *
 * 解决富文本类型消息渲染完成后的高度差对其他消息的干扰
 *
 */
class RoomChatRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), IRichTextScreenListener {
    /**
     * Rich-text renders started but not yet finished; the bottom check runs only when this returns
     * to 0, e.g. two starts and one finish leave 1 and skip it.
     */
    private var richTextCounter = 0
    /**
     * Set on the first user drag and never cleared in this class, so later finished renders no
     * longer move the list.
     */
    private var hasDragged = false

    override fun markRichTextDoing() {
        richTextCounter++
    }

    override fun notifyRichTextFinish() {
        richTextCounter--
        val canScrollVertically = canScrollVertically(1)
        SLog.log(
            TAG,
            "counter: $richTextCounter, hasDragged: $hasDragged, canScroll: $canScrollVertically"
        )
        if (richTextCounter == 0 && !hasDragged) {
            // If the content does not fill the view yet, a relayout makes the newly rendered
            // heights take effect.
            if (!canScrollVertically) {
                // 不需先滚动到底，首次渲染完，需要强制刷新重新布局
                requestLayout()
            }
            // Posted so the check runs after the pending layout, when the rendered heights are
            // applied.
            post {
                val canScrollDown = canScrollVertically(1)
                SLog.log(TAG, "post can scroll: $canScrollDown")
                if (canScrollDown) {
                    // 可滚动，滚到底
                    val lastPos = adapter?.itemCount?.minus(1) ?: -1
                    // With no adapter or zero items lastPos is -1, so nothing scrolls.
                    if (lastPos >= 0) {
                        val lm = layoutManager as? LinearLayoutManager ?: return@post
                        lm.scrollToPositionWithOffset(lastPos, Integer.MIN_VALUE)
                        SLog.log(TAG, "scroll to bottom")
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        // Only a touch drag counts; settling or programmatic scrolls leave the flag unchanged.
        if (!hasDragged && state == SCROLL_STATE_DRAGGING) {
            hasDragged = true
        }
    }

    /**
     * Returning 0 means no fading edge is drawn at the bottom.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }
}

private const val TAG = "RoomChatRecyclerView"
