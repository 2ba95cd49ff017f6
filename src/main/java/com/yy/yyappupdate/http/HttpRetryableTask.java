/*
 * Base class for HTTP tasks that retry after a connection failure or a non-2xx status, moving
 * through backup URLs on each retry. onPrepareConnection installs a RetryListener, which
 * intercepts every result before the caller's listener sees it. On failure, retryConnect clones
 * the task, points the clone at the next URL, raises its retry count and hands it to the
 * RetryExecutor. The caller's listener receives the result only when no retry is scheduled.
 */
package com.yy.yyappupdate.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;

import appupdate.internal.core.http.HttpTask;
import appupdate.internal.core.log.UpdateLog;

public abstract class HttpRetryableTask extends HttpTask {

    public interface RetryExecutor {
        void executeRetryTask(Runnable task);
    }

    /**
     * This is the caller's listener, which receives the result once retrying stops.
     */
    public HttpService.onHttpConnectListener listener;

    public RetryExecutor executor;
    public String[] backupUrls;
    public int backupIndex;
    /**
     * retryConnect schedules another attempt only while this count is below 2.
     */
    public int retryCount;

    public HttpRetryableTask(String url,
                             HttpService.onHttpConnectListener listener,
                             RetryExecutor executor) {
        super(url, null);
        this.listener = listener;
        this.executor = executor;
    }

    public HttpRetryableTask(String[] urls,
                             HttpService.onHttpConnectListener listener,
                             RetryExecutor executor) {
        // urls must be non-empty, because urls[0] becomes the first URL tried.
        this(urls[0], listener, executor);
        backupIndex = 0;
        backupUrls = urls;
    }

    @Override
    public String toString() {
        return super.toString() + " mRetryCount=" + retryCount
                + " mBackupUrls=" + Arrays.toString(backupUrls);
    }

    public boolean retryConnect() {
        // The method returns true when a retry has been handed to the executor. It returns false
        // when the limit is reached, there is no executor, or cloning yields null, so the caller
        // then delivers the result itself.
        if (retryCount < 2 && executor != null) {

            final HttpRetryableTask cloneT = (HttpRetryableTask) clone();
            if (cloneT == null) {
                return false;
            }
            // 切换到备用URL
            switchBackupUrl(cloneT);
            cloneT.retryCount += 1;
            executor.executeRetryTask(cloneT);
            return true;
        } else {
            UpdateLog.error("stop retry http connect, this=" + toString());
            return false;
        }
    }

    public void switchBackupUrl(HttpRetryableTask cloneT) {
        // Tasks built from a single URL have no backup list, so the clone keeps the same URL.
        if (cloneT.backupUrls == null) {
            return;
        }

        // For example, with three URLs and index 2, nextIndex returns 0, so the clone uses
        // urls[0]. With one URL, the index stays at 0.
        cloneT.backupIndex = nextIndex(cloneT.backupIndex, cloneT.backupUrls.length);
        cloneT.url = cloneT.backupUrls[cloneT.backupIndex];
    }

    // wraps around to the first URL after the last one
    public final int nextIndex(int backupIndex, int length) {
        backupIndex++;
        if (backupIndex == length) {
            backupIndex = 0;
        }
        return backupIndex;
    }

    @Override
    public void onPrepareConnection(HttpURLConnection connection)
            throws IOException {
        // The connection itself is not touched here. Replacing the connect listener routes every
        // result through the retry logic first.
        setConnectListener(new RetryListener());
    }

    public class RetryListener implements HttpService.onHttpConnectListener {

        @Override
        public void onHttpConnectedSuccess(int resCode, HttpResponse connectedEntity) {
            // For example, a 404 or a 302 triggers a retry. If no retry is scheduled, the non-2xx
            // code is still delivered to the caller's listener below.
            if (!isSuccessCode(resCode)) {
                UpdateLog.error("need retry resCode="
                        + resCode + " this=" + HttpRetryableTask.this.toString());
                if (retryConnect()) {
                    return;
                }
            }
            if (listener != null) {
                listener.onHttpConnectedSuccess(resCode, connectedEntity);
            }
        }

        @Override
        public void onHttpConnectedFailed(String errorDesp) {
            // The error reaches the caller only when no retry was scheduled.
            if (!retryConnect()) {
                if (listener != null) {
                    listener.onHttpConnectedFailed(errorDesp);
                }
            }
        }

        public final boolean isSuccessCode(int resCode) {
            // Integer division keeps the status class: 204 / 100 = 2 counts as success, while 199
            // / 100 = 1 does not.
            final int CLASS_CODE = resCode / 100;
            return CLASS_CODE == 2;
        }
    }

}
