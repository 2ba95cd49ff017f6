/*
 * Holds five strings passed to the constructor and hands each back unchanged through its getter.
 * All fields are final, so an instance never changes after construction.
 */
package com.duowan.makefriends.common.provider.app;

/**
 * The app's secret keys at WeChat, QQ and Weibo, and its Weibo callback URL.
 */
public class AppSecret {
    /**
     * Nothing here checks the values; a null is stored and returned as given.
     */
    private final String wxSecretKey;
    private final String qqSecretKey;
    private final String sinaAppId2;
    private final String sinaSecretKey2;
    private final String wbCallback2;

    public AppSecret(String wxSecretKey, String qqSecretKey, String sinaAppId2, String sinaSecretKey2,
            String wbCallback2) {
        this.wxSecretKey = wxSecretKey;
        this.qqSecretKey = qqSecretKey;
        this.sinaAppId2 = sinaAppId2;
        this.sinaSecretKey2 = sinaSecretKey2;
        this.wbCallback2 = wbCallback2;
    }

    public String getWxSecretKey() {
        return wxSecretKey;
    }

    public String getQqSecretKey() {
        return qqSecretKey;
    }

    public String getSinaAppId2() {
        return sinaAppId2;
    }

    public String getSinaSecretKey2() {
        return sinaSecretKey2;
    }

    public String getWbCallback2() {
        return wbCallback2;
    }
}
