/*
 * Holds a room tab's info, its visit total and owner ids; @Keep protects the class from code
 * shrinking.
 */
package com.duowan.makefriends.main.data;

import android.support.annotation.Keep;

import nativemap.java.Types;

@Keep
public class RoomTabVisitData {

    public Types.SRoomTabInfo tabInfo;
    public int visitSum;
    public long[] ownerIds;
}
