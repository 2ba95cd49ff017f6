package com.duowan.makefriends.game.data

import androidx.annotation.Keep

/**
 * The base of the game service's responses (JoinGameRes, PrepareGameRes, ...).
 */
@Keep
open class Res
