/*
 * Starts APK downloads on a shared task engine. Each start first asks the previous task to cancel,
 * then builds a runnable from the request, the engine's notifier and the caller's callback and
 * hands it to the engine.
 */
package com.yy.yyappupdate;

import com.yy.yyappupdate.callback.IDownloadApkCallback;
import com.yy.yyappupdate.tasks.DownloadApkRunnable;
import com.yy.yyappupdate.tasks.TaskEngine;

public class ApkDownloader {

    private final TaskEngine taskEngine;
    /**
     * The most recent task; it stays set after cancel(), so a repeated cancel() reaches the same
     * task again.
     */
    private DownloadApkRunnable downloadTask;

    public ApkDownloader(TaskEngine taskEngine) {
        this.taskEngine = taskEngine;
    }

    public void startDownload(AppUpdateRequestFactory.UpdateRequest request, IDownloadApkCallback callback) {
        cancel();
        downloadTask = new DownloadApkRunnable(request, taskEngine.getNotifier(), callback);
        taskEngine.executeTask(downloadTask);
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
