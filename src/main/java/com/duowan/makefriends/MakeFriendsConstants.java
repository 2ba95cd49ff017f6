/*
 * Declares a public class that has no members.
 */
package com.duowan.makefriends;

public class MakeFriendsConstants {
}
