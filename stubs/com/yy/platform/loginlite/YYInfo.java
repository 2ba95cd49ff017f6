package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's logged-in account (missing piece): uid, login credit, server
 * time (ms), whether the account was just made, and a page to show.
 */
public class YYInfo {
    public long mUid;
    public String mCredit;
    public long mTS;
    public boolean mIsNewUser;
    public String mUrl;
}
