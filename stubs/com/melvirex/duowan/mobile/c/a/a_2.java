// Stand-in for an obfuscated class of the bundled com.melvirex.duowan.mobile library: the kinds
// of file the upload helper (c.b.a_2) sends. Written by the push area for UploadLog.
package com.melvirex.duowan.mobile.c.a;

public class a_2 {
    public enum a_3 {
        SCREEN_SHOT
    }
}
