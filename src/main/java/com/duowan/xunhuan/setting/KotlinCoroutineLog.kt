/*
 * Hands setGlobalCoroutineExceptionHandler a coroutine exception handler that only writes the
 * exception to a shared logger. Nothing is installed until setLoggingExceptionHandler is called.
 */
package com.duowan.xunhuan.setting

import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import net.telrira.lib.setGlobalCoroutineExceptionHandler

object KotlinCoroutineLog {
    val logger: SLogger = SLoggerFactory.getLogger("KotlinCoroutineLog")

    fun setLoggingExceptionHandler() {
        // The element is keyed by CoroutineExceptionHandler so a CoroutineContext can look it up
        // under that key.
        setGlobalCoroutineExceptionHandler(object:AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // The exception is logged and not rethrown, and the context is ignored.
                logger.error("Coroutine exception occurred", exception)
            }
        })
    }

}
