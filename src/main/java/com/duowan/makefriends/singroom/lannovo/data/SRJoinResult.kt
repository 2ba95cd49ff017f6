/*
 * Bundles song details, an audio token, tips and timing values.
 */
package com.duowan.makefriends.singroom.lannovo.data

/**
 * 约唱抢麦结果
 */
data class SRJoinResult(
    val songDetail: List<SRSongDetail>,
    val audioToken: ByteArray,
    val guideTips: String,
    val timeOut: Long,
    val heartBeatInterval: Long
) {
    /**
     * A body property, so equals, hashCode and copy ignore it.
     */
    var userIds: List<Long> = emptyList()
    var hint: String? = null
}
