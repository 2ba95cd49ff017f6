/*
 * A mutable holder of a listed owner's uid, room title and logo URL; the constructor only stores
 * its arguments.
 */
package com.duowan.makefriends.common.provider.home.data;

/**
 * A room owner listed on a home tab with what the list says of the owner's room.
 */
public class TabUserInfo {

    public long uid;
    public String title;
    public String logoUrl;

    public TabUserInfo(long uid, String title, String logoUrl) {
        this.uid = uid;
        this.title = title;
        this.logoUrl = logoUrl;
    }
}
