/*
 * The codes that IRoomProvider's entry calls take as otherType, beside an EnterRoomSource code.
 */
package com.duowan.makefriends.common.provider.room.data

/**
 * The finer place a user entered a room from.
 */
object OtherType {
    const val SOURCE_0 = 0
    const val SOURCE_35 = 35
    const val SOURCE_43 = 43
    const val SOURCE_45 = 45
}
