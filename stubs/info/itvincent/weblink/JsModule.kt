/*
 * Stand-in for the weblink JS bridge (info.itvincent.weblink, not served): what a module of the
 * bridge is. The page calls it by its moduleName; invokeModule answers at once with its return value
 * and later, if it likes, through callbackFunction(callback, result).
 */
package info.itvincent.weblink

import android.view.View

interface JsModule {

    val moduleName: String

    fun invokeModule(webview: View?, cmd: String, parameters: String, callback: String,
                     callbackFunction: (String, String) -> Unit): String?
}
