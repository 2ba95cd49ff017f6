/*
 * A plain holder; name stays null until filled, with no checks.
 */
package com.duowan.makefriends.person.data;

/**
 * One music found by a Douban search.
 */
public class DoubanMusicData {
    public String name;
}
