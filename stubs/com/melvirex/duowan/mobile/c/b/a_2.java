// Stand-in for an obfuscated class of the bundled com.melvirex.duowan.mobile library: uploads a
// file to the maker's file server, which can't be had, so it records the upload and sends
// nothing. Written by the push area for UploadLog.
package com.melvirex.duowan.mobile.c.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final List<String> sUploads = new ArrayList<String>();

    public static synchronized void a(String filePath, com.melvirex.duowan.mobile.c.a.a_2.a_3 type, boolean deleteAfter) {
        sUploads.add(filePath);
    }

    public static synchronized List<String> uploads() {
        return new ArrayList<String>(sUploads);
    }
}
