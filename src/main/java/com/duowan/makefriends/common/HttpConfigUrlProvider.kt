package com.duowan.makefriends.common

/**
 * Which server the app's HTTP configs come from, and the config URL for a key: the formal config
 * service, or its "-test" twin after the debug server switch (AliveService, ApplicationProxy).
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
        return String.format(BASE_URL, if (mIsFormalServer) "" else "-test") + String.format(CONFIG_PATH, APP_ID, key)
    }
}
