package com.duowan.makefriends.common.log

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The app's log files, as a crash report attaches them.
 */
interface ILogApi : ICoreApi {

    /** Paths of the app's log files, newest first. */
    fun getCrashLogList(): List<String>
}
