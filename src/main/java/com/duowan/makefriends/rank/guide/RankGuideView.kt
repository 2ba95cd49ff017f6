/*
 * Shows a fixed-size guide image that moves over a target point for each guide stage. It registers
 * with Transfer while attached, so stage events from RankGuideMode reach it. A stage shown before
 * the first layout with a non-zero size is kept in stageCache and replayed once layout is ready. A
 * view is placed by adding to its translation.
 */
package com.duowan.makefriends.rank.guide

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.makefriends.framework.util.ViewUtils
import com.duowan.xunhuan.R
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.moduletransfer.Transfer
class RankGuideView(
        ctx: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ImageView(ctx, attrs, defStyleAttr), IRankGuideStageActionCallback {

    constructor(ctx: Context) : this(ctx, null, 0)

    constructor(ctx: Context, attrs: AttributeSet) : this(ctx, attrs, 0)

    private val TAG = "RankGuideView"
    private val h: Int by lazy {DimensionUtil.dp2px(80f)}
    private val w: Int by lazy {DimensionUtil.dp2px(123f)}
    /**
     * This is the largest horizontal centre allowed for STAGE_END, which keeps the right half of
     * the image on screen.
     */
    private val maxX: Int by lazy { DimensionUtil.getScreenWidth() - w / 2 }

    private var isReady = false
    private var curStage = RankGuideStage.STAGE_NONE
    private var stageCache: Pair<RankGuideStage, Point>? = null

    /**
     * The listener stays attached, but once isReady is set, later layouts skip the check.
     */
    init {
        viewTreeObserver.addOnGlobalLayoutListener {
            if (!isReady) {
                isReady = width > 0 && height > 0

                if (isReady) {
                    onLayoutReady()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Transfer.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Transfer.unregister(this)
    }

    override fun onGuideFinish() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }

    override fun onStageHide(stage: RankGuideStage) {
        if (curStage == stage && stage != RankGuideStage.STAGE_NONE) {
            visibility = View.INVISIBLE
        }
    }

    override fun onStageResume(stage: RankGuideStage) {
        if (stage == curStage && stage != RankGuideStage.STAGE_NONE) {
            visibility = View.VISIBLE
        }
    }

    override fun onStageShow(stage: RankGuideStage, pos: Point) {
        SLog.info(TAG, "[onStageShow] curStage: $curStage, isReady: $isReady, stage: $stage, pos: $pos")

        // The check also runs before layout. Because curStage does not change until the view is
        // ready, each later call above it overwrites stageCache.
        if (stage.value <= curStage.value) return

        if (isReady) {
            curStage = stage

            val curPos: Rect = ViewUtils.getLocationRect(this)
            SLog.info(TAG, "[onStageShow] curPos: $curPos, barH: ${DimensionUtil.getStatusBarHeight()}")

            when(stage) {
                RankGuideStage.STAGE_START -> {
                    setImageResource(R.drawable.icon_rank_guide_1)
                    // Centres the image on pos.x and puts its bottom 15dp below pos.y. For
                    // example, pos.x 500, left 100 and w 246 give an x shift of 500 - 223 = 277.
                    applyOffset(pos.x - (curPos.left + w / 2), pos.y - curPos.bottom + DimensionUtil.dp2px(15f))
                }
                RankGuideStage.STAGE_END -> {
                    setImageResource(R.drawable.icon_rank_guide_2)
                    // The centre goes 3dp left of pos.x, capped at maxX, and the top moves to 16dp
                    // above pos.y.
                    applyOffset(Math.min(pos.x, maxX) - DimensionUtil.dp2px(3f) - (curPos.left + w / 2), pos.y - curPos.top - DimensionUtil.dp2px(16f))
                }
                RankGuideStage.STAGE_NONE -> {
                }
            }
        } else {
            stageCache = Pair(stage, pos)
        }
    }

    /**
     * Shifts add to the existing translation, so each call moves the view relative to where it is
     * now. The call also makes the view visible.
     */
    fun applyOffset(xDiff: Int, yDiff: Int) {
        translationX = translationX + xDiff
        translationY = translationY + yDiff
        visibility = View.VISIBLE

        post {
            val curPos = ViewUtils.getLocationRect(this)
            SLog.info(TAG, "[changePosition] curPos: $curPos")
        }
    }

    fun onLayoutReady() {
        val curPos = ViewUtils.getLocationRect(this)
        SLog.info(TAG, "[onLayoutReady] curPos: $curPos")

        // Replays the stage that arrived before layout. stageCache is not cleared afterwards.
        stageCache?.let {
            onStageShow(it.first, it.second)
        }
    }

    companion object {
        fun addToContainer(container: ViewGroup) {
            val view = RankGuideView(container.context)
            // The view starts invisible, so nothing shows until applyOffset places a stage.
            view.visibility = View.INVISIBLE
            container.addView(view)
        }
    }
}
