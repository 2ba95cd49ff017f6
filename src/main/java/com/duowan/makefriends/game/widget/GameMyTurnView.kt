/*
 * Frame layout shown for the local player's turn: myTurn makes it visible and plays a two-second
 * linear fade from full alpha to zero. The constructor builds the layout and animator once,
 * guarded by isInit. A tap tells flying-knife observers to open the game unless the current room's
 * status is 0. Detaching from the window ends the animation.
 */
package com.duowan.makefriends.game.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.duowan.makefriends.common.provider.game.callback.GameFlyingKnifeCallback
import com.duowan.makefriends.game.R

import com.duowan.makefriends.framework.moduletransfer.Transfer
import shared.base.kit.room.game.GameRoomHolder

import com.duowan.makefriends.framework.slog.SLoggerFactory

class GameMyTurnView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(ctx, attrs, defStyle) {

    private var alphaAnimator: ObjectAnimator? = null
    private var isInit = false;
    private val log = SLoggerFactory.getLogger("GameMyTurnView")

    init {
        initView()
    }

    fun myTurn() {
        log.info("myTurn")
        visibility = View.VISIBLE
        startAlphaAnimation()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ending rather than cancelling jumps alpha straight to its final value of 0, so the view
        // stays VISIBLE but fully transparent.
        alphaAnimator?.end()
    }

    fun initView() {
        if (isInit) {
            return;
        }
        isInit = true
        View.inflate(context, R.layout.view_game_my_turn, this)
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        alphaAnimator?.let {
            it.duration = 2000
            it.interpolator = LinearInterpolator()
        }
        this.setOnClickListener {
            if (GameRoomHolder.instance.current().status() == 0) {
                return@setOnClickListener
            }
            Transfer.getObserver(GameFlyingKnifeCallback::class.java).onGameFlyingKnifeOpen()
        }
    }

    fun startAlphaAnimation() {
        alphaAnimator?.start()
    }
}
