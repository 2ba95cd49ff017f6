/*
 * Acts as the ISingingProvider entry point for other modules, mostly forwarding to the match, room
 * and game services it looks up through Transfer. Starting a match first notifies
 * OnMatchSingingGameStart observers, then checks audio permission. It calls ISingMatch.startMatch
 * only when permission is granted; otherwise it shows a toast and requests RECORD_AUDIO. The
 * fake-person variant sets ISingMatch's flag before starting. Online-count requests are throttled
 * by one shared ColdTimer, and a new activity delegate is built on each call.
 */
package com.duowan.makefriends.singroom.api.impl

import android.Manifest
import android.support.v4.app.FragmentActivity
import com.duowan.makefriends.common.provider.settings.IAudioPermission
import com.duowan.makefriends.common.provider.settings.IPermission
import com.duowan.makefriends.common.provider.singing.ISingingProvider
import com.duowan.makefriends.common.provider.singing.SingingActivityDelegate
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.util.ColdTimer
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.SingingActivityPerform
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.IRoomPlaySong
import com.duowan.makefriends.singroom.api.ISingMatch
import com.duowan.makefriends.singroom.match.SingingMatchActivityImpl
import com.duowan.makefriends.singroom.lannovo.XhSingeMatchLannoVo
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [(ISingingProvider::class)])
class SingProviderImpl : ISingingProvider {
    /**
     * Shared by every call to sendGetSingingOnlineNumberReq; built with 30 * 1000 = 30000.
     */
    private val onlineNumberTimer = ColdTimer(30 * 1000)
    override fun onCreate() {
        // Only looks up the IRoomPlaySong implementation; the result is not kept.
        Transfer.getImpl(IRoomPlaySong::class.java)
    }

    override fun startMatch(activity: FragmentActivity) {
        // Observers are notified before the permission check, so they fire even when permission is
        // then refused and no match starts.
        Transfer.getObserver(ISingingCallBack.OnMatchSingingGameStart::class.java).onMatchSingingGameStart()
        Transfer.getImpl(IAudioPermission::class.java).checkAudioPermission(activity, object : IAudioPermission.AudioPermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    Transfer.getImpl(ISingMatch::class.java).startMatch()
                } else {
                    // The match is not retried here after the request; startMatch has to be called
                    // again once the permission is granted.
                    ToastUtil.show("开启录音权限，抢麦更方便哦~")
                    (Transfer.getImpl(IPermission::class.java)).requestAppPermissions(activity, Manifest.permission.RECORD_AUDIO)
                }
            }

        })

    }

    override fun startMatchWithFakePerson(activity: FragmentActivity) {
        // Order matters: the flag must be set before startMatch, so that a JOIN_SUCCESS which
        // fetches the dashboard finds it pending.
        Transfer.getImpl(ISingMatch::class.java).addFakePerson()
        startMatch(activity)
    }

    override fun getSingingActivityDelegate(realActivity: FragmentActivity): SingingActivityDelegate {
        return SingingActivityPerform(realActivity)
    }

    override fun sendSingerReportIllegalReq(uid: Long, type: Int): SafeLiveData<Boolean> {
        return XhSingerGameLannoVo.instance.sendSingerReportIllegalReq(uid, type)
    }

    override fun sendGetSingingOnlineNumberReq() {
        // The request is sent only when checkInterval() returns false; otherwise the call does
        // nothing and no observer is notified.
        if (!onlineNumberTimer.checkInterval()) {
            XhSingeMatchLannoVo.instance.sendGetSingingOnlineNumberReq {
                Transfer.getObserver(ISingingCallBack.sendGetSingingOnlineNumberReq::class.java).onSendGetSingingOnlineNumberReq(it)
            }
        }
    }

    override fun getSingingMatchActivityDelegate(realActivity: FragmentActivity): SingingActivityDelegate {
        return SingingMatchActivityImpl(realActivity)
    }

    override fun leaveSingRoom() {
        Transfer.getImpl(IJoinAndLeaveRoom::class.java).let {
            // Uses the same leave context as SingMatchImpl.cancelMatch, but leaves the match
            // session itself untouched.
            it.leaveRoom(it.getLeaveRoomContext())
        }
    }

}
