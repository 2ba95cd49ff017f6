package com.duowan.makefriends.singroom.lannovo.data

/**
 * 约唱歌曲详情
 */
data class SRSongDetail(
    val songId: String,
    val name: String,
    val showLyric: Array<String>,
    val singLyric: Array<String>,
    val originalSinger: String,
    val downloadUrl: String,
    val uid: Long
)
