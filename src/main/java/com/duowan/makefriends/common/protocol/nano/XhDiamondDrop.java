/*
 * Holds one empty nested interface, PacketType, which declares no members.
 */
package com.duowan.makefriends.common.protocol.nano;

public interface XhDiamondDrop {

    public interface PacketType {
    }
}
