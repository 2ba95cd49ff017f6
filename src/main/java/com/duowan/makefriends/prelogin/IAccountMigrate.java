/*
 * Declares what can be asked of that record: whether it was moved already, the last user, the
 * password and third-party token, and the auto-login flag. It also declares the calls that move
 * the record and clean it away.
 */
package com.duowan.makefriends.prelogin;

import nativemap.java.Types;

/**
 * The login record an older client left on the device, read once and then cleaned away.
 */
public interface IAccountMigrate {

    boolean migrated();

    void migrateAccount();

    Types.LastLoginUserInfo getLastLoginUserInfo();

    String getLastLoginShaPwd();

    boolean isThirdpartyLogin();

    String getThirdpartyToken();

    boolean isAutoLogin();

    void cleanAccount();
}
