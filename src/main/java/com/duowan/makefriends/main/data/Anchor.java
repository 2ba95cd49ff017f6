/*
 * A plain holder filled from the web API's anchor lists; users is the online count shown for the
 * host's live.
 */
package com.duowan.makefriends.main.data;

/**
 * An anchor (host) as the home page and the anchor list show one: the channel and sub-channel of
 * the host's live, the channel's short id (asid), name, photo and online count.
 */
public class Anchor {
    public long sid;
    public long ssid;
    public long asid;
    public String name;
    public String thumb;
    public int users;
}
