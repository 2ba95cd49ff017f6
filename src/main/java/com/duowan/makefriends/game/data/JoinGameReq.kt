/*
 * Join request for a round; roundId defaults to an empty string, not null.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class JoinGameReq(
        var roundId: String? = ""
)
