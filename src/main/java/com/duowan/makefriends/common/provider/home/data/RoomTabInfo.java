/*
 * An immutable tab value, built either from an id and name or from the native SRoomTabInfo. The
 * second constructor copies roomTabId and roomTabName into the final fields.
 */
package com.duowan.makefriends.common.provider.home.data;

import nativemap.java.Types;

/**
 * One tab of the room-list home: its id on the server and the name its strip shows.
 */
public class RoomTabInfo {

    private final int tabId;
    private final String tabName;

    public RoomTabInfo(int tabId, String tabName) {
        this.tabId = tabId;
        this.tabName = tabName;
    }

    /**
     * Reads info's fields at once, so info must not be null.
     */
    public RoomTabInfo(Types.SRoomTabInfo info) {
        this(info.roomTabId, info.roomTabName);
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }
}
