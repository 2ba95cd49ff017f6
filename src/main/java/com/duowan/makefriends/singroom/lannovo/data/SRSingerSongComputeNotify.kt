package com.duowan.makefriends.singroom.lannovo.data

/**
 * 歌手演唱评级计算结果
 */
data class SRSingerSongComputeNotify(
    val uid: Long,
    val songComputeStatus: SRESongComputeStatus,
    val isUpload: Boolean,
    val timeoutMiulls: Long,
    val computeStatus: List<SRUserInfo>,
    val gameStatus: Int
)
