/*
 * Adapts the game-center nano protobuf message to the base proto class by parsing bytes into a
 * message, reading its header context and uri, setting the uri and serializing it back. A
 * per-instance atomic counter supplies sequence context values, starting at 0, so the first
 * incrementing call returns 1.
 */
package com.duowan.makefriends.game.proto

import com.duowan.makefriends.common.protocol.nano.XhGameCenter
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano

import java.util.concurrent.atomic.AtomicLong

class XhFlyingKnifeGameProto_Impl: XhFlyingKnifeGameProto() {
    private val _atomicLong = AtomicLong()

    @Throws(InvalidProtocolBufferNanoException::class)
    override fun buildProto(data: ByteArray): XhGameCenter.XhGameCenterProto {
        return XhGameCenter.XhGameCenterProto.parseFrom(data)
    }

    override fun getProtoContext(proto: XhGameCenter.XhGameCenterProto): Long? {
        // Yields null when the message carries no header.
        return proto.header?.getContext()
    }

    override fun getReceiveUri(proto: XhGameCenter.XhGameCenterProto): Int {
        return proto.getUri()
    }

    override fun getSeqContext(): Long {
        return _atomicLong.get()
    }

    override fun incrementAndGetSeqContext(): Long {
        return _atomicLong.incrementAndGet()
    }

    override fun setUri(proto: XhGameCenter.XhGameCenterProto, uri: Int) {
        proto.setUri(uri)
    }

    override fun toByteArray(proto: XhGameCenter.XhGameCenterProto): ByteArray {
        return MessageNano.toByteArray(proto)
    }
}
