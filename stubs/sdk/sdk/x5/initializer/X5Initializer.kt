/*
 * Stand-in for the Tencent X5 kernel initializer (sdk.sdk.x5.initializer, not served; the X5 kernel
 * can't be had). The X5 WebView stand-in runs on the system WebView, so there is no kernel to load:
 * init only records that the environment was prepared.
 */
package sdk.sdk.x5.initializer

import android.content.Context

object X5Initializer {

    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun init(context: Context) {
        // The context is never read and no kernel is loaded here, while Tencent's X5
        // initialization prepares the X5 kernel before X5 WebViews use it.
        initialized = true
    }
}
