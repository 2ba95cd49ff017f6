/*
 * Each nested interface is a single callback, so an observer implements only the events it wants.
 */
package com.duowan.makefriends.common.provider.xunhuan.callback

import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleHint
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo

/**
 * What the noble service tells its observers (Transfer.getObserver) and its callers.
 */
interface INoblePrivilegeCallback {

    /** The logged-in user's grade went up or down. */
    interface INobleChange {
        /**
         * info may be null.
         */
        fun onNobleChangeNotify(info: NobleChangeInfo?)
    }

    /** Some user's noble info was fetched or broadcast. */
    interface INobleInfoFetchCallback {
        /**
         * Fires for the fetched or broadcast info of any user, not only the logged-in one.
         */
        fun onNobleInfoFetchCallback(info: NobleInfo)
    }

    /** A user's grade change was broadcast. */
    interface INobleChangeBroadcast {
        fun onNobleChangeBroadcast(info: NobleInfo)
    }

    /** The answer to one getNobleInfo call. */
    interface INobleInfo {
        /**
         * Always gets a non-null info.
         */
        fun onNobleInfoCallback(info: NobleInfo)
    }

    /**
     * Has the same shape as INoblePrivilege.onGetNobleInfo: an errorCode with the info, the change
     * info and the hints, each of which may be null.
     */
    interface IGetNobleInfo {
        fun onGetNobleInfo(errorCode: Int, nobleInfo: NobleInfo?, nobleChangeInfo: NobleChangeInfo?, nobleHints: List<NobleHint>?)
    }

    /** The item background image of this url was downloaded. */
    interface INobleInfoBgCallback {
        /**
         * Only the url is passed, so a listener reads the bitmap back through
         * INoblePrivilege.getItemBg.
         */
        fun onDownloaded(url: String)
    }
}
