/*
 * Stand-in for the maker's protocol queue library (net.lannovo, not served): the base of every
 * generated *_Impl queue. It stamps each request through onProtoPreProcess, sends it through the
 * ProtoSender under the queue's app id, keeps it pending until a message with the awaited uri and
 * the same context comes back through onReceive, and reports a timeout when none does. A message
 * that answers no pending request is a notification.
 */
package net.lannovo

import android.os.Handler
import android.os.Looper

abstract class LannoVo<P, C> {

    private var sender: ProtoSender? = null
    // each pending request with the context that its answer must carry
    private val pending = ArrayList<Pair<ProtoContext<P, C>, C?>>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun init(sender: ProtoSender) {
        this.sender = sender
        sender.register(this)
    }

    protected abstract fun getOwnAppId(): Int

    @Throws(Exception::class)
    protected abstract fun buildProto(data: ByteArray): P

    protected abstract fun toByteArray(proto: P): ByteArray

    protected abstract fun getProtoContext(proto: P): C?

    abstract fun incrementAndGetSeqContext(): C

    abstract fun getSeqContext(): C

    protected abstract fun getReceiveUri(proto: P): Int

    protected open fun setUri(proto: P, uri: Int) {
    }

    protected open fun onProtoPreProcess(proto: P) {
    }

    protected abstract fun onNotificationData(proto: P)

    open fun iGetTopSid(): Long = 0

    open fun iGetSubSid(): Long = 0

    fun appId(): Int = getOwnAppId()

    fun enqueue(proto: P, receiveUri: Int, receiver: ProtoReceiver<P>): ProtoDisposable {
        return enqueueInternal(proto, receiveUri, iGetTopSid(), iGetSubSid(), { receiver.onProto(it) }, null)
    }

    fun newQueueParameter(proto: P, receiveUri: Int, receiver: (P) -> Unit): QueueParameter<P, C> {
        return QueueParameter(this, proto, receiveUri, receiver)
    }

    fun enqueueInternal(proto: P, receiveUri: Int, topSid: Long, subSid: Long,
                        receiver: (P) -> Unit, parameter: QueueParameter<P, C>?): ProtoDisposable {
        onProtoPreProcess(proto)
        val data = toByteArray(proto)
        val seq = getProtoContext(proto)
        val context = ProtoContext(data, receiver, getOwnAppId(), seq, receiveUri, topSid, subSid, parameter)
        synchronized(pending) {
            pending.add(Pair(context, seq))
        }
        val timeout = parameter?.timeout ?: QueueParameter.defaultTimeout
        handler.postDelayed({
            if (remove(context)) {
                context.parameter?.errorHandler?.invoke(ProtoTimeoutError())
            }
        }, timeout.toLong())
        val out = sender
        if (out == null) {
            remove(context)
            context.parameter?.errorHandler?.invoke(ProtoError("queue has no sender"))
        } else {
            out.send(getOwnAppId(), topSid, subSid, data)
        }
        return context.disposable
    }

    /** Data of this queue's app id arrived: hand it to the request it answers, else to onNotificationData. */
    fun onReceive(data: ByteArray) {
        val proto = try {
            buildProto(data)
        } catch (e: Exception) {
            return
        }
        val uri = getReceiveUri(proto)
        val context = getProtoContext(proto)
        var match: Pair<ProtoContext<P, C>, C?>? = null
        synchronized(pending) {
            match = pending.firstOrNull { it.first.receiveUri == uri && it.second == context }
            match?.let { pending.remove(it) }
        }
        val request = match?.first
        if (request == null) {
            onNotificationData(proto)
        } else if (!request.disposable.isDisposed()) {
            request.receiver(proto)
        }
    }

    private fun remove(context: ProtoContext<P, C>): Boolean = synchronized(pending) { pending.removeAll { it.first === context } }
}
