package com.duowan.makefriends.common;

import android.app.Activity;
import android.os.Process;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLModel;

/**
 * What many screens share: whether there is a network, and leaving the app.
 */
public class CommonModel extends VLModel {

    // rank: a user's profile for the rows that show one (gift receivers, rank users)

    /** The user's profile as the native core holds it, or null. */
    public UserInfo getBaseUserInfo(long uid) {
        nativemap.java.Types.SPersonBaseInfo base = nativemap.java.NativeMapModel.getUserBaseInfo(uid);
        if (base == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.uid = base.uid;
        info.nickname = base.nickname;
        info.portrait = base.portrait;
        info.motto = base.motto;
        info.birthday = base.birthday;
        info.sex = base.sex;
        return info;
    }

    public boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(getApplicationContext());
    }

    /** Closes every screen and ends the process. */
    public void exitProcess(Activity activity) {
        getApplication().finishAllActivies(activity);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
