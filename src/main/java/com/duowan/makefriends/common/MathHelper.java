/*
 * Declares an empty class with no members.
 */
package com.duowan.makefriends.common;

public class MathHelper {
}
