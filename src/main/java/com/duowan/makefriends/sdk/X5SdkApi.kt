/*
 * The web kernel's start-up call, made once at app start; it keeps no state of its own.
 */
package com.duowan.makefriends.sdk

import android.content.Context
import com.duowan.makefriends.InitializeService

/**
 * The X5 web kernel's set-up at start: it hands the work to InitializeService, which runs the
 * kernel's initializer off the main thread.
 */
object X5SdkApi {
    @JvmStatic
    fun init(context: Context) {
        InitializeService.start(context)
    }
}
