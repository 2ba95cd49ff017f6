package com.duowan.makefriends.common.provider.qymoment.data

/**
 * An unread count shown as a red dot.
 */
data class RedDotCount(val count: Int)
