/*
 * Wraps the proto SDK session for a single channel. joinChannel registers this object as the
 * session's watcher and sends the join. Every event the session then delivers is posted to the
 * main looper and dispatched by type, either to the list, mic-queue and permission holders or
 * straight to Transfer observers. init must run first, because the mic queue and permission
 * holders exist only after it; until then their events are dropped by the safe calls. sid and
 * subSid change only on a successful join result, and leaveChannel resets them and clears all held
 * state.
 */
package com.duowan.makefriends.sdkp.channel

import android.os.Handler
import android.os.Looper
import com.bratevik.base.IWatcher
import com.bratevik.base.ProtoEvent
import com.bratevik.outlet.IProtoMgr
import com.bratevik.outlet.ISession
import com.bratevik.outlet.SessEvent
import com.bratevik.outlet.SessMicEvent
import com.bratevik.outlet.SessRequest
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.CContext
import com.duowan.makefriends.sdkp.login.RunTimeCallback

/**
 * The proto SDK's session as the app uses it, one channel at a time: it sends the join, leave and
 * text requests, and turns the session's events, on the main thread, into the channel state that
 * ChannelInfoList, ChannelUserList, ChannelMicQueue and UserChannelPermission keep, reported
 * through ChannelApiCallback.
 */
object ChannelApi : IWatcher {

    private const val TAG = "ChannelApi"

    /**
     * Events may arrive on any thread; posting through this handler makes handleEvent, and every
     * state change it makes, run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var callback: RunTimeCallback? = null
    private val channelInfoList = ChannelInfoList()
    private val channelUserList = ChannelUserList()
    private var micQueue: ChannelMicQueue? = null
    private var permission: UserChannelPermission? = null

    /**
     * Both stay 0 until a successful join result arrives, and both go back to 0 in leaveChannel.
     */
    private var sid = 0L
    private var subSid = 0L

    /**
     * Only the first call takes effect.
     */
    fun init(cb: RunTimeCallback) {
        // A second call is ignored, so the mic queue and permission holders keep the first
        // callback.
        if (callback != null) return
        callback = cb
        micQueue = ChannelMicQueue(cb)
        permission = UserChannelPermission(cb)
    }

    fun getSession(): ISession? = IProtoMgr.instance().sess

    /**
     * The top channel of the last successful join, 0 when none.
     */
    fun currentSid(): Long = sid

    fun currentSubSid(): Long = subSid

    /**
     * Returns the context that the join's result carries back (ChannelApiCallback.JoinChannelRes).
     */
    fun joinChannel(sid: Long, asid: Long, subSid: Long): Long {
        // A fresh id from CContext goes out as the request's ctx string and comes back in the join
        // result, which is how the caller matches this join to its answer.
        val context = CContext.nextId()
        SLog.info(TAG, "joinChannel sid $sid asid $asid subSid $subSid context $context")
        val req = SessRequest.SessJoinReq(sid, asid, subSid)
        req.setCtx(context.toString())
        // With no session nothing is sent, and no join result follows for the returned context.
        getSession()?.let {
            // Watching before sending means the join result cannot arrive before this object is
            // registered to receive it.
            it.watch(this)
            it.sendRequest(req)
        }
        return context
    }

    fun leaveChannel(sid: Long) {
        SLog.info(TAG, "leaveChannel $sid")
        // The local state below is cleared at once, not when a leave result comes back, so the
        // channel data is gone even when there is no session and nothing is sent.
        getSession()?.sendRequest(SessRequest.SessLeaveReq(sid))
        this.sid = 0
        subSid = 0
        channelInfoList.clear()
        channelUserList.clear()
        micQueue?.clear()
        permission?.clearRoles()
    }

    fun sendText(sid: Long, text: String) {
        getSession()?.sendRequest(SessRequest.TextChatReq(sid, text))
    }

    override fun onEvent(event: ProtoEvent?) {
        // A null event is dropped before anything is posted.
        event ?: return
        mainHandler.post { handleEvent(event) }
    }

    private fun handleEvent(event: ProtoEvent) {
        // Event types not listed here fall through and are ignored. A null text becomes an empty
        // string, because ChannelText takes a non-null text.
        when (event) {
            is SessEvent.ETSessJoinRes -> onJoinRes(event)
            is SessEvent.ETGetChInfoKeyVal -> channelInfoList.onGetChInfoKeyVal(event)
            is SessEvent.ETGetSubChInfoKeyVal -> channelInfoList.onGetSubChInfoKeyVal(event)
            is SessEvent.ETSessOnlineCount -> channelInfoList.onSessOnlineCount(event)
            is SessEvent.ETSessUInfoPage -> channelUserList.onUserInfoPage(event)
            is SessEvent.ETSessChannelRolers -> permission?.updateRoles(event)
            is SessMicEvent.ETSessMic -> micQueue?.onMicEvent(event)
            is SessEvent.ETSessOnText -> Transfer.getObserver(ChannelApiCallback.ChannelText::class.java)
                    .onChannelText(event.sid, event.uid, event.nickname, event.text ?: "", event.extInfo)
            is SessEvent.ETTextChatSvcResultRes -> if (event.reason != SessEvent.ETTextChatSvcResultRes.PASS) {
                Transfer.getObserver(ChannelApiCallback.ChannelTextRes::class.java).onChannelTextRes(event.reason)
            }
        }
    }

    private fun onJoinRes(res: SessEvent.ETSessJoinRes) {
        SLog.info(TAG, "onJoinRes $res ctx ${res.ctx}")
        // A failed join keeps the previous sid and subSid, so currentSid still names the channel
        // from before.
        if (res.mSuccess) {
            sid = res.mRootSid
            subSid = res.mSubSid
        }
        // A ctx of "17" gives 17, while a null or non-numeric ctx gives 0; the result is passed on
        // for failed joins too.
        val context = res.ctx?.toLongOrNull() ?: 0L
        Transfer.getObserver(ChannelApiCallback.JoinChannelRes::class.java)
                .onJoinChannelRes(context, res.mSuccess, res.mAsid, res.mRootSid, res.mSubSid, res.mErrId)
    }
}
