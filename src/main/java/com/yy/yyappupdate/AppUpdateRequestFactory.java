/*
 * Builds request objects that pair a context with a fresh AppUpdateInfo seeded from a
 * configuration. createRequest also records progress and sets the status to 0, while a bare
 * UpdateRequest keeps the base status of -1.
 */
package com.yy.yyappupdate;

import android.content.Context;

public class AppUpdateRequestFactory {

    /**
     * For example, createRequest(1024, 4096, config) gives an appInfo showing 1024 of 4096 bytes
     * and a status of 0.
     */
    static UpdateRequest createRequest(long downloadSize, long totalSize, AppUpdateConfiguration config) {
        UpdateRequest updateRequest = new UpdateRequest(config);
        updateRequest.appInfo.downloadedBytes = downloadSize;
        updateRequest.appInfo.totalBytes = totalSize;
        updateRequest.status = 0;
        return updateRequest;
    }

    public static class RequestInfoBase {
        /**
         * It is volatile so that a status written on one thread is seen by threads that read it
         * later.
         */
        public volatile int status = -1;
        public AppUpdateInfo appInfo;
    }

    public static class UpdateRequest extends RequestInfoBase {
        public Context context;

        public UpdateRequest(AppUpdateConfiguration config) {
            context = config.context;
            appInfo = new AppUpdateInfo();
            appInfo.detailInfo = new AppUpdateInfo.UpdateDetailInfo(config);
        }
    }
}
