/*
 * Provides static entry points that forward single-URL gets, multi-URL gets and downloads to the
 * shared HttpService instance, passing each listener through unchanged.
 */
package com.yy.yyappupdate.http;

public final class Http {

    public static void get(String url, HttpService.onHttpConnectListener listener) {
        HttpService.INSTANCE.get(url, listener);
    }

    public static void get(String[] url_list, HttpService.onHttpConnectListener listener) {
        HttpService.INSTANCE.get(url_list, listener);
    }

    public static void download(String[] url_list, String tmpFilePath, HttpService.onHttpConnectListener listener) {
        HttpService.INSTANCE.download(url_list, tmpFilePath, listener);
    }
}
