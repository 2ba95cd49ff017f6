package com.duowan.makefriends.home.api

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.home.data.HomeAnnouncement

/**
 * The room-list home's notice.
 */
interface IHomeAnnouncement : ICoreApi {

    /** The notice to show, as it changes; no value while there is none. */
    fun initHomeAnnouncement(): LiveData<HomeAnnouncement>
}
