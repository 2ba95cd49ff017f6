/*
 * Prepare response carrying a round id and a heartbeat interval, both null when absent.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class PrepareGameRes(
        var roundId: String? = null,
        var hbInterval: Int? = null
): Res()
