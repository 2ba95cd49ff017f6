package com.duowan.makefriends.main.data;

/**
 * A live dating channel as the lists show it: its channel and sub-channel, title and cover.
 */
public class Live {
    public long sid;
    public long ssid;
    public String name;
    public String thumb;
}
