/*
 * A single SvcSender, built when the companion is first used, serves every queue. Queues register
 * with it, outgoing data goes straight to ISVC.sendTransmit, and incoming data is handed to each
 * registered queue whose appId() equals the app's id. The queue list is guarded by a lock on the
 * list itself.
 */
package com.duowan.makefriends.common.lannovo

import com.duowan.makefriends.common.provider.svc.api.ISVC
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.common.svc.callback.SvcDataCallback
import com.duowan.makefriends.framework.moduletransfer.Transfer
import net.lannovo.LannoVo
import net.lannovo.ProtoSender

/**
 * Base of the app's protocol queues: they send through the service channel under their own app
 * id, and what the channel receives for that app id comes back to them.
 */
abstract class BaseLannoVo<P, C> : LannoVo<P, C>() {

    companion object {

        private val sender = SvcSender()

        /** The transport every queue is built with. */
        @JvmStatic
        fun getProtoSender(): ProtoSender = sender
    }

    /**
     * Sends through ISVC and hands the data of each app id that arrives to the queues of that id.
     */
    private class SvcSender : ProtoSender, SvcDataCallback {

        private val queues = ArrayList<LannoVo<*, *>>()

        init {
            Transfer.register(this)
        }

        override fun send(appId: Int, topSid: Long, subSid: Long, data: ByteArray) {
            Transfer.getHub(ISVC::class.java).sendTransmit(appId, topSid, subSid, data)
        }

        override fun register(lannoVo: LannoVo<*, *>) {
            synchronized(queues) {
                queues.add(lannoVo)
            }
        }

        override fun onReceiveData(app: SvcApp?, data: ByteArray) {
            if (app == null) {
                return
            }
            // Matches are copied out under the lock and called outside it, so a queue's onReceive
            // may register another queue without the list changing while it is walked; two queues
            // sharing an app id both get the data.
            val targets = synchronized(queues) { queues.filter { it.appId() == app.appId } }
            targets.forEach { it.onReceive(data) }
        }
    }
}
