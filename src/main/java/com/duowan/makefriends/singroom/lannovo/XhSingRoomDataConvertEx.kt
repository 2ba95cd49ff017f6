/*
 * Extension functions turn XhSingerMatch and XhSingerGame protocol messages into the app's SR data
 * beans, so callers don't read the nano types directly. The converters on nullable receivers fill
 * in defaults field by field (0, empty string, empty list or array, false, -1 for the current
 * index), so a null message still gives a complete bean. toJoinResult and
 * toSingerSongComputeNotify pass each list element to toSongDetail and toUserInfo.
 */
package com.duowan.makefriends.singroom.lannovo

import com.duowan.makefriends.common.protocol.nano.XhSingerGame
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch
import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.singroom.lannovo.data.SRDashBoardBean
import com.duowan.makefriends.singroom.lannovo.data.SRESongComputeStatus
import com.duowan.makefriends.singroom.lannovo.data.SRJoinReaBean
import com.duowan.makefriends.singroom.lannovo.data.SRJoinResult
import com.duowan.makefriends.singroom.lannovo.data.SRMatchNotifyBean
import com.duowan.makefriends.singroom.lannovo.data.SRSingerSongComputeNotify
import com.duowan.makefriends.singroom.lannovo.data.SRSongDetail
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo

fun XhSingerMatch.JoinRes.toJoinReaBean(): SRJoinReaBean {
    // The raw code is mapped through SREJoinCode.fromJoinCode, while the message and match id are
    // passed on unchanged.
    return SRJoinReaBean(SREJoinCode.fromJoinCode(this.getCode()), this.getMessage(), this.getMatchId())
}

fun XhSingerMatch.GetDashboardRes.toDashBoardBean(): SRDashBoardBean  {
    // toList copies recentUser into a new List instead of handing the message's array to the bean.
    return SRDashBoardBean(this.recentUser.toList())
}

fun XhSingerMatch.MatchInfo?.toMatchNotifyBean() : SRMatchNotifyBean {
    return SRMatchNotifyBean(this?.matchId ?: 0,
        this?.uids?.toList()?: listOf(),
        this?.getExtend()?: "")
}

fun XhSingerGame.SingerJoinRes?.toJoinResult(): SRJoinResult {
    // With a null receiver, every field falls back: no songs, an empty payload, an empty session
    // id, start time 0 and current index -1.
    return SRJoinResult(this?.songs?.map {
        it.toSongDetail()
    } ?: emptyList(),
        this?.getPayload()?.toByteArray() ?: ByteArray(0),
        this?.getSessionId() ?: "",
        this?.getStartTime() ?: 0,
        this?.getCurrentIndex() ?: -1)
}

fun XhSingerGame.SongDetail?.toSongDetail(): SRSongDetail {
    return SRSongDetail(this?.getSongId() ?: "",
        this?.getSongName() ?: "",
        this?.singerNames ?: emptyArray(),
        this?.tags ?: emptyArray(),
        this?.getLyricUrl() ?: "",
        this?.getAccompanyUrl() ?: "",
        this?.getDuration() ?: 0)
}

fun XhSingerGame.ComputeItem.toUserInfo(): SRUserInfo {
    return SRUserInfo(this.getUid(), this.getRank())
}

fun XhSingerGame.SingerSongComputeNotify?.toSingerSongComputeNotify(): SRSingerSongComputeNotify {
    // A null message gives the status SRESongComputeStatus.fromStatus(0), so the default status
    // depends on how that function maps 0.
    return SRSingerSongComputeNotify(this?.getGameId() ?: 0,
        SRESongComputeStatus.fromStatus(this?.getStatus() ?: 0),
        this?.getIsFinish() ?: false,
        this?.getSingerUid() ?: 0,
        this?.items?.map { it.toUserInfo() } ?: emptyList(),
        this?.getRemainTime() ?: 0)
}
