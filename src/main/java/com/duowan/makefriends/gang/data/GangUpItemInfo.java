/*
 * Filled by GangUpModel.onRoomList, one per room object; GangRoomSearchResult wraps it and
 * compares openTime with the current epoch seconds.
 */
package com.duowan.makefriends.gang.data;

/**
 * One room of a gang-up room list page as the server sends it: the room, its owner's portrait, its
 * name, when it opened (seconds) and who is in it.
 */
public class GangUpItemInfo {
    public long sid;
    public long ssid;
    public long vid;
    public String ownerPortrait;
    public String roomName;
    public long openTime;
    public int onlineCount;
    public int onlineFemale;
    public int onlineMale;
}
