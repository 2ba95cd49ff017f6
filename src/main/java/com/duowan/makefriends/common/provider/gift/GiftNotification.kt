/*
 * A namespace for gift observer types; each nested interface is one notification with a single
 * handler.
 */
package com.duowan.makefriends.common.provider.gift

import com.duowan.makefriends.common.provider.gift.data.QueryRecvGiftResultData

interface GiftNotification {

    /** The answer to a query of the gifts a user received (the gift wall). */
    interface PersonGiftWallQueryResultNotification {
        fun onPersonalGiftWallResultNotification(result: QueryRecvGiftResultData)
    }
}
