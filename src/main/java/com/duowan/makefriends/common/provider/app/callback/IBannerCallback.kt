/*
 * Receives a banner request's outcome: either the banner list or the exception that ended it.
 */
package com.duowan.makefriends.common.provider.app.callback

import com.duowan.makefriends.main.data.Banner

interface IBannerCallback {
    fun onReceiveBanner(banners: List<Banner>)

    fun onError(exception: Exception)
}
