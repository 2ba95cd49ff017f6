/*
 * List item for one player in a preparation round that maps to the player item layout, is keyed by
 * player id and redraws when its round or player differs.
 */
package com.duowan.makefriends.game.holder

import shared.diff.data.bean.BaseDiffBean

class PreparePlayerData(val roundId :String, val player :Long): BaseDiffBean<PreparePlayerData>() {
    override fun getItemViewId(): Int {
        return PlayersItemHolder.getItemId()
    }

    override fun uniqueItemFeature(): Any {
        return player
    }

    override fun areUISame(data: PreparePlayerData): Boolean {
        return roundId == data.roundId && player == data.player
    }
}
