/*
 * Supplies the queue's sequence numbers and nano-proto encoding. It also reads a reply's uri and
 * header seqId so that replies can be matched to requests.
 */
package com.duowan.makefriends.noble.lannovo

import com.duowan.makefriends.common.protocol.nano.XhNobleService.XhNobleProto
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicLong

class XhNobleLannoVo_Impl : XhNobleLannoVo() {

    /**
     * Starts at 0, so the first request gets seq 1.
     */
    private val seq = AtomicLong()

    override fun incrementAndGetSeqContext(): Long = seq.incrementAndGet()

    override fun getSeqContext(): Long = seq.get()

    override fun buildProto(data: ByteArray): XhNobleProto = XhNobleProto.parseFrom(data)

    override fun toByteArray(proto: XhNobleProto): ByteArray = MessageNano.toByteArray(proto)

    override fun setUri(proto: XhNobleProto, uri: Int) {
        proto.uri = uri
    }

    override fun getReceiveUri(proto: XhNobleProto): Int = proto.uri

    override fun getProtoContext(proto: XhNobleProto): Long? = proto.header?.seqId
}
