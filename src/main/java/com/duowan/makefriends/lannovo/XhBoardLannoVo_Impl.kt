/*
 * Adapts FtsBoard protobuf messages for the base class by parsing and serializing them with the
 * nano protobuf runtime, reading and writing their uri, and reading the sequence id from the
 * optional header. One shared atomic counter supplies sequence numbers, so concurrent callers each
 * get a distinct value.
 */
package com.duowan.makefriends.lannovo

import com.duowan.makefriends.common.protocol.nano.FtsBoard
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicLong

class XhBoardLannoVo_Impl : XhBoardLannoVo() {

    private val _atomicLong = AtomicLong()

    override fun incrementAndGetSeqContext(): Long {
        return _atomicLong.incrementAndGet()
    }

    override fun getSeqContext(): Long {
        return _atomicLong.get()
    }

    override fun buildProto(data: ByteArray): FtsBoard.FtsBoardProto {
        return FtsBoard.FtsBoardProto.parseFrom(data)
    }

    override fun toByteArray(proto: FtsBoard.FtsBoardProto): ByteArray {
        return MessageNano.toByteArray(proto)
    }

    override fun setUri(proto: FtsBoard.FtsBoardProto, uri: Int) {
        proto.uri = uri
    }

    override fun getReceiveUri(proto: FtsBoard.FtsBoardProto): Int {
        return proto.uri
    }

    override fun getProtoContext(proto: FtsBoard.FtsBoardProto): Long? {
        // Yields null when the message carries no header.
        return proto.header?.seqId
    }
}
