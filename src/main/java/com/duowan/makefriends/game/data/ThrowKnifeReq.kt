/*
 * Holds one knife throw's angle plus success and manual flags.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class ThrowKnifeReq(
    var degree: Double? = 0.0,
    var success: Boolean? = false,
    var manual: Boolean? = false
)
