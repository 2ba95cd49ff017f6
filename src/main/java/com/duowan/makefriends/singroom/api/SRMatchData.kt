/*
 * Mutable holder for one match's state. Each field starts at an empty default and is filled in as
 * matching and joining go on.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.singroom.lannovo.data.SRDashBoardBean
import com.duowan.makefriends.singroom.lannovo.data.SRMatchNotifyBean

/**
 * 匹配项数据
 */
class SRMatchData {
    var sid: Long = 0
    var matchStatus: EMatchStatus = EMatchStatus.None
    var joinCode: SREJoinCode = SREJoinCode.JOIN_NONE
    var matchId: String? = null // 当前匹配的身份
    /**
     * ISingMatch.getMatchDelaySeconds returns this field directly, so it also serves as the match
     * delay in seconds.
     */
    var capacity: Int = 10 // 最大容量

    var matchNotify: SRMatchNotifyBean? = null
    var dashBoardData: SRDashBoardBean? = null
}
