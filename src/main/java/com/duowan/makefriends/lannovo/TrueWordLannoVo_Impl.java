/*
 * Provides the nano-protobuf byte conversion, the sequence counter and the uri lookup that
 * TrueWordLannoVo leaves abstract. Sequence values come from one AtomicLong per instance.
 */
package com.duowan.makefriends.lannovo;

import com.duowan.makefriends.common.protocol.nano.FtsPlugin;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Concrete queue supplying serialization and sequence handling for TrueWordLannoVo.
 */
public class TrueWordLannoVo_Impl extends TrueWordLannoVo {

    /**
     * Starts at 0, so the first incrementAndGetSeqContext call returns 1, the next returns 2, and
     * so on.
     */
    private AtomicLong _atomicLong = new AtomicLong();

    @Override
    protected FtsPlugin.FtsPluginProto buildProto(byte[] bytes) throws Exception {
        return FtsPlugin.FtsPluginProto.parseFrom(bytes);
    }

    @Override
    protected byte[] toByteArray(FtsPlugin.FtsPluginProto protoObject) {
        return MessageNano.toByteArray(protoObject);
    }

    @Override
    protected Long getProtoContext(FtsPlugin.FtsPluginProto protoObject) {
        // Reads the sequence id from the header; a proto without a header throws
        // NullPointerException here.
        return protoObject.header.getSeqId();
    }

    @Override
    public Long incrementAndGetSeqContext() {
        return _atomicLong.incrementAndGet();
    }

    @Override
    public Long getSeqContext() {
        // Returns the last issued value without advancing it, or 0 before any increment.
        return _atomicLong.get();
    }

    @Override
    protected int getReceiveUri(FtsPlugin.FtsPluginProto protoObject) {
        return protoObject.uri;
    }
}
