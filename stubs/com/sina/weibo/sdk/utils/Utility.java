// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
