/*
 * The codes that IRoomProvider's entry calls take as their source argument.
 */
package com.duowan.makefriends.common.provider.room.data

/**
 * Where a user entered a room from.
 */
object EnterRoomSource {
    const val SOURCE_0 = 0
    const val SOURCE_3 = 3
    const val SOURCE_7 = 7
    const val SOURCE_13 = 13
}
