/*
 * Holder for the listener that passes the tapped recommended word, as a string, to the search.
 */
package com.duowan.makefriends.main.roomsearch;

/**
 * What the room search's parts tell each other.
 */
public class RoomSearchCallback {

    /** A recommended search word was tapped. */
    public interface RoomSearchRecommendItemClickListener {
        void onRoomSearchRecommendItemClick(String word);
    }
}
