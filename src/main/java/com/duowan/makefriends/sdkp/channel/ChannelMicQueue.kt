/*
 * Tracks the single mic queue and the multi-mic list from session mic events and forwards each
 * kind of event to its ChannelApiCallback observer. onMicEvent first dispatches the event to a
 * type-specific handler. Then, if the event's flags are set, it replaces micList and mutiMicList
 * with the event's lists and reports them. The multi-mic handler diffs against the stored list
 * before that replacement, so the order of these two steps matters.
 */
package com.duowan.makefriends.sdkp.channel

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.sdkp.login.RunTimeCallback
import com.bratevik.outlet.SessMicEvent

internal class ChannelMicQueue(private val loginCallback: RunTimeCallback) {

    private val tag = "ChannelMicQueue"

    private val micList = ArrayList<Long>()
    private val mutiMicList = ArrayList<Long>()

    /**
     * Event types not listed match no branch, but they still reach the list-change checks below.
     */
    fun onMicEvent(evt: SessMicEvent.ETSessMic) {
        when (evt) {
            is SessMicEvent.ETSessMicPush2MutiMic -> handleMutiMicPush(evt)
            is SessMicEvent.ETSessMicAddBatch -> handleMicAddBatch(evt)
            is SessMicEvent.ETSessMicLeave -> handleMicLeave(evt)
            is SessMicEvent.ETSessMicKick -> handleMicKick(evt)
            is SessMicEvent.ETSessMicKickAll -> handleMicKickAll(evt)
            is SessMicEvent.ETSessMicTimeout -> handleMicTimeout(evt)
        }

        if (evt.isMicListChanged) {
            // The list is cleared and refilled rather than reassigned, so observers holding the
            // earlier reference see the new contents.
            micList.clear()
            micList.addAll(evt.micList)
            Transfer.getObserver(ChannelApiCallback.MicListChanged::class.java).onMicListChanged(micList)
        }

        if (evt.isMutiMicListChanged) {
            mutiMicList.clear()
            mutiMicList.addAll(evt.mutiMicList)
            Transfer.getObserver(ChannelApiCallback.MutiMicListChanged::class.java).onMutiMicListChanged(mutiMicList)
        }
    }

    /**
     * Returns ids in tar but not in src, in tar's order; for example, src [1,2] and tar [2,3] give
     * [3]. Each lookup scans the list, so the cost grows with the product of the two sizes.
     */
    private fun findAdded(src: List<Long>, tar: List<Long>) = tar.filter { it !in src }

    /**
     * Returns ids in src but not in tar; with src [1,2] and tar [2,3] this gives [1].
     */
    private fun findRemoved(src: List<Long>, tar: List<Long>) = src.filter { it !in tar }

    private fun handleMutiMicPush(mic: SessMicEvent.ETSessMicPush2MutiMic) {
        // mutiMicList still holds the previous state here, because onMicEvent replaces it only
        // after this handler returns.
        val added = findAdded(mutiMicList, mic.mutiMicList)
        val removed = findRemoved(mutiMicList, mic.mutiMicList)
        SLog.i(tag, "onMicPush2MutiMic add:$added :remove$removed")
        // Each observer fires only when its diff is non-empty, so a push identical to the stored
        // list notifies neither observer.
        if (added.isNotEmpty()) {
            Transfer.getObserver(ChannelApiCallback.MultiMicAdd::class.java).onMultiMicAdd(added)
        }
        if (removed.isNotEmpty()) {
            Transfer.getObserver(ChannelApiCallback.MultiMicRemove::class.java).onMultiMicRemove(removed)
        }
    }

    private fun handleMicAddBatch(batch: SessMicEvent.ETSessMicAddBatch) {
        SLog.i(tag, "onMicAddBatch ${batch.uids}")
        Transfer.getObserver(ChannelApiCallback.MicAddBatch::class.java).onMicAddBatch(batch.uids)
    }

    private fun handleMicLeave(leave: SessMicEvent.ETSessMicLeave) {
        SLog.i(tag, "onMicLeave ${leave.uids}")
        Transfer.getObserver(ChannelApiCallback.MicLeave::class.java).onMicLeave(leave.uids)
    }

    private fun handleMicKick(kick: SessMicEvent.ETSessMicKick) {
        SLog.i(tag, "onMicKick ${kick.admin_uid} ${kick.uid}")
        Transfer.getObserver(ChannelApiCallback.MicKick::class.java).onMicKick(kick.admin_uid, kick.uid)
    }

    private fun handleMicKickAll(kick: SessMicEvent.ETSessMicKickAll) {
        SLog.i(tag, "onMicKickAll ${kick.admin_uid}")
        Transfer.getObserver(ChannelApiCallback.MicKickAll::class.java).onMicKickAll(kick.admin_uid)
    }

    private fun handleMicTimeout(timeout: SessMicEvent.ETSessMicTimeout) {
        SLog.i(tag, "onMicTimeout ${timeout.uid}")
        Transfer.getObserver(ChannelApiCallback.MicTimeOut::class.java).onMicTimeOut(timeout.uid)
    }

    /**
     * Empties micList and mutiMicList, so the next multi-mic push diffs against an empty list.
     */
    fun clear() {
        micList.clear()
        mutiMicList.clear()
    }
}
