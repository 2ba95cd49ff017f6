/*
 * Joins a voice channel and then the game for a singing match, and leaves both. joinRoom stores
 * the context returned by joinChannel together with matchId and uids. The channel callbacks,
 * registered in onCreate, are compared against that context so that results for other joins are
 * ignored. On channel success the game join request is sent; its result goes to the singing hub,
 * and failures also go to the join-result notification. A context of -1 means no channel is held.
 */
package com.duowan.makefriends.singroom.api.impl

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.zallanex.hub_annotation.HubInject
import com.zallanex.taskscheduler.TaskScheduler
import kotlin.LazyThreadSafetyMode

@HubInject(api = [IJoinAndLeaveRoom::class])
class SRJoinAndLeaveRoomLogic : ChannelCallbacks.JoinChannelFail, ChannelCallbacks.JoinChannelSuccess, IJoinAndLeaveRoom {

    private val logger: SLogger = SLoggerFactory.getLogger(Transfer.getHub(ISinging::class.java).getLogTag("SRJoinAndLeaveRoomLogic"))

    /**
     * These three fields are set together in joinRoom and read when the channel join succeeds.
     */
    private var currentMatchId: String = ""
    private var currentUids: List<Long> = emptyList()
    private var currentChannelContext: Long = -1L


    private val channelApiLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {  Transfer.getHub(IChannel::class.java)  }
    private val channelApi: IChannel
      get() = channelApiLazy.value

    private val singLogicLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {  Transfer.getHub(ISinging::class.java)  }
    private val singLogic: ISinging
      get() = singLogicLazy.value

    override fun onCreate() {
        Transfer.register(this)
    }


    override fun joinRoom(asid: Long, sid: Long, matchId: String, uids: List<Long>) {
        val joinRunnable = Runnable {
            currentChannelContext = channelApi.joinChannel(asid, sid, true)
            currentMatchId = matchId
            currentUids = uids
        }
        val inRoom = singLogic.isMeInRoom()
        logger.info("joinRoom $asid $asid $matchId context $currentChannelContext inRoom $inRoom")

        // When already in a room, it first leaves using its own current context, so leaveRoom's
        // check passes. It then hands joinRunnable and 200 to TaskScheduler.a instead of running
        // it directly.
        if (inRoom) {
            leaveRoom(getLeaveRoomContext())
            TaskScheduler.a(joinRunnable, 200)
        } else {
            // When not in a room, the join runs at once on the calling thread.
            joinRunnable.run()
        }
    }

    override fun cancelJoin() {
        logger.info("cancelJoin $currentChannelContext")
        // Unlike leaveRoom, this does not check the context or tell the singing hub.
        channelApi.leaveChannelByContext(currentChannelContext)
        currentChannelContext = -1
    }

    override fun onJoinChannelSuccess(channelContext: Long, asid: Long, sid: Long, ssid: Long) {
        // Drops callbacks whose context no longer matches, for example a join replaced by a newer
        // joinRoom.
        if (currentChannelContext != channelContext) return
        logger.info("onJoinChannelSuccess $sid $sid $currentMatchId")
        XhSingerGameLannoVo.instance.sendJoinGame(currentMatchId, currentUids) { result, response ->
            if (result == 0) {
                Transfer.getHub(IRoomVoice::class.java).setAudioToken(response?.audioToken)
                // apply writes this join's uids into the response before it is handed on.
                singLogic.joinRoomResult(true, response?.apply {
                    userIds = currentUids
                })
            } else {
                singLogic.joinRoomResult(false, null)
                Transfer.getObserver(SingingNotification.JoinRoomResultNotify::class.java).onJoinRoomResult(false, result, "进入游戏失败")
            }
        }
    }

    override fun onJoinChannelFail(context: Long, aid: Long, oid: Long, subId: Long, result: Int) {
        if (currentChannelContext != context) return
        logger.info("onJoinChannelFail $currentChannelContext")
        singLogic.joinRoomResult(false, null)
        // Channel failures report -1, not the channel's own result code.
        Transfer.getObserver(SingingNotification.JoinRoomResultNotify::class.java).onJoinRoomResult(false, -1, "进入频道失败")
    }

    override fun leaveRoom(context: IJoinAndLeaveRoom.Context) {
        logger.info("onLeaveRoom $currentChannelContext context.mChannelContext ${context.mChannelContext}")
        // If context 5 was captured and a rejoin then produced 7, leaveRoom(5) does nothing. A
        // context of -1 is never left.
        if (context.mChannelContext == currentChannelContext && context.mChannelContext != -1L) {
            singLogic.leaveRoom()
            channelApi.leaveChannelByContext(currentChannelContext)
            currentChannelContext = -1
        }
    }

    override fun getLeaveRoomContext(): IJoinAndLeaveRoom.Context {
        // Returns a snapshot of the context, so a later leaveRoom affects only this channel.
        val tmpChannelContext = currentChannelContext
        logger.info("getLeaveRoomContext $tmpChannelContext")
        return IJoinAndLeaveRoom.Context().also {
            it.mChannelContext = tmpChannelContext
        }
    }

}
