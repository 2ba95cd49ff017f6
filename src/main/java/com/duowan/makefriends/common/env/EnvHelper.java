/*
 * Reads the test-server switch from the ISetting hub on every call and returns its negation, so a
 * changed setting takes effect at once.
 */
package com.duowan.makefriends.common.env;

import com.duowan.makefriends.common.provider.settings.ISetting;
import com.duowan.makefriends.framework.moduletransfer.Transfer;

/**
 * Which server environment the app talks to: the product servers unless the settings chose the
 * test servers.
 */
public class EnvHelper {

    public static boolean isProductEnv() {
        return !Transfer.getHub(ISetting.class).isTestServer();
    }
}
