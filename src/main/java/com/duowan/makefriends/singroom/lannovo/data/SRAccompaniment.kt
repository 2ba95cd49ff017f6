package com.duowan.makefriends.singroom.lannovo.data

/**
 * 伴奏推送
 */
data class SRAccompaniment(
    val computeItems: List<SRComputeItem>?,
    val order: Int?,
    val total: Int?,
    val songDetail: SRSongDetail?,
    val startGrabTime: Long?,
    val grabCountdownMills: Long?,
    val grabRange: Long?,
    val timeoutMills: Long?
)
