package com.duowan.makefriends.room.roommember

// Keys and values of the member list diff payload
const val MEMBER_INFO_UPDATE_TYPE = "RoomUpdateType"
/**
 * Later checks in appendDiffPayload overwrite earlier ones; the values only need to be distinct.
 */
const val MEMBER_INFO_NAME = 0
const val MEMBER_INFO_GROWN = 1
const val MEMBER_INFO_RANK = 2
const val MEMBER_INFO_ROLE = 3
