/*
 * Singleton that drives the app-update flow. init stores the config, creates the task engine,
 * downloader and log, and reports a completed install. A query creates the active request, which
 * later steps depend on: downloadApk needs the request's step to be at least 1, and installApk
 * needs it to be at least 2; otherwise they return false. Most operations throw
 * IllegalStateException until init has run. unInit shuts the engine down and clears the config, so
 * those checks fail again afterwards. The report methods send the user's choice for the current
 * request from a background task.
 */
package com.yy.yyappupdate;

import android.os.AsyncTask;

import com.yy.yyappupdate.callback.IDownloadApkCallback;
import com.yy.yyappupdate.callback.IInstallApkCallback;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;
import com.yy.yyappupdate.tasks.TaskEngine;

import appupdate.internal.core.ApkDownloader;
import appupdate.internal.core.UpdateConfig;
import appupdate.internal.core.UpdateRequests;
import appupdate.internal.core.log.UpdateLog;
import appupdate.internal.core.storage.PreferenceStore;
import appupdate.internal.core.task.DelegatingTaskController;
import appupdate.internal.core.task.ReportParams;
import appupdate.internal.core.task.TaskEngines;
import appupdate.internal.core.task.UpdateTasks;

public enum AppUpdateService {

    INSTANCE;

    /**
     * These public flags are copied from the config by init and are not read anywhere else in this
     * class.
     */
    public boolean isOversea;
    public boolean isDebug;
    public String debugHost;

    /**
     * This is set to true only by tryReportInstallSuccess, when the stored target version equals
     * the running app version.
     */
    private boolean isUpdateSuccessFromLastLaunch = false;

    private TaskEngine mTaskEngine;

    private UpdateConfig mConfiguration;

    /**
     * Each query replaces this request and cancelUpdate clears it. Its step value gates
     * downloadApk and installApk.
     */
    private UpdateRequests.ActiveRequest mRequest;

    private ApkDownloader apkDownloader;

    AppUpdateService() {
    }

    private void checkIsInited() {
        if (mConfiguration == null) {
            throw new IllegalStateException(
                    "AppUpdateServices must init with config first!");
        }
    }

    /**
     * 判断request是否已经取回
     */
    private boolean checkRequestValid(int compareStep) {
        // For example, downloadApk passes 1: a request at step 0 is rejected, while a request at
        // step 1 or 2 passes. installApk passes 2.
        if (mRequest == null) {
            UpdateLog.error("request is null");
            return false;
        } else if (mRequest.step < compareStep) {
            UpdateLog.error("request is not satisfied! Is previous task success?");
            return false;
        }
        return true;
    }

    @Deprecated
    public static TaskController createTaskController() {
        return UpdateTasks.createTaskController();
    }

