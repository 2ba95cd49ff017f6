/*
 * Implements the protocol hooks of XhLureLannoVo for FtsPlay.PlayProto: it parses bytes into a
 * message, serializes a message back, reads and sets its uri, and hands out sequence numbers. The
 * counter is an AtomicLong, so concurrent senders each get a distinct number.
 */
package com.duowan.makefriends.xunhuanroom.fans.protoqueque

import com.duowan.makefriends.common.protocol.nano.FtsPlay
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicLong

class XhLureLannoVo_Impl : XhLureLannoVo() {

    /**
     * Shared by both sequence methods. getSeqContext returns the last number handed out, or 0
     * before any has been handed out.
     */
    private val _atomicLong = AtomicLong()

    /**
     * Sequence numbers start at 1 because the counter begins at 0 and is incremented before it is
     * read.
     */
    override fun incrementAndGetSeqContext(): Long {
        return _atomicLong.incrementAndGet()
    }

    override fun getSeqContext(): Long {
        return _atomicLong.get()
    }

    override fun buildProto(data: ByteArray): FtsPlay.PlayProto {
        return FtsPlay.PlayProto.parseFrom(data)
    }

    override fun toByteArray(proto: FtsPlay.PlayProto): ByteArray {
        return MessageNano.toByteArray(proto)
    }

    override fun setUri(proto: FtsPlay.PlayProto, uri: Int) {
        proto.uri = uri
    }

    override fun getReceiveUri(proto: FtsPlay.PlayProto): Int {
        return proto.uri
    }

    override fun getProtoContext(proto: FtsPlay.PlayProto): Long? {
        // Yields null when the message has no header, so callers cannot match it to a sequence.
        return proto.header?.seqId
    }
}
