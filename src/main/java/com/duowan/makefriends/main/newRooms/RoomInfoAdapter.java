/*
 * Holder for a no-argument listener that is called when the room tab list changes.
 */
package com.duowan.makefriends.main.newRooms;

/**
 * What follows the room tabs of the room-list home.
 */
public class RoomInfoAdapter {

    /** The list of room tabs changed. */
    public interface RoomTabChangedListener {
        void onRoomTabChanged();
    }
}
