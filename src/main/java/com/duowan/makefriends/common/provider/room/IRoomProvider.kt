package com.duowan.makefriends.common.provider.room

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * Entering the voice rooms, as the other modules ask for it. The source and other type tell the
 * room where the user came from (EnterRoomSource, OtherType).
 */
interface IRoomProvider : ICoreApi {

    /** Joins the room sid/ssid; the portrait is shown while it loads. */
    fun enterRoom(context: Context, sid: Long, ssid: Long, portrait: String?, source: Int, otherType: Int)

    /** Opens the user's own room, creating it when there is none. */
    fun enterMyRoom(activity: Activity, source: Int, otherType: Int)
}
