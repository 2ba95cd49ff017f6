package com.duowan.makefriends.game.data

import androidx.annotation.Keep

/**
 * The base of the game service's notifications (PlayerGameNotifyRes and those built on it).
 */
@Keep
open class GameNotifyRes
