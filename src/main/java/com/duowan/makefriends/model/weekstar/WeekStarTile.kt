/*
 * Immutable value pairing a week-star tile id with an optional name.
 */
package com.duowan.makefriends.model.weekstar

data class WeekStarTile (
        val id: Long,
        val name: String?
)
