package com.duowan.makefriends.common;

import android.app.Activity;
import android.os.Process;

import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLModel;

/**
 * What many screens share: whether there is a network, and leaving the app.
 */
public class CommonModel extends VLModel {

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
