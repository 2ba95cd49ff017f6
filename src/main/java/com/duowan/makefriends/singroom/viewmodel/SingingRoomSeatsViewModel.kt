/*
 * Tracks which room user is currently speaking and keeps a rank list for the seat views. Volume
 * callbacks move speakerUid between 0 (nobody) and a uid, using the threshold in maxVolume. Each
 * callback that leaves the reporting user as speaker passes timeoutTask to TaskScheduler with
 * 1000, and a drop back to 0 removes it. When timeoutTask runs, it clears the speaker. Rank
 * notifications rebuild rankList from the current user list.
 */
package com.duowan.makefriends.singroom.viewmodel

import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo
import com.zallanex.taskscheduler.TaskScheduler

class SingingRoomSeatsViewModel : BaseViewModel(), ChannelCallbacks.AudioVolume,
        SingingNotification.OnUserRankChangeNotify {

    private val logger: SLogger = SLoggerFactory.getLogger(Transfer.getImpl(ISinging::class.java).getLogTag("SingingRoomSeatsViewModel"))
    // volume at which a user counts as speaking
    private val maxVolume = 18
    private val singing = Transfer.getImpl(ISinging::class.java)
    /**
     * Re-read from ISinging on every access rather than stored here.
     */
    val roomUsers: List<SRUserInfo>
        get() = singing.getRoomUserList()

    val rankList = SafeLiveData<List<DataObject2<Long, Int>>>()
    val speakerUid = SafeLiveData<Long>().apply { value = 0L }

    override fun onCreate() {

    }

    override fun onUserRankChange() {
        rankList.value = roomUsers.map { DataObject2(it.uid, it.rank) }
    }

    override fun onAudioVolume(me: Boolean, uid: Long, volume: Int) {
        logger.debug("[onAudioVolume] me: $me, uid: $uid, volume: $volume, cur: ${speakerUid.value}")
        // Example with the threshold of 18: with speaker 0, uid 5 at volume 20 makes 5 the
        // speaker. Uid 5 again at volume 10 resets the speaker to 0. Uid 7 at volume 20 while 5 is
        // speaking takes over as speaker.
        val cur = speakerUid.value
        if (cur == uid) {
            if (volume < maxVolume) {
                speakerUid.value = 0L
            }
        } else {
            if (volume >= maxVolume) {
                speakerUid.value = uid
            }
        }
        if (speakerUid.value != 0L && speakerUid.value == uid) {
            scheduleTimeout()
        } else if (speakerUid.value == 0L && speakerUid.value != cur) {
            cancelTimeout()
        }
    }

    private fun scheduleTimeout() {
        TaskScheduler.c(timeoutTask)
        TaskScheduler.a(timeoutTask, 1000)
    }

    private fun cancelTimeout() {
        TaskScheduler.c(timeoutTask)
    }

    private val timeoutTask: Runnable = Runnable {
        logger.debug("[Timeout]")
        speakerUid.value = 0
    }
}
