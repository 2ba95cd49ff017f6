/*
 * Stand-in for the maker's protocol queue library (net.lannovo): the transport that a queue is
 * built with. The app supplies it; register hands it the queue so that it can pass the queue the
 * data that arrives for the queue's app id (LannoVo.onReceive).
 */
package net.lannovo

interface ProtoSender {
    fun send(appId: Int, topSid: Long, subSid: Long, data: ByteArray)

    fun register(lannoVo: LannoVo<*, *>)
}
