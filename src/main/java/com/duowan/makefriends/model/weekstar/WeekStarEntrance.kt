/*
 * Immutable value holding the week-star entry's display flag, link, rank and gift.
 */
package com.duowan.makefriends.model.weekstar

data class WeekStarEntrance(
        val isDisplay: Boolean,
        val url: String?,
        val rank: Long?,
        val giftId: Long?,
        val giftUrl: String?
)
