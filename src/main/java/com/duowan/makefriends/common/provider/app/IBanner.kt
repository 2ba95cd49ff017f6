package com.duowan.makefriends.common.provider.app

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.app.callback.IBannerCallback

/**
 * The banners of the pages.
 */
interface IBanner : ICoreApi {

    /** The banners of the topic and moments pages. */
    fun getBannerForTopic(callback: IBannerCallback)
}
