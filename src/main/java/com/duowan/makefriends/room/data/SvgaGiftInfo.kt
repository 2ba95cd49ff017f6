/*
 * Holds the from and to user ids and the gift id for one gift.
 */
package com.duowan.makefriends.room.data

data class SvgaGiftInfo(val fromUid: Long, val toUid: Long, val giftId: Long)
