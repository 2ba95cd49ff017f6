/*
 * Declares synchronous reads of the gift catalogue and of the diamond balance.
 */
package com.duowan.makefriends.common.provider.gift

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.gift.data.GiftInfo

/**
 * The gift catalogue.
 */
interface IGiftProtoApi : ICoreApi {

    /**
     * Nullable, so callers must handle ids with no known gift.
     */
    fun getGiftInfo(propsId: Long): GiftInfo?

    /** The diamonds the user holds. */
    fun getDiamondAmount(): Long
}
