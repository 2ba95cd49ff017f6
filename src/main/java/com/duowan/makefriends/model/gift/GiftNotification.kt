/*
 * Observer interface notified with the list of a user's received gift details.
 */
package com.duowan.makefriends.model.gift

import com.duowan.makefriends.model.gift.bean.UserGiftDetail

/**
 * 礼物Publish
 */
interface GiftNotification {
    interface OnPersonalGifts {
        fun onPersonalGiftsFetched(userAllGiftDetails: List<UserGiftDetail>)
    }
}
