package com.duowan.makefriends.common.protocol.nano;

/**
 * Container for the singer game protocol types.
 */
public interface XhSingerGame {

    public interface IllegalType {
    }

    public interface SGameStatus {
    }

    public interface SongComputeStatus {
    }

    public interface PacketType {
    }
}
