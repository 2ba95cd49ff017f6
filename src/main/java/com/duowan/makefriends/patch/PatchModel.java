/*
 * Builds the inputs for a runtime patch check and starts it. The inputs are the app version name,
 * the install channel and a user id. The version name has any snapshot suffix cut off. The user id
 * comes from three sources tried in order, and stays 0 if none has a user. Every failure,
 * including a native library that fails to load, is logged and swallowed, so startup goes on.
 */
package com.duowan.makefriends.patch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.prelogin.AccountMigrateModel;
import com.duowan.makefriends.prelogin.account.AccountManager;
import com.yy.andfix.patch.PatchManager;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class PatchModel {
    private static Context context;
    public static void init(Context _context) {
        try {
            Log.d("PatchModel", Build.CPU_ABI.toLowerCase());
            // Kept in a static field, so init must run before anything else reads this context.
            context = _context;
            String versionName = "";
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null && packInfo.versionName != null) {
                // Keeps only the text before the first '-', e.g. "3.2.1-SNAPSHOT" becomes "3.2.1".
                if (packInfo.versionName.contains("-SNAPSHOT")) {
                    versionName = packInfo.versionName.substring(0, packInfo.versionName.indexOf('-'));
                } else {
                    versionName = packInfo.versionName;
                }
            }
            String channelId = ChannelMarketInfo.getChannel();
            // Each fallback runs only while uid is still 0: first the native session, then the
            // migration model's last login, then the account manager's last login.
            long uid = NativeMapModel.myUid();
            if (uid == 0) {
                Types.LastLoginUserInfo userInfo = AccountMigrateModel.getInstance().getLastLoginUserInfo();
                if (userInfo != null) {
                    uid = userInfo.uid;
                }
            }
            if (uid == 0) {
                Types.LastLoginUserInfo userInfo = AccountManager.getInstance().getLastLoginUserInfo();
                if (userInfo != null) {
                    uid = userInfo.uid;
                }
            }
            // Uses the application context rather than the context passed in.
            PatchManager.runPatch(MakeFriendsApplication.getContext(), 2, versionName, channelId, String.valueOf(uid));
        } catch(Exception e) {
            MLog.error("PatchModel", e.getMessage());
        } catch(UnsatisfiedLinkError e) {
            MLog.error("PatchModel", e.getMessage());
        }
    }
}
