/*
 * Dismiss notification naming a round and a reason, both null unless set.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class GameDismissNotifyRes(
        var roundId: String? = null,
        var reason: String? = null
)
