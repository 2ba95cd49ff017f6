package com.duowan.makefriends.sdk

import android.content.Context
import com.duowan.makefriends.InitializeService

/**
 * The X5 web kernel's set-up at application start: it runs in the background, in InitializeService.
 */
object X5SdkApi {

    @JvmStatic
    fun init(context: Context) {
        InitializeService.start(context)
    }
}
