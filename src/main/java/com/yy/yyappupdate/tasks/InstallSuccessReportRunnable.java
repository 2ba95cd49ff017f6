/*
 * Reports a successful install using values that InstallApkRunnable saved in UpdatePreferences,
 * then clears the saved preferences.
 */
package com.yy.yyappupdate.tasks;

import android.content.Context;

import com.yy.yyappupdate.utility.UpdatePreferences;

/**
 * 上报安装成功
 */
class InstallSuccessReportRunnable implements Runnable {
    private String targetVersion;
    private String apkUrl;
    private String apkHash;
    private String updateTag;
    private Context context;

    public InstallSuccessReportRunnable(Context context, String targetVersion, String deviceId, String updateTag, String appId) {
        // Arguments land in differently named fields: targetVersion goes into apkUrl, deviceId
        // into targetVersion, and appId into apkHash. run() passes these on as target version,
        // device info and time stamp.
        this.apkUrl = targetVersion;
        this.targetVersion = deviceId;
        this.apkHash = appId;
        this.updateTag = updateTag;
        this.context = context;
    }
    @Override
    public void run() {
        UpdatePreferences prefs = new UpdatePreferences(context);
        // Each saved preference feeds a differently named builder field: pref_ruleid as app id,
        // pref_source_ver as update id, pref_target_ver as current version and pref_force_level as
        // package name.
        String appId = prefs.getString("pref_ruleid");
        String updateId = prefs.getString("pref_source_ver");
        String currentVersion = prefs.getString("pref_target_ver");
        String packageName = prefs.getString("pref_force_level");

        new UpdateResultReporter
                .Builder()
                .setContext(context)
                .setTargetVersion(apkUrl)
                .setDeviceInfo(targetVersion)
                .setAppId(appId)
                .setUpdateId(updateId)
                .setCurrentVersion(currentVersion)
                .setPackageName(packageName)
                .setTimeStamp(apkHash)
                .setResultCode(1)
                .setStage(901)
                .setChannel(updateTag)
                .build()
                .report();
        // Clears the saved values only after report() returns.
        prefs.edit().clear().save();
    }
}
