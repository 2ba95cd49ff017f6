// Stand-in for the DwItna anti-fraud SDK (a native library of the maker's, not available): it
// holds no device fingerprint, so the anti-fraud result is always empty.
package com.dw.android.itna;

import android.content.Context;

public class DwItna {
    public static byte[] exec(Context context, byte[] challenge, String appName, int option) {
        return new byte[0];
    }
}
