package com.duowan.makefriends.common.provider.navigator

import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The app's screens for the modules.
 */
interface INavigatorApi : ICoreApi {

    /** The notices screen; from is where it was opened. */
    fun toMsgNotice(context: Context, from: Int)
}
