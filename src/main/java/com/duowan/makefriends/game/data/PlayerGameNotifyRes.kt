/*
 * Open base for one-player notifications, adding a nullable player id to GameNotifyRes.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
open class PlayerGameNotifyRes(
        var player: Long? = null
): GameNotifyRes()
