/*
 * Supplies the FtsPluginProto hooks for AbstractPluginLannoVo: parse bytes to a proto, serialize
 * it back, read its header sequence id and its uri, and issue sequence numbers from one counter.
 */
package com.duowan.makefriends.singroom.emotion;

import com.duowan.makefriends.common.protocol.nano.FtsPlugin;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.atomic.AtomicLong;

public class AbstractPluginLannoVo_Impl extends AbstractPluginLannoVo {
  /**
   * Shared by incrementAndGetSeqContext and getSeqContext. It starts at 0, so the first increment
   * returns 1.
   */
  private AtomicLong _atomicLong = new AtomicLong();

  @Override
  protected FtsPlugin.FtsPluginProto buildProto(byte[] _byte) throws Exception {
    return FtsPlugin.FtsPluginProto.parseFrom(_byte);
  }

  @Override
  protected byte[] toByteArray(FtsPlugin.FtsPluginProto msg) {
    return MessageNano.toByteArray(msg);
  }

  @Override
  protected Long getProtoContext(FtsPlugin.FtsPluginProto proto) {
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
  protected int getReceiveUri(FtsPlugin.FtsPluginProto msg) {
    return msg.uri;
  }
}
