/*
 * Groups the singing feature's callback interfaces: dialog exit confirmation, the match join
 * result as an SREJoinCode, game start, the online count reply and share success reporting. Each
 * nested interface declares exactly one method.
 */
package com.duowan.makefriends.common.provider.singing.callback

import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.common.provider.singing.data.ShareType

/**
 * Describe:抽取各个接口回调
 */
interface ISingingCallBack {
    interface IDialog {
        fun onExit(confirm: Boolean)
    }

    interface IJoinMatchResultCallback {
        fun onJoinMatchResult(joinResult: SREJoinCode)
    }

    interface OnMatchSingingGameStart {
        fun onMatchSingingGameStart()
    }

    interface sendGetSingingOnlineNumberReq{
        fun onSendGetSingingOnlineNumberReq(count: Int)
    }

    interface IShared {

        fun reportShareSuccess(shareType: ShareType)

    }
}
