/*
 * Provides an abstract SafeConsumer that adds nothing to Consumer, and a private Consumer that
 * logs any Throwable under the RxUtils tag.
 */
package com.duowan.makefriends.common.utils

import com.duowan.makefriends.framework.slog.SLog

import io.reactivex.functions.Consumer

class RxUtils {
    abstract class SafeConsumer<T> : Consumer<T>

    companion object {
        private val errorConsumer = Consumer<Throwable> {
            e ->
            kotlin.run {
                SLog.e("RxUtils", "->accept error: " + e)
            }
        }
    }
}
