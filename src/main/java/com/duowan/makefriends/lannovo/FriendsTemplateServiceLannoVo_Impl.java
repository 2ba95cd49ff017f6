/*
 * Adapts FriendsPacket messages to the parent's generic hooks. decode turns raw bytes into a
 * packet through ProtoDecoder and parseFrom, and encode turns a packet back into bytes with its
 * seq through ProtoEncoder. getSeq and getMsgId read a packet's sequence and message id, and
 * generateId hands out increasing ids from a per-instance counter. The Object-typed hooks cast to
 * FriendsPacket, so passing any other type throws ClassCastException.
 */
package com.duowan.makefriends.lannovo;

import com.duowan.makefriends.common.proto.messages.FriendsProto;
import com.duowan.makefriends.framework.proto.ProtoDecoder;
import com.duowan.makefriends.framework.proto.ProtoEncoder;
import com.google.a.b.e;

import java.util.concurrent.atomic.AtomicLong;

public class FriendsTemplateServiceLannoVo_Impl extends FriendsTemplateServiceLannoVo {

    /**
     * Starts at 0 and is read with incrementAndGet, so the first id is 1, and concurrent callers
     * each get a distinct value.
     */
    private AtomicLong idCounter = new AtomicLong();

    @Override
    protected Object decode(byte[] bytes) {
        return parseMessage(bytes);
    }

    @Override
    protected int getSeq(Object msg) {
        return seqOf((FriendsProto.FriendsPacket) msg);
    }

    @Override
    protected byte[] encode(Object msg) {
        return serialize((FriendsProto.FriendsPacket) msg);
    }

    @Override
    public Object generateId() {
        return nextId();
    }

    public Long nextId() {
        return idCounter.incrementAndGet();
    }

    protected FriendsProto.FriendsPacket parseMessage(byte[] data) {
        // The framing layer unwraps the raw bytes first, and the protobuf parser then builds the
        // packet from what remains.
        return FriendsProto.FriendsPacket.parseFrom(new ProtoDecoder().decode(data));
    }

    protected byte[] serialize(FriendsProto.FriendsPacket msg) {
        // The seq is handed to the encoder separately from the e.a result of the whole packet.
        return new ProtoEncoder().encode(msg.seq, e.a(msg));
    }

    protected int seqOf(FriendsProto.FriendsPacket msg) {
        return msg.seq;
    }

    @Override
    protected Long getMsgId(FriendsProto.FriendsPacket msg) {
        return msg.getMessageId();
    }
}
