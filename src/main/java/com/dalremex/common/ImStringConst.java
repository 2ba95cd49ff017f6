/*
 * A shared string constant that is inlined into callers at compile time, like any static final
 * String.
 */
package com.dalremex.common;

public class ImStringConst {
    public static final String IMAGE_INFO = "imageInfo";
}
