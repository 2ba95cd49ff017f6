package com.duowan.makefriends.singroom.lannovo.data

/**
 * 约唱歌曲演唱状态通知
 */
data class SRSingSongNotify(
    val computeItems: List<SRComputeItem>?,
    val singUid: Long,
    val timeout:Long,
    val gameStatus: Int,
    val durationTime:Long,
    val songId: String
)
