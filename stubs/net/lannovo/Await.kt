/*
 * Stand-in for the maker's protocol queue library (net.lannovo): the coroutine form of a request.
 */
package net.lannovo

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Sends proto and suspends until its answer arrives; null on timeout or error. */
suspend fun <P, C> sendAwait(lannoVo: LannoVo<P, C>, proto: P, receiveUri: Int): P? =
        suspendCancellableCoroutine { cont ->
            val disposable = lannoVo.newQueueParameter(proto, receiveUri) { cont.resume(it) }
                    .onError { cont.resume(null) }
                    .send()
            cont.invokeOnCancellation { disposable.dispose() }
        }
