/*
 * Stand-in for the Xiami online music SDK (com.selvanix.sdk; its core library, with its cipher for
 * listen-file addresses, is not in the repo): the address is handed on as the server gave it.
 */
package com.selvanix.sdk.utils;

public class Encryptor {
    public static String decryptUrl(String url) {
        return url;
    }
}
