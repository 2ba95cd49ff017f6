/*
 * Holds a user's uid with rank, grab and successful sing counts, each defaulting to 0.
 */
package com.duowan.makefriends.singroom.lannovo.data

data class SRUserInfo(
    val uid: Long,
    val rank: Int = 0,
    val grabCount: Int = 0,
    val singSucCount: Int = 0
)
