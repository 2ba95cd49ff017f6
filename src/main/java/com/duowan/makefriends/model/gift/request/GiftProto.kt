/*
 * Singleton that turns a received-gift query into PersonModel's query for all of the user's gifts.
 */
package com.duowan.makefriends.model.gift.request

import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.person.PersonModel

/**
 * The gift service's requests.
 */
class GiftProto private constructor() {

    companion object {
        private val instance = GiftProto()

        @JvmStatic
        fun getInstance(): GiftProto = instance
    }

    /**
     * Returns this same instance, so getInstance().giftProto is getInstance().
     */
    val giftProto: GiftProto
        get() = this

    /**
     * Asks for the gifts uid received; the request carries only the user, the gift service
     * answers the whole list.
     */
    fun queryRecvGift(uid: Long, onlyWallType: Boolean, type: Int, count: Int) {
        MakeFriendsApplication.instance().getModel(PersonModel::class.java).queryUserAllGifts(uid)
    }
}
