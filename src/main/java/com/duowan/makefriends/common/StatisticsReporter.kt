/*
 * Sends a room event to StatisticsLogic, with the sid and the owner uid joined by a comma as its
 * detail, e.g. "12,34".
 */
package com.duowan.makefriends.common

/**
 * Reports an event of a room: the room's sid and its owner's uid go with it.
 */
object StatisticsReporter {

    fun report(event: String, sid: Long, ownerUid: Long) {
        StatisticsLogic.getInstance().reportDetailEvent(event, "$sid,$ownerUid")
    }
}
