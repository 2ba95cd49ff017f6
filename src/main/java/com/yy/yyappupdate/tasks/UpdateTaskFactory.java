/*
 * Static factory that builds the update tasks, so callers receive plain Runnables or a
 * TaskController without referring to the concrete classes.
 */
package com.yy.yyappupdate.tasks;

import android.content.Context;

import com.yy.yyappupdate.AppUpdateRequestFactory;
import com.yy.yyappupdate.TaskController;
import com.yy.yyappupdate.callback.IInstallApkCallback;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;

import java.util.List;

public class UpdateTaskFactory {

    public static Runnable createQueryTask(int type,
                                           AppUpdateRequestFactory.UpdateRequest request,
                                           TaskEngine.MainThreadNotifier notifier,
                                           IUpdateQueryCallback callback) {
        // Mutates the request before the task exists. The query type is saved as text in
        // appInfo.releaseTime, which setFromInfo later copies into packageName and report() sends
        // through appendGuid, so failure reports carry the query type.
        request.appInfo.releaseTime = Integer.toString(type);
        return new UpdateQueryRunnable(type, request, notifier, callback);
    }

    public static TaskController createTaskController() {
        // Each call creates a new controller instance.
        return new DelegateTaskController();
    }

    public static Runnable createInstallTask(AppUpdateRequestFactory.UpdateRequest request,
                                             TaskEngine.MainThreadNotifier notifier,
                                             IInstallApkCallback callback) {
        return new InstallApkRunnable(request, notifier, callback);
    }

    public static Runnable createInstallSuccessReportTask(Context context, String atVersion,
                                                          String fromVersion,
                                                          String updateId, String uInfo) {
        return new InstallSuccessReportRunnable(context, atVersion, fromVersion, updateId,
                                                uInfo);
    }

    public static Runnable createFlushLogTask(String logDir, List<String> logContent) {
        return new FlushULogRunnable(logDir, logContent);
    }
}
