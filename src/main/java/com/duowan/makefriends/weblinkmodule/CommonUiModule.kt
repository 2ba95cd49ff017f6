/*
 * Runs web-page commands for the "CommonUi" module: "toast" shows a native toast described by JSON
 * parameters, and "time" sends the current epoch milliseconds to callbackFunction with the given
 * callback. Other commands do nothing, and every call returns null.
 */
package com.duowan.makefriends.weblinkmodule

import android.view.View
import android.widget.Toast
import com.duowan.makefriends.common.weblink.WeblinkModule
import com.google.gson.Gson

object CommonUiModule: WeblinkModule {

    override val moduleName: String = "CommonUi"

    override fun invokeModule(
            webview: View?,
            cmd: String,
            parameters: String,
            callback: String,
            callbackFunction: (cb: String, result: String) -> Unit
    ): String? {
        when(cmd) {
            "toast" -> {
                var param = Gson().fromJson(parameters, ToastParam::class.java)
                // A null parameter object or a false isLong both give the short duration.
                val length = if (param?.isLong == true) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                Toast.makeText(webview?.context, param?.text, length).show()
            }
            "time" -> {
                // Gson writes this as {"value":1234} for a clock reading of 1234 ms.
                var result = Gson().toJson(TimeResult(System.currentTimeMillis()))
                callbackFunction(callback, result)
            }
        }
        return null
    }

    data class ToastParam(val text: String, val isLong: Boolean)
    data class TimeResult(val value: Long)
}
