/*
 * Stand-in for the weblink JS bridge (info.itvincent.weblink, not served). init() puts one object
 * into the page under the name "weblink"; the page calls weblink.invoke(module, method, params,
 * callback), which runs the added module of that name and returns its answer (null when no module
 * has the name). A module's later answer runs the page's function named by callback with the
 * result as its argument ("javascript:callback(result)"), on the main thread. Works on Android's
 * WebView and on the X5 WebView stand-in.
 */
package info.itvincent.weblink

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface

class WeblinkInterface private constructor(
        private val view: View,
        private val addJavascriptInterface: (Any, String) -> Unit,
        private val loadUrl: (String) -> Unit) {

    constructor(webView: android.webkit.WebView) :
            this(webView, { o, name -> webView.addJavascriptInterface(o, name) }, { webView.loadUrl(it) })

    constructor(webView: com.tencent.smtt.sdk.WebView) :
            this(webView, { o, name -> webView.addJavascriptInterface(o, name) }, { webView.loadUrl(it) })

    private val modules = LinkedHashMap<String, JsModule>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(): WeblinkInterface {
        addJavascriptInterface(Bridge(), "weblink")
        return this
    }

    fun addModule(module: JsModule): WeblinkInterface {
        synchronized(modules) {
            modules[module.moduleName] = module
        }
        return this
    }

    inner class Bridge {
        @JavascriptInterface
        fun invoke(module: String?, method: String?, params: String?, callback: String?): String? {
            val target = synchronized(modules) { modules[module ?: ""] } ?: return null
            return target.invokeModule(view, method ?: "", params ?: "", callback ?: "") { cb, result ->
                if (cb.isNotEmpty()) {
                    mainHandler.post { loadUrl("javascript:$cb($result)") }
                }
            }
        }
    }
}
