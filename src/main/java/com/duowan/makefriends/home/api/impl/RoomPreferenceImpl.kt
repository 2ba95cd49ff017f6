/*
 * Stores the hot tab's rooms as one Gson JSON string under a fixed key in a private preferences
 * file, and reads it back. Each save replaces the whole list.
 */
package com.duowan.makefriends.home.api.impl

import android.content.Context
import com.duowan.makefriends.common.provider.app.IRoomPreferenceAPi
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo
import com.duowan.makefriends.framework.context.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallanex.hub_annotation.HubInject

/**
 * Keeps the hot tab's rooms as JSON in the app's preferences.
 */
@HubInject(api = [IRoomPreferenceAPi::class])
class RoomPreferenceImpl : IRoomPreferenceAPi {

    private val gson = Gson()

    private fun prefs() = AppContext.getApplicationContext().getSharedPreferences("home_room_cache", Context.MODE_PRIVATE)

    override fun getCacheRoomList(): MutableList<HotRoomInfo>? {
        // Nothing saved gives null. JSON that Gson can't parse into the list also gives null, so a
        // bad cache is ignored rather than thrown.
        val json = prefs().getString("hot_rooms", null) ?: return null
        return try {
            gson.fromJson<MutableList<HotRoomInfo>>(json, object : TypeToken<MutableList<HotRoomInfo>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveRoomList(rooms: List<HotRoomInfo>) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        prefs().edit().putString("hot_rooms", gson.toJson(rooms)).apply()
    }
}
