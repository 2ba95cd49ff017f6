package com.duowan.makefriends.common.provider.xunhuanroom.lure.data

/**
 * One night-tease message: a text (msgType 1) or a voice clip (mediaUrl, mediaTime in seconds).
 */
data class NightTeaseMsgInfo(
    var id: Long = 0L,
    var uid: Long = 0L,
    var msgType: Int = 0,
    var text: String = "",
    var mediaUrl: String = "",
    var mediaTime: Long = 0L
)
