package com.duowan.makefriends.singroom.lannovo.data

/**
 * 约唱抢麦结果
 */
data class SRComputeItem(
    val grabCount: Int?,
    val rank: Int?,
    val successCount: Int?,
    val uid: Long?
)
