/*
 * Binds a voice moment's audio to the item's wave player view, and reports the player's on-screen
 * position to the list view model when the list goes idle. When the proxy is built with a
 * fragment, its Transfer registration follows the player's window attachment: it registers on
 * attach and unregisters on detach. When it is built with an activity, it attaches no listener and
 * never registers.
 */
package com.duowan.makefriends.qymoment.view.momentwidgetproxy

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.makefriends.common.provider.qymoment.data.TopicData
import com.duowan.makefriends.qymoment.R
import com.duowan.makefriends.qymoment.api.IQyMomentLogic
import com.duowan.makefriends.qymoment.api.callback.MomentCallbacks
import com.duowan.makefriends.qymoment.basemomentlist.recommend.RecommendMomentListViewModel
import com.duowan.makefriends.qymoment.statics.MomentStatics
import com.duowan.makefriends.qymoment.view.HttpWaveMediaPlayerView
import lib.app.common.moment.widget.proxy.BaseMomentProxy
import lib.app.common.moment.data.model.Moment
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.framework.slog.SLog

class VoiceWidgetProxy : BaseMomentProxy, MomentCallbacks.VoiceViewPosition {
    override fun onListIdle() {
        val location = IntArray(2)
        playerView?.getLocationOnScreen(location)

        SLog.info("VoiceWidgetProxy","VoiceWidgetProxy ${this} ,${location[0]},${location[1]}")
        this.fragment?.let {
            // An x of zero or less is skipped. This covers a missing player, where location stays
            // 0,0, and a player at or past the left screen edge.
            if (location[0] > 0){
                ModelProvider.getModel(it, RecommendMomentListViewModel::class.java).updateLocation(location)
            }
        }
    }

    private val playerView: HttpWaveMediaPlayerView?

    constructor(itemView: View, fragment: Fragment) : super(itemView, fragment) {
        playerView = itemView.findViewById(R.id.qy_voice_http_player)

        // Registration is tied to attachment rather than binding, so a recycled holder stays
        // registered for as long as its player is on screen.
        playerView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewDetachedFromWindow(v: View?) {
                Transfer.unregister(this@VoiceWidgetProxy)
                SLog.info("VoiceWidgetProxy","VoiceWidgetProxy ${this@VoiceWidgetProxy} detach")
            }

            override fun onViewAttachedToWindow(v: View?) {
                Transfer.register(this@VoiceWidgetProxy)
                SLog.info("VoiceWidgetProxy","VoiceWidgetProxy ${this@VoiceWidgetProxy} attach")
            }
        })
    }

    constructor(itemView: View, activity: FragmentActivity) : super(itemView, activity) {
        playerView = itemView.findViewById(R.id.qy_voice_http_player)
    }

    /**
     * Prefers the map passed in with the list and falls back to the personal module's LiveData
     * value, which can still be null. Whatever is found, including null, is passed to the player.
     */
    fun resolveUserInfo(moment: Moment, userInfoSet: Map<Long, UserInfo>?): UserInfo? {
        var userInfo = userInfoSet?.get(moment.uid)
        if (userInfo == null) {
            userInfo = Transfer.getImpl(IPersonal::class.java).getUserInfoLD(moment.uid).value
        }
        playerView?.updateMomentUserInfo(moment.id, userInfo)
        return userInfo
    }

    override fun updateUI(data: TopicData?, moment: Moment, userInfoSet: Map<Long, UserInfo>?, grownInfos: MutableMap<Long, GrownInfo>?) {
        // A moment without audio changes nothing, so the player keeps what it showed for its
        // previous binding.
        val audioData = moment.audioData
        if (audioData != null) {
            playerView?.attachAudioData(moment.id, audioData)
            val userInfo = resolveUserInfo(moment, userInfoSet)
            // The listener captures this moment and its resolved user, and a null user is reported
            // as uid 0.
            playerView?.setPlayerClickListener { _, clickType ->
                // click type 1 reports the moment click and the media play
                if (clickType == 1) {
                    Transfer.getImpl(IQyMomentLogic::class.java).doClickMoment(moment.id)
                    MomentStatics.get().momentReport.reportMediaPlay(moment.id.toString(), userInfo?.uid ?: 0, 1)
                }
            }
        }
    }
}
