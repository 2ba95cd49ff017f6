/*
 * A plain holder; name stays null until the caller sets it.
 */
package com.duowan.makefriends.person.data;

/**
 * One book found by a Douban search.
 */
public class DoubanBookData {
    public String name;
}
