package com.yy.udbauth.ui.tools;

/**
 * Stand-in for the UDB auth UI's operation kinds (missing piece): which flow the host started,
 * so that only its own screens report back through AuthCallbackProxy.
 */
public enum OpreateType {
    PWD_LOGIN, SMS_REGISTER, FIND_MY_PWD
}
