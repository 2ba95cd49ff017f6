/*
 * Immutable event payload that carries a result code and an amount for a treasure response.
 */
package com.duowan.makefriends.model.weekstar.events

data class WeekStar_OnGetTreasureRes_EventArgs(val code: Int, val amount: Long)
