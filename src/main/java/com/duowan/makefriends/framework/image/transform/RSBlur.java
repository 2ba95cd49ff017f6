/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.makefriends.framework.image.transform;

public class RSBlur {
}
