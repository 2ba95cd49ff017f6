/*
 * Response for a game lookup, holding a GameData that stays null when absent.
 */
package com.duowan.makefriends.game.data

import androidx.annotation.Keep
import com.duowan.makefriends.common.provider.game.data.GameData

@Keep
data class GetGameDataRes(
        var game: GameData? = null
): Res()
