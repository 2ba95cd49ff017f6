/*
 * Join response carrying the heartbeat interval, null when the field is absent.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class JoinGameRes(
        var hbInterval: Int? = null
): Res()
