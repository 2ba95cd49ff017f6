/*
 * Adapts the base class to XhSingerMatchProto: incoming bytes are parsed with parseFrom, outgoing
 * protos are serialized with MessageNano, and each proto's header sequence id and uri field are
 * read for the base class. Sequence numbers come from a counter owned by this instance.
 */
package com.duowan.makefriends.singroom.lannovo;

import com.duowan.makefriends.common.protocol.nano.XhSingerMatch;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.atomic.AtomicLong;

public class XhSingeMatchLannoVo_Impl extends XhSingeMatchLannoVo {
    /**
     * Starts at 0, so the first incrementAndGetSeqContext returns 1. getSeqContext returns the
     * last value handed out and does not advance it.
     */
    private AtomicLong _atomicLong = new AtomicLong();

    @Override
    protected XhSingerMatch.XhSingerMatchProto buildProto(byte[] data) throws Exception {
        return XhSingerMatch.XhSingerMatchProto.parseFrom(data);
    }

    @Override
    protected byte[] toByteArray(XhSingerMatch.XhSingerMatchProto proto) {
        return MessageNano.toByteArray(proto);
    }

    @Override
    protected Long getProtoContext(XhSingerMatch.XhSingerMatchProto proto) {
        return proto.header.getSeqId();
    }

    @Override
    public Long incrementAndGetSeqContext() {
        return _atomicLong.incrementAndGet();
    }

    @Override
    public Long getSeqContext() {
        return _atomicLong.get();
    }

    @Override
    protected int getReceiveUri(XhSingerMatch.XhSingerMatchProto proto) {
        return proto.uri;
    }
}
