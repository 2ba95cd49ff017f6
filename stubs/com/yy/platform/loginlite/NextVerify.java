package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's second check (missing piece): what the server asks for next
 * (mDynVer, its description of the check; empty when there is none).
 */
public class NextVerify {
    public String mDynVer;
}
