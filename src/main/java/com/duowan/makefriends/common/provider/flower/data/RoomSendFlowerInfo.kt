package com.duowan.makefriends.common.provider.flower.data

/** One flower given in the room: by whom, to whom, how many, and whether a big one. */
data class RoomSendFlowerInfo(val senderUid: Long?, val receiverUid: Long?, val count: Long?, val bigFlower: Boolean?)
