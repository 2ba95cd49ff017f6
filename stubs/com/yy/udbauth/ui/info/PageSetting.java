package com.yy.udbauth.ui.info;

/**
 * Stand-in for the UDB auth UI's page settings (missing piece): which links the login page shows.
 */
public class PageSetting {
    public boolean showFindMyPassword = true;
    public boolean showRegister = true;
    public boolean showSmsLogin = true;
}
