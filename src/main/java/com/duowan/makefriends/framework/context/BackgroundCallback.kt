/*
 * Callback contract, registered through ISubscribe, for the app switching between foreground and
 * background; marked deprecated.
 */
package com.duowan.makefriends.framework.context

import com.duowan.makefriends.framework.moduletransfer.ISubscribe

@Deprecated("")
// 监听前后台切换
interface BackgroundCallback : ISubscribe {
    /**
     * 程序进入前台
     */
    fun onBack2foreground()

    /**
     * 程序进入后台
     */
    fun onFore2background()
}
