/*
 * Every level may be null: the room, and inside it the name and the owner.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.data

/**
 * A subscribed room and its owner.
 */
data class SubscribedRoom(val room: Room?) {

    data class Room(val sid: Long, val ssid: Long, val name: String?, val owner: Owner?)

    data class Owner(val uid: Long)
}
