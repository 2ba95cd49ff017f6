// Stand-in for the IM cloud SDK's Base64 helper (the maker's IM SDK, not available): standard
// Base64 without line breaks.
package com.dalremex.utils;

public class Base64 {

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
