package com.duowan.makefriends.common.provider.xunhuanroom.data

/**
 * A user's super VIP level.
 */
class SuperVipInfo(val uid: Long, val level: Int)