    /**
     * 私有化单例实例
     */
    @Deprecated
    public static AppUpdateService getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when there is no request; the report is sent on an AsyncTask so the network call
     * stays off the caller's thread.
     */
    private void reportResult(int type, int reportCode) {
        if (mRequest == null) {
            UpdateLog.error("request is null");
            return;
        }
        ReportParams.Builder reportParamsBuilder = new ReportParams.Builder();
        reportParamsBuilder.setRequestId(mRequest.requestId);
        reportParamsBuilder.setType(type);
        reportParamsBuilder.setCode(reportCode);
        reportParamsBuilder.setPayload(mRequest.payload);
        ReportParams param = reportParamsBuilder.build();

        AsyncTask<Void, Void, Void> reportTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                param.send();
                return null;
            }
        };
        reportTask.execute();
    }

    private void tryReportInstallSuccess() {
        // The comparison ignores case. A match means the version targeted by an earlier update is
        // the one now running, so the success report is queued.
        String lastVersionCode = new PreferenceStore(mConfiguration.context).getString("pref_target_ver");

        if (!mConfiguration.appVersion.equalsIgnoreCase(lastVersionCode)) {
            return;
        }

        isUpdateSuccessFromLastLaunch = true;
        Runnable installSuccessTask = UpdateTasks.createInstallSuccessReportTask(
                mConfiguration.context,
                mConfiguration.productId,
                mConfiguration.channel,
                mConfiguration.userId,
                mConfiguration.deviceId
        );
        // This needs mTaskEngine, so init calls this method only after it has created the engine.
        mTaskEngine.executeTask(installSuccessTask);
    }

    /**
     * Any earlier request is discarded. The query task is built with 3 here, while
     * forceUpdateQuery passes 1. The method always returns true, because the work runs on the task
     * engine.
     */
    public boolean appUpdateQuery(long appId, long yyno, IUpdateQueryCallback callback) {
        checkIsInited();
        mRequest = UpdateRequests.create(appId, yyno, mConfiguration);
        Runnable task = UpdateTasks.createQueryTask(
                3,
                mRequest,
                mTaskEngine.getNotifier(),
                callback);
        mTaskEngine.executeTask(task);
        return true;
    }

    public void cancelDownload() {
        // This needs init to have run first, since init is the only place apkDownloader is
        // created; there is no init check here.
        apkDownloader.cancel();
    }

    public void cancelUpdate() {
        checkIsInited();
        // Once the request is dropped, downloadApk and installApk return false until a new query
        // runs.
        mRequest = null;
    }

    public boolean downloadApk(IDownloadApkCallback downloadCallback) {
        checkIsInited();
        if (!checkRequestValid(1)) {
            return false;
        }
        apkDownloader.download(mRequest, downloadCallback);
        return true;
    }

    public void forceUpdateQuery(IUpdateQueryCallback callback) {
        //FIXME cancel download?
        checkIsInited();
        // The forced query builds its request with appId and yyno both set to 0.
        mRequest = UpdateRequests.create(0, 0, mConfiguration);
        Runnable task = UpdateTasks.createQueryTask(
                1,
                mRequest,
                mTaskEngine.getNotifier(),
                callback);
        mTaskEngine.executeTask(task);
    }

    public void init(UpdateConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null!");
        }
        mConfiguration = config;

        this.isDebug = mConfiguration.debug;
        this.isOversea = mConfiguration.oversea;
        this.debugHost = mConfiguration.debugHost;

        // The engine is created first because both the downloader and UpdateLog.init take it.
        mTaskEngine = TaskEngines.create();
        apkDownloader = new ApkDownloader(mTaskEngine);

        //init Log
        UpdateLog.init(config.logDir, config.logLevel, mTaskEngine);

        // This runs last because it reads mConfiguration and submits work to mTaskEngine.
        tryReportInstallSuccess();
    }

    public boolean installApk(IInstallApkCallback callback) {
        checkIsInited();
        if (!checkRequestValid(2)) {
            return false;
        }
        Runnable task =
                UpdateTasks.createInstallTask(mRequest, mTaskEngine.getNotifier(), callback);
        mTaskEngine.executeTask(task);
        return true;
    }

    public boolean isUpdateSuccessFromLastLaunch() {
        return isUpdateSuccessFromLastLaunch;
    }

    public void reportUserChooseDownload() {
        // Both reports use type 1 and differ only in their code: 800 means the user chose to
        // download, 801 means the user declined. Nothing is sent when no request exists.
        reportResult(1, 800);
    }

    public void reportUserDoNotUpdate() {
        reportResult(1, 801);
    }

    public void unInit() {
        UpdateLog.info("----AppUpdateService End----");
        UpdateLog.flush();
        UpdateLog.close();

        // Call this only after init, since mTaskEngine is dereferenced without a check. After
        // this, checkIsInited throws until init is called again.
        mTaskEngine.shutdown();

        mTaskEngine = null;
        mConfiguration = null;
    }

    /**
     * @param controller 需要控制时传入，不需要传null
     */
    @Deprecated
    public boolean downloadApk(IDownloadApkCallback callback, TaskController controller) {
        // Only a DelegatingTaskController is wired so that its cancel reaches cancelDownload; null
        // and other controllers are ignored. The method returns true even when the inner
        // downloadApk returns false.
        if (controller instanceof DelegatingTaskController) {
            ((DelegatingTaskController) controller).
                    setDelegate(new TaskController() {
                        @Override
                        public void cancel() {
                            cancelDownload();
                        }
                    });
        }
        downloadApk(callback);
        return true;
    }


}
