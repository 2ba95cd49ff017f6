/*
 * Builds a RealTelveNoRequest from a delegate, buffer size, interval range, concurrency, delay and
 * dispatcher, and replaces the package-wide logImpl defined in EchoLog.
 */
package net.telveno

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
@ExperimentalCoroutinesApi
object TelveNo {

    fun <S, R> createRequest(
            requestDelegate: RequestDelegate<S, R>,
            bufferSize:Int ,
            requestIntervalRange: LongRange,
            concurrency: Int,
            delayMillis: Long,
            dispatcher: CoroutineDispatcher): TelveNoRequest<S, R> {
        return RealTelveNoRequest(requestDelegate, bufferSize, requestIntervalRange, concurrency, delayMillis, dispatcher)
    }

    fun setLogImpl(logImpl: EchoLogApi) {
        // The qualified name is needed because the parameter shadows the top-level property.
        net.telveno.logImpl = logImpl
    }
}
