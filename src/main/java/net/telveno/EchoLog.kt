package net.telveno

import android.util.Log

/**
 * Default log sink: both methods prefix the current thread name under tag EchoLog, debug goes to
 * Log.i, and enableLog always returns true.
 */
internal var logImpl : EchoLogApi = object : EchoLogApi {

    override fun enableLog(): Boolean{
        return true
    }

    override fun d(msg: String) {
        if (enableLog()) {
            Log.i("EchoLog", "[${Thread.currentThread().name}] $msg")
        }
    }

    override fun e(message: String, throwable: Throwable) {
        if (enableLog())
            Log.e("EchoLog","[${Thread.currentThread().name}] $message" , throwable)
    }
}
