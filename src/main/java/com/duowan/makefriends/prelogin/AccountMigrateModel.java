/*
 * Reads the last login details from a legacy cacheaccounts.xml file and exposes them through
 * getters. getInstance creates the single instance and runs migrateAccount only while that file
 * exists. cleanAccount deletes the file, after which migrated() reports true and later migrations
 * do nothing. Values come from the attributes of the first start tag when it is named user;
 * otherwise every getter returns null or false.
 */
package com.duowan.makefriends.prelogin;

import android.util.Xml;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.io.FileInputStream;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

import org.xmlpull.v1.XmlPullParser;

public class AccountMigrateModel implements IAccountMigrate {

    public static AccountMigrateModel getInstance() {
        // Created and migrated on the first call only; later calls return the same instance
        // without re-reading the file, even if it has since appeared or been deleted.
        if(instance == null ) {
            instance = new AccountMigrateModel();
            if(!instance.migrated()) {
                instance.migrateAccount();
            }
        }
        return instance;
    }

    @Override
    public boolean migrated() {
        // A missing file, or no file path at all, counts as already migrated.
        if(cacheAccountsFile==null || !cacheAccountsFile.exists() ) {
            SLog.info("AccountMigrateModel", "migrate account state = true");
            return true;
        }else{
            SLog.info("AccountMigrateModel", "migrate account state = false");
            return false;
        }

    }

    @Override
    public void migrateAccount() {
        if(this.migrated()) {
            return;
        }
        SLog.info("AccountMigrateModel", "start migrate account");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new FileInputStream(cacheAccountsFile), "utf-8");
            int type = parser.getEventType();

            boolean end = false;

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("user".equals(name)) {
                            lastLoginUserInfo = new Types.LastLoginUserInfo();
                            // Long.valueOf throws when the uid attribute is absent or not a
                            // number; the catch below logs it, leaving an info object with no
                            // other field set and the remaining fields at their defaults.
                            lastLoginUserInfo.uid = Long.valueOf(parser.getAttributeValue(null, "uid"));
                            lastLoginUserInfo.acccount = parser.getAttributeValue(null, "name");
                            lastLoginShaPwd = parser.getAttributeValue(null, "pass");
                            lastLoginUserInfo.headUrl = parser.getAttributeValue(null, "portraiturl");
                            thirdpartyLogin = ("1".equals(parser.getAttributeValue(null, "thirdparty")));
                            thirdpartyToken = parser.getAttributeValue(null, "token");
                            // Auto login is on unless the native setting keyLogout equals yes.
                            autoLogin = "yes".equals(NativeMapModel.getSetting("keyLogout")) ? false : true;
                        }
                        // parsing stops at the first start tag
                        end = true;
                        break;
                    default:
                        break;
                }
                if(end) {
                    break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            SLog.error("AccountMigrateModel", "migrate account error: " + e);
        } finally{
            SLog.info("AccountMigrateModel", "end migrate account");
        }
    }

    @Override
    public Types.LastLoginUserInfo getLastLoginUserInfo() {
        return lastLoginUserInfo;
    }

    @Override
    public String getLastLoginShaPwd() {
        return lastLoginShaPwd;
    }

    @Override
    public boolean isThirdpartyLogin() {
        return thirdpartyLogin;
    }

    @Override
    public String getThirdpartyToken() {
        return thirdpartyToken;
    }

    @Override
    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public void cleanAccount() {
        try {
            SLog.info("AccountMigrateModel", "clean account");
            // Deleting the file is what marks migration as done for later checks; the result of
            // delete is not checked.
            if(cacheAccountsFile!=null && cacheAccountsFile.exists() ) {
                cacheAccountsFile.delete();
            }
        } catch (Exception e) {
            SLog.error("AccountMigrateModel", " cleanAccount " + e);
        }
    }

    private static AccountMigrateModel instance;

    private AccountMigrateModel() {
        File cacheDir = MakeFriendsApplication.instance().getCacheDir();
        if(cacheDir != null ) {
            String path = cacheDir.getAbsolutePath();
            // The file sits beside the cache directory, in its parent: a cache directory of
            // /a/b/cache gives /a/b/cacheaccounts.xml. With no slash past index 0 the path stays
            // null.
            if(path.lastIndexOf("/") > 0) {
                cacheAccountsFile = new File(path.substring(0, path.lastIndexOf("/")) + "/cacheaccounts.xml");
            }
        }

    }

    private File cacheAccountsFile;
    private Types.LastLoginUserInfo lastLoginUserInfo;
    private String lastLoginShaPwd;
    private boolean thirdpartyLogin;
    private String thirdpartyToken;
    private boolean autoLogin;

}
