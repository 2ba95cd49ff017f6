/*
 * Neither call keeps state: loadTagConfig does nothing and getTagByActType answers null for every
 * actType, which callers must take as no tag.
 */
package com.duowan.makefriends.person.giftwall

/**
 * The tags shown on gift wall items, by the gift's activity type. The repo holds no tag
 * configuration, so no gift has a tag.
 */
object GiftWallTagLogic {

    fun loadTagConfig() {
    }

    fun getTagByActType(actType: Int): GiftWallTag? = null
}

class GiftWallTag(val tagName: String, val tagBgImgUrl: String)
