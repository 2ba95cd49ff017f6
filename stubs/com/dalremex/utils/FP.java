// Stand-in for the IM cloud SDK's small helpers (the maker's IM SDK, not available).
package com.dalremex.utils;

public class FP {

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
