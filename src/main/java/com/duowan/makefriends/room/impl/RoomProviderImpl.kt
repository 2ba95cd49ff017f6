/*
 * Carries out the room provider interface by forwarding to RoomChatActivity. enterRoom builds an
 * SRoomId from sid and ssid and joins it as a normal play type with an empty password, while
 * enterMyRoom opens the user's own room with the user's portrait.
 */
package com.duowan.makefriends.room.impl

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.provider.room.IRoomProvider
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.room.RoomChatActivity
import nativemap.java.Types

/**
 * Entering rooms for the other modules: through RoomChatActivity's join, which shows the join
 * progress and opens the room screen.
 */
class RoomProviderImpl : IRoomProvider {

    override fun onCreate() {
    }

    override fun enterRoom(context: Context, sid: Long, ssid: Long, portrait: String?, source: Int, otherType: Int) {
        val roomId = Types.SRoomId()
        roomId.sid = sid
        roomId.ssid = ssid
        RoomChatActivity.join(context, roomId, "", portrait, Types.TPlayType.EPlayTypeNormal, false)
    }

    override fun enterMyRoom(activity: Activity, source: Int, otherType: Int) {
        // If getModel returns null, the safe call passes a null portrait instead of throwing.
        RoomChatActivity.start(activity, MakeFriendsApplication.instance().getModel(PersonModel::class.java)?.myPortraitUrl)
    }
}
