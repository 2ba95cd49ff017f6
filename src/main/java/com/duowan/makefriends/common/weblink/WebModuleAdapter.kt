/*
 * Dispatches web bridge calls by command name to handlers that subclasses register from
 * initModules. It returns the matching handler's result, or a fixed no-match message when no
 * handler is registered.
 */
package com.duowan.makefriends.common.weblink

import android.support.v4.util.ArrayMap
import android.view.View

/**
 * 此类不要随便修改
 *
 */
abstract class WebModuleAdapter : WeblinkModule {

    /**
     * Keyed by module name; registering the same name again replaces the earlier handler.
     */
    private var moduleInvokers: ArrayMap<String, (View?, String, String, String, (String, String) -> Unit) -> String?>? = ArrayMap()

    init {
        // Runs during base-class construction, before subclass property initializers, so
        // registered handlers cannot rely on those fields being set yet.
        initModules()
    }

    /**
     * 注册h5 bridge的moduleName以及具体执行方法
     * 注意：调用者保证moduleName在模块内不重复，调用不能阻塞，方法执行结束后必须在方法执行线程回调webview！
     */
    fun registerModule(moduleName: String, moduleInvoke: (View?, String, String, String, (String, String) -> Unit) -> String?) {
        moduleInvokers?.put(moduleName, moduleInvoke)
    }

    /**
     * 实现具体的调用执行
     * 如果执行过程阻塞，需要借助线程完成调用；
     * 模块方法执行结束，必须回调web端，如果执行成功，code = 0,message = 错误信息
     *
     */
    override fun invokeModule(webview: View?, cmd: String, parameters: String, callback: String, callbackFunction: (code: String, message: String) -> Unit): String? {
        moduleInvokers?.run {
            if (containsKey(cmd)) {
                return get(cmd)!!.invoke(webview, cmd, parameters, callback, callbackFunction)
            }
        }
        return "no matched module!"

    }

    abstract fun initModules()

}
