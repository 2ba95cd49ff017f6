/*
 * Declares an empty utility class with no fields or methods.
 */
package com.duowan.makefriends.vl;

public class VLSocialUtils {
}
