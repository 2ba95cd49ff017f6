package sdk.sdk.x5.initializer;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 (TBS) web kernel's initializer, which is not served: there is no X5
 * kernel to load, so there is nothing to set up and the app's web views run on the system WebView.
 */
public final class X5Initializer {

    private X5Initializer() {
    }

    public static void init(Context context) {
    }
}
