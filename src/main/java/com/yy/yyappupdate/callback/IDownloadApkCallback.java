/*
 * Callback for APK downloads that receives the final status with a fail code and resume info, the
 * update-config status, and progress as total and current.
 */
package com.yy.yyappupdate.callback;

import appupdate.internal.core.model.entity.ResumeInfo;

public interface IDownloadApkCallback {

    void onDownloadApkStatus(boolean success, int failCode, ResumeInfo resumeInfo);

    void onDownloadUpdateConfigStatus(int failCode, String failReason);

    void onDownloadApkProgress(long total, long current);

}
