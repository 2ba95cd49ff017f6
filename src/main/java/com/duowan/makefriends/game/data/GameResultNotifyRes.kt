/*
 * Result notification for one player: degree, throw and pass flags, a display timeout and a
 * game-finished flag, all null by default.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
data class GameResultNotifyRes(
        var degree: Double? = null,
        var throwSuccess: Boolean? = null,
        var passed: Boolean? = null,
        var displayTimeout: Int? = null,
        var gameFinished: Boolean? = null
) : PlayerGameNotifyRes()
