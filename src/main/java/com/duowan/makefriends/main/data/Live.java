/*
 * A plain holder; sid and ssid name the channel to enter, and users is the online count shown.
 */
package com.duowan.makefriends.main.data;

/**
 * A live dating channel as the lists show it: its channel and sub-channel, the channel's short id
 * (asid), title, cover and online count.
 */
public class Live {
    public long sid;
    public long ssid;
    public long asid;
    public int users;
    public String name;
    public String thumb;
}
