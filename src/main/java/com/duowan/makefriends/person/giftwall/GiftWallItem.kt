package com.duowan.makefriends.person.giftwall

/**
 * One gift on a user's gift wall: the gift, its icon, how many were received and its tag.
 */
data class GiftWallItem(val propsId: Long, val icon: String, val count: Int, val tagName: String, val tagBgImgUrl: String)
