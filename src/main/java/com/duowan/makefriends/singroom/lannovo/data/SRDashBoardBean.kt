/*
 * Holds a plain list of recent user ids as Long values.
 */
package com.duowan.makefriends.singroom.lannovo.data

data class SRDashBoardBean(
    val recentUsers: List<Long>

)
