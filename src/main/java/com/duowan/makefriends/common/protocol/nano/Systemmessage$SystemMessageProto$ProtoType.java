package com.duowan.makefriends.common.protocol.nano;

/**
 * Holds the proto type values for system messages.
 */
public interface Systemmessage$SystemMessageProto$ProtoType {
}
