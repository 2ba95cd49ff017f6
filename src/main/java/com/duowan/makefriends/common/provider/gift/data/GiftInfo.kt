/*
 * Plain value holders; desc and its actType are both nullable.
 */
package com.duowan.makefriends.common.provider.gift.data

/**
 * A gift of the catalogue: its icon, and its activity type in desc.
 */
class GiftInfo(val icon: String, val desc: GiftDesc?)

class GiftDesc(val actType: Long?)
