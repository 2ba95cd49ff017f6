/*
 * Hands the downloaded APK to the system installer after checking its MD5 against the config hash.
 * For a valid file, the rule id, force level and source and target versions are first saved to
 * UpdatePreferences, where InstallSuccessReportRunnable reads them back. A view intent for the APK
 * is then fired through a PendingIntent, and failures are posted to IInstallApkCallback on the
 * main thread.
 */
package com.yy.yyappupdate.tasks;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.yy.yyappupdate.AppUpdateRequestFactory;
import com.yy.yyappupdate.callback.IInstallApkCallback;
import com.yy.yyappupdate.log.ULog;
import com.yy.yyappupdate.utility.MD5Util;
import com.yy.yyappupdate.utility.UpdateInfoUtil;
import com.yy.yyappupdate.utility.UpdatePreferences;

import java.io.File;

/**
 * 开始安装
 */
class InstallApkRunnable extends UpdateTaskBase{
    private IInstallApkCallback callback;

    public InstallApkRunnable(AppUpdateRequestFactory.UpdateRequest request, TaskEngine.MainThreadNotifier notifier, IInstallApkCallback callback) {
        super(request, notifier);
        this.callback = callback;
    }

    @Override
    public void run() {
        String updateFilePath = UpdateInfoUtil.getApkFilePath(request.appInfo, request.context);
        File installedFile = new File(updateFilePath);
        // A missing or mismatched file gives failure 1 and stage 308, and nothing is saved or
        // launched.
        if (!isApkValid(installedFile)) {
            ULog.error("[Install APK] install apk invalid, path:%s", updateFilePath);
            notifyInstallFailed(1);
            reportResult(0, 308);
            return;
        }

        // Saved before launching, so the values exist even when sending the intent fails.
        savePreferences();
        Uri installPath = null;
        // 7.0 以上版本的处理
        if (Build.VERSION.SDK_INT >= 24) {
            installPath = FileProvider.getUriForFile(request.context, request.context.getApplicationContext().getPackageName()+".provider", installedFile);
        }
        // 7.0以下版本的处理
        else {
            installPath = Uri.fromFile(installedFile);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(installPath, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //7.0需加入以下语句
        if(Build.VERSION.SDK_INT >= 24){
            // Lets the installer read the content URI without its own access to the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // FLAG_CANCEL_CURRENT with request code 0 replaces an earlier matching pending intent, so
        // the new data URI is the one used.
        PendingIntent pending = PendingIntent.getActivity(request.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pending.send();

        } catch (PendingIntent.CanceledException e) {
            // A canceled PendingIntent gives failure 2 with no result report; a successful send
            // produces no callback.
            notifyInstallFailed(2);
        }
    }

    private boolean isApkValid(File file) {
        return MD5Util.getFileMd5(file).equalsIgnoreCase(request.appInfo.apkHash);
    }

    //!@ 辅助方法
    private void notifyInstallFailed(final int failureCode) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInstallFailed(failureCode, null);
                }
            }
        });
    }

    private void reportResult(int resultCode, int stage) {
        new UpdateResultReporter.Builder()
                .setContext(request.context)
                .setResultCode(resultCode)
                .setStage(stage)
                .setFromInfo(request.appInfo)
                .build()
                .report();
    }


    private void savePreferences() {
        new UpdatePreferences(request.context).edit()
                .put("pref_ruleid", request.appInfo.ruleId)
                .put("pref_force_level", request.appInfo.forceLevel)
                .put("pref_source_ver", request.appInfo.localInfo.sourceVersion)
                .put("pref_target_ver", request.appInfo.targetVersion)
                .save();
    }
}
