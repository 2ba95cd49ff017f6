/*
 * Shows the result of a round. It inflates a fixed layout into itself, and setData then shows
 * either a single success image or a failure group. That group is a portrait, a mask and an SVGA
 * animation, plus either a "myself" image or another player's name. The host fragment is held
 * weakly through setAttacheFragment and passed to Images.with for portrait loading, so calling it
 * before setData is what makes it non-null there. Another player's profile arrives through a
 * callback, while the current user's cached profile is used directly.
 */
package com.duowan.makefriends.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.game.R
import com.opensource.svgaplayer.SVGAImageView

import java.lang.ref.WeakReference

import com.duowan.makefriends.framework.slog.SLogger

import app.common.framework.ext.service.getService
import app.common.framework.ext.widget.svga.SvgaListener
import app.common.framework.ext.widget.svga.playSvgaAsync
import com.duowan.makefriends.framework.image.Images
import support.thread.main.runOnMain
import com.duowan.makefriends.framework.slog.SLoggerFactory

class GameResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val log: SLogger = SLoggerFactory.getLogger("GameResultView")

    private var successView: ImageView? = null
    private var failView: ImageView? = null
    private var failMyselfView: ImageView? = null
    private var failUserName: TextView? = null

    private var failUserPortrait: PersonCircleImageView? = null
    private var failUserMask: ImageView? = null
    private var failSvgaView: SVGAImageView? = null

    /**
     * Weak, so this view does not keep the fragment alive; attachFragment reads null when it was
     * never set or has been collected.
     */
    private var attachFragmentRef: WeakReference<Fragment>? = null
    private val attachFragment: Fragment?
        get() = attachFragmentRef?.get()
    fun setAttacheFragment(attachFragment: Fragment) {
        attachFragmentRef = WeakReference(attachFragment)
    }

    init {
        // Inflating with this as the root attaches the layout's children directly under this
        // ConstraintLayout, so the lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_game_result, this)
        successView = view.findViewById(R.id.flying_knife_success)
        failView = view.findViewById(R.id.flying_knife_fail_iv)
        failMyselfView = view.findViewById(R.id.flying_knife_fail_myself_iv)
        failUserName = view.findViewById(R.id.flying_knife_fail_user_name)
        failUserPortrait =
                view.findViewById(R.id.flying_knife_fail_user_portrait)
        failUserMask =
                view.findViewById(R.id.flying_knife_fail_user_portrait_mask)
        failSvgaView =
                view.findViewById(R.id.flying_knife_fail_svga)
    }

    /**
     * Each branch sets the visibility of all seven child views, so the result does not depend on
     * what an earlier call showed. failUid matters only when isSuccess is false; with the default
     * 0 it is compared against the logged-in uid like any other id.
     */
    fun setData(isSuccess: Boolean, failUid: Long = 0) {
        if (isSuccess) {
            successView?.visibility = View.VISIBLE
            failMyselfView?.visibility = View.GONE
            failSvgaView?.visibility = View.GONE
            failUserName?.visibility = View.GONE
            failUserPortrait?.visibility = View.GONE
            failUserMask?.visibility = View.GONE
            failView?.visibility = View.GONE
        } else {
            successView?.visibility = View.GONE
            failUserPortrait?.visibility = View.VISIBLE
            failUserMask?.visibility = View.VISIBLE
            failSvgaView?.visibility = View.VISIBLE
            playSvgaAsync(failSvgaView, R.raw.flying_knife_fail, 1, object : SvgaListener {
                override fun onFinished() {
                    log.info("playSvgaAsync fail finish")
                }
            })
            // On the current user's own loss the portrait comes from the cached value of
            // myUserInfo, which may be null, and no profile request is made.
            if (failUid == getService(ILogin::class.java).myUid) {
                val userInfo = getService(IPersonal::class.java).myUserInfo.value

                Images.with(attachFragment).loadPortrait(userInfo?.portrait).into(failUserPortrait)
                failView?.visibility = View.GONE
                failUserName?.visibility = View.GONE
                failMyselfView?.visibility = View.VISIBLE
            } else {
                //其他人
                failMyselfView?.visibility = View.GONE
                failUserName?.visibility = View.VISIBLE
                failView?.visibility = View.VISIBLE
                // Another player's profile is requested by uid; a null result leaves the portrait
                // and name untouched, and the UI changes are posted through runOnMain.
                getService(IPersonal::class.java).getUserInfoCallback(failUid) {
                    it?.let {
                        //请求成功
                        runOnMain {
                            //更新UI
                            Images.with(attachFragment).loadPortrait(it.portrait).into(failUserPortrait)
                            failUserName?.text = it.nickname
                        }
                    }
                }
            }
        }
    }
}
