/*
 * A plain holder of a title and a poster address, both null by default.
 */
package com.duowan.makefriends.person.data;

/**
 * One movie found by a Douban search.
 */
public class DoubanMovieData {
    public String name;
    /** The poster's address. */
    public String pic;
}
