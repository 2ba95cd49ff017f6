/*
 * Java reads the field mIsFormalServer directly, and the Kotlin property isFormalServer only
 * forwards to it, so both share one flag. getConfigUrl reads the preferences and the flag on each
 * call, so a change shows up in the next URL.
 */
package com.duowan.makefriends.common

import android.content.Context
import com.duowan.makefriends.framework.context.AppContext

/**
 * Which server the app's HTTP configs come from, and the config URL for a key: the formal config
 * service, or its "-test" twin after the debug server switch (AliveService, ApplicationProxy). The
 * "config_base" entry of the "http_setting" preferences overrides the service's address (e.g. to
 * point it at this machine).
 */
object HttpConfigUrlProvider {

    private const val BASE_URL = "https://config%s.service.example"
    private const val CONFIG_PATH = "/config/app?appId=%s&key=%s"
    private const val APP_ID = "YOUR_APP_ID"

    @JvmField
    var mIsFormalServer = true

    var isFormalServer: Boolean
        get() = mIsFormalServer
        set(value) {
            mIsFormalServer = value
        }

    @JvmStatic
    fun getConfigUrl(key: String): String {
        val setting = AppContext.getApplicationContext()
                .getSharedPreferences("http_setting", Context.MODE_PRIVATE).getString("config_base", null)
        // A null or empty override falls back to the formal or test host. A set override is used
        // exactly as stored, and CONFIG_PATH, which starts with a slash, is appended to it.
        val base = if (setting.isNullOrEmpty()) String.format(BASE_URL, if (mIsFormalServer) "" else "-test") else setting
        return base + String.format(CONFIG_PATH, APP_ID, key)
    }
}
