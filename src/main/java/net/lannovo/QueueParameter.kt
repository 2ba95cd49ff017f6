/*
 * Chained request setup: onError and setTimeout store their value and return this, and send hands
 * the proto, reply URI, session ids read at send time, receiver and itself to
 * LannoVo.enqueueInternal.
 */
package net.lannovo

class QueueParameter<P, C>(private val lannoVo: LannoVo<P, C>,
                           private val proto: P,
                           private val receiveUri: Int,
                           private val receiver: (P) -> Unit) {

    internal var errorHandler: ((ProtoError) -> Unit)? = null

    companion object {
        /**
         * 10 * 1000 = 10000; each new instance copies it into timeout.
         */
        private var DEFAULT_TIMEOUT = 10 * 1000

        val defaultTimeout
            get() = DEFAULT_TIMEOUT
    }

    internal var timeout = DEFAULT_TIMEOUT

    fun onError(error: ((ProtoError) -> Unit)): QueueParameter<P, C> {
        this.errorHandler = error
        return this
    }

    fun setTimeout(time: Int): QueueParameter<P, C> {
        this.timeout = time
        return this
    }

    fun send(): ProtoDisposable {
        return lannoVo.enqueueInternal(proto,
                receiveUri, lannoVo.iGetTopSid(), lannoVo.iGetSubSid(), receiver, this)
    }

}
