/*
 * Bundles one request's optional byte data, app and session ids, optional context, reply URI,
 * receiver and optional queue parameters.
 */
package net.lannovo

internal class ProtoContext<P, C> (private val data: ByteArray?,
                                   val receiver: (P) -> Unit,
                                   private val appId: Int,
                                   private val context: C?,
                                   val receiveUri: Int,
                                   private val topSid:Long,
                                   private val subSid:Long,
                                   val parameter: QueueParameter<P, C>?) {

    /**
     * Each context gets its own flag, which starts undisposed.
     */
    val disposable: ProtoDisposable = ProtoDisposableImpl()

}
