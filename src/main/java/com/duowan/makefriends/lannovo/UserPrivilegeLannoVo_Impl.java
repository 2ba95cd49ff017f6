/*
 * Supplies the wire and sequence work the queue base needs for FtsUserProto. It parses with the
 * nano parser, serializes with MessageNano, and reads the uri that is compared with the response
 * uri enqueue expects. It also keeps a counter for sequence ids, and the proto context is read
 * from the header's seq id, as the LannoVoClass literal names.
 */
package com.duowan.makefriends.lannovo;

import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Concrete queue supplying serialization and sequence handling for UserPrivilegeLannoVo.
 */
public class UserPrivilegeLannoVo_Impl extends UserPrivilegeLannoVo {

    private AtomicLong _atomicLong = new AtomicLong();

    @Override
    protected FtsUser.FtsUserProto buildProto(byte[] bytes) throws Exception {
        return FtsUser.FtsUserProto.parseFrom(bytes);
    }

    @Override
    protected byte[] toByteArray(FtsUser.FtsUserProto protoObject) {
        return MessageNano.toByteArray(protoObject);
    }

    @Override
    protected Long getProtoContext(FtsUser.FtsUserProto protoObject) {
        // Expects a header; outgoing protos get one from onProtoPreProcess.
        return protoObject.header.getSeqId();
    }

    @Override
    public Long incrementAndGetSeqContext() {
        // The counter starts at 0 and increments before returning, so the first sequence id is 1;
        // getSeqContext returns the last id issued without changing it.
        return _atomicLong.incrementAndGet();
    }

    @Override
    public Long getSeqContext() {
        return _atomicLong.get();
    }

    @Override
    protected int getReceiveUri(FtsUser.FtsUserProto protoObject) {
        return protoObject.uri;
    }
}
