/*
 * Groups single-method callback interfaces for singing-room events: state changes, game progress,
 * join results, rank, follow, leave and dashboard data. Implementers take only the contracts they
 * need.
 */
package com.duowan.makefriends.singroom

import com.duowan.makefriends.common.protocol.nano.XhSingerGame
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.lannovo.data.SRDashBoardBean
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify
import com.duowan.makefriends.singroom.lannovo.data.SRSingerSongComputeNotify
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo

interface SingingNotification {

    interface SingingState {
        /**
         * The state arrives as a raw Int, not as the SingingState enum.
         */
        fun updateState(newState: Int)
    }

    interface ISingStateData {
        fun notifyAccompaniment(notify: SRAccompaniment?)
        /**
         * Both arguments are nullable, so implementers must handle a missing time or game id.
         */
        fun notifyCountDown(countDownTime: Long?, gameId: String?)
        fun notifyStartSing(notify: SRSingSongNotify?)
        fun notifyOpportunity(notify: XhSingerGame.SingerMicrophoneShowNotify?)
        fun notifyComputing()
        /**
         * The list is passed as MutableList, so the receiver can change it in place.
         */
        fun onRankComputeNotify(userList: MutableList<SRUserInfo>, gameId: String?)
        fun notifyComputeResult(computeResult: SRSingerSongComputeNotify)
    }

    interface JoinRoomResultNotify {
        /**
         * errorCode and errorMsg default to null, so a success call can pass just the flag.
         */
        fun onJoinRoomResult(success: Boolean, errorCode: Int? = null, errorMsg: String? = null)
    }

    interface OnUserRankChangeNotify {
        fun onUserRankChange()
    }

    interface IFollowStatusChangeNotify {
        fun onFollowStatusChange(isFollow: Boolean, targetUid: Long)
    }

    interface OnLeaveRoom{
        fun onLeaveRoom()
    }

    interface IFetchMatchDashBoardDataCallback {
        fun onFetchMatchDashBoardData(dashboardData: SRDashBoardBean)
    }
}
