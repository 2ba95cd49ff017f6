/*
 * Leave notification adding a nullable kick flag to the inherited player id; open for subclassing.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep

@Keep
open class LeaveGameNotifyRes(
        var kick: Boolean? = null
) : PlayerGameNotifyRes()
