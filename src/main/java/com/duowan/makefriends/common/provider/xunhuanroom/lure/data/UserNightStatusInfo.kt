package com.duowan.makefriends.common.provider.xunhuanroom.lure.data

/**
 * A user seen in the night zone.
 */
data class UserNightStatusInfo(val uid: Long = 0L)
