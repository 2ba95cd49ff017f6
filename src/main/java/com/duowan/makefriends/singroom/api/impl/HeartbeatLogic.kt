/*
 * Sends room heartbeats at a fixed interval while the user is in a singing room.
 * initHeartbeatInterval must run before startHeartbeat, which does nothing until the interval is
 * positive; release resets it to -1. On each tick the timer asks the singing hub whether the user
 * is still in the room, and it disposes itself once not.
 */
package com.duowan.makefriends.singroom.api.impl

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.singroom.api.IHeartbeat
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.zallanex.hub_annotation.HubInject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

private const val TAG = "HeartbeatLogic"

@HubInject(api = [IHeartbeat::class])
class HeartbeatLogic : IHeartbeat {

    @Volatile
    private var heartbeatInterval: Long = -1
    private var heartbeatDisposable: Disposable? = null

    private val singingLogicLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {  Transfer.getHub(ISinging::class.java)  }
    private val singingLogic:ISinging
      get() = singingLogicLazy.value

    override fun onCreate() {
    }

    override fun initHeartbeatInterval(interval: Long) {
        SLog.info(TAG, "initHeartbeatInterval $interval")
        heartbeatInterval = interval
    }

    override fun startHeartbeat() {
        if (heartbeatInterval <= 0) {
            return
        }
        // Disposes any earlier timer, so calling start twice does not run two heartbeats.
        heartbeatDisposable?.dispose()
        // The initial delay is 0, so an interval of 5000 sends heartbeats at 0, 5000 and 10000 ms.
        heartbeatDisposable = Observable.interval(0, heartbeatInterval, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (singingLogic.isMeInRoom() && heartbeatInterval > 0L) {
                        sendRoomHeartbeat()
                    } else {
                        heartbeatDisposable?.dispose()
                    }
                }
    }

    override fun stopHeartbeat() {
        heartbeatDisposable?.dispose()
        heartbeatDisposable = null
    }

    override fun release() {
        stopHeartbeat()
        heartbeatInterval = -1L
    }

    private fun sendRoomHeartbeat() {
        XhSingerGameLannoVo.instance.sendRoomHeartbeat()
    }
}
