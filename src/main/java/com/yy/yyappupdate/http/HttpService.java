/*
 * Singleton HTTP service that runs GET and download tasks either on the caller's thread or on an
 * executor, and also acts as the RetryExecutor for those tasks. The async methods throw until
 * initService has set the executor, and unInitService shuts it down and clears it. A thread-local
 * flag marks synchronous calls so that retries spawned inside them run inline. This keeps the
 * synchronous caller blocked until the last attempt has finished.
 */
package com.yy.yyappupdate.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import appupdate.internal.core.http.HttpDownloadTask;
import appupdate.internal.core.http.HttpGetTask;

public enum HttpService implements HttpRetryableTask.RetryExecutor {

    INSTANCE;

    public interface onHttpConnectListener {
        public interface HttpResponse {
            int getResponseCode() throws IOException;

            int getContentLength();

            InputStream getInputStream() throws IOException;
        }

        /**
         * With retrying tasks, this can arrive with a non-2xx code once the retries are used up.
         */
        void onHttpConnectedSuccess(int resCode, HttpResponse resEntity);

        void onHttpConnectedFailed(String errorDesp);
    }

    public void get(String url, onHttpConnectListener connectListener) {
        runSync(new HttpGetTask(url, connectListener, this));
    }

    public void get(String[] backupUrls, onHttpConnectListener connectListener) {
        // Retries move through backupUrls, and every attempt stays on the calling thread.
        runSync(new HttpGetTask(backupUrls, connectListener, this));
    }


    public void getAsync(String[] backupUrls, onHttpConnectListener connectListener) {
        if (mExecutor == null) {
            throw new IllegalStateException("http service not init");
        }
        Runnable task = new HttpGetTask(
                backupUrls, connectListener, this);
        mExecutor.execute(task);
    }

    public void download(String[] backupUrls, String targetFile, onHttpConnectListener listener) {
        runSync(new HttpDownloadTask(backupUrls, targetFile, listener, this));
    }

    public void downloadAsync(String[] backupUrls, String targetFile,
                              onHttpConnectListener listener) {
        if (mExecutor == null) {
            throw new IllegalStateException("http service not init");
        }
        Runnable task = new HttpDownloadTask(
                backupUrls, targetFile, listener, this);
        mExecutor.execute(task);
    }

    /**
     * This is null until initService runs and again after unInitService.
     */
    private ExecutorService mExecutor;

    /**
     * This holds TRUE only while runSync is executing a task on the current thread.
     */
    private final ThreadLocal<Boolean> mSyncCall = new ThreadLocal<Boolean>();

    private void runSync(Runnable task) {
        Boolean prev = mSyncCall.get();
        mSyncCall.set(Boolean.TRUE);
        try {
            task.run();
        } finally {
            // The previous value is restored rather than cleared, so a nested runSync on the same
            // thread does not end the outer call's sync mode early. The finally block also
            // restores it when the task throws.
            mSyncCall.set(prev);
        }
    }

    HttpService() {
    }

    @TargetApi(9)
    public void initService(ExecutorService executor) {
        // With null, this builds a single-thread pool with an unbounded queue, so tasks run one at
        // a time in submission order. allowCoreThreadTimeOut needs API 9 or later, where it lets
        // the thread exit after 60 idle seconds.
        if (executor == null) {
            ThreadPoolExecutor threadExecutor
                    = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            if (Build.VERSION.SDK_INT >= 9) {
                threadExecutor.allowCoreThreadTimeOut(true);
            }
            mExecutor = threadExecutor;
        } else {
            mExecutor = executor;
        }
    }

    public void unInitService() {
        if (mExecutor == null) {
            return;
        }
        mExecutor.shutdown();
        // After this, retries run inline through executeRetryTask, while the async methods throw.
        mExecutor = null;
    }

    /**
     * internal call for retry
     */
    @Override
    public void executeRetryTask(Runnable task) {
        // Without an executor, or during a synchronous call, the retry runs inline on the current
        // thread, nesting inside the failed task's callback.
        if (mExecutor == null || Boolean.TRUE.equals(mSyncCall.get())) {
            task.run();
        } else {
            mExecutor.execute(task);
        }
    }

}
