package com.duowan.makefriends.common.protocol.nano;

/**
 * Container for the singer match protocol types.
 */
public interface XhSingerMatch {

    public interface PacketType {
    }
}
