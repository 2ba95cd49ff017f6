/*
 * Reports hotfix patch events (download success, apply success and apply failure) to a statistics
 * endpoint. It fills one URL template and issues the request through HttpUtil. Each upload method
 * builds the query from caller-supplied app and user fields plus the OS release and PatchDevice
 * values, and the methods differ only in the type code they insert. Outcomes are only logged,
 * except that one apply-success overload also relays the okhttp3 callback events to a
 * caller-supplied callback. No state is kept between calls.
 */
package com.yy.andfix.patch;

import android.os.Build;

import com.yy.andfix.util.HttpUtil;
import com.yy.andfix.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PatchStatistic {

    /**
     * String.format fills the nine placeholders by position, with %d taking appId, the type code
     * and patchId and %s taking the rest. An argument list out of this order or count would
     * misplace values or throw a format exception at runtime.
     */
    private static final String PATCH_STATISTIC_URL = "https://hotfix.example/patch/statistics?appid=%d&version=%s&channel=%s&os=%s&uid=%s&deviceid=%s&type=%d&patchID=%d&deviceName=%s";

    private static final String TAG = "PatchStatistc";

    /**
     * These are the codes sent as the type parameter: 0 for download success, 1 for apply success
     * and 2 for apply fail. Being boxed Integer values, they still format under %d.
     */
    private static final Integer TYPE_DOWNLOAD_SUCCESS = 0;
    private static final Integer TYPE_APPLY_SUCCESS = 1;
    private static final Integer TYPE_APPLY_FAIL = 2;

    /**
     * 补丁下载成功后进行的统计上报
     */
    public static void uploadDownloadSuccessStatistic(int appId, String version, String channel, String uid, int patchId) {
        // os comes from Build.VERSION.RELEASE and the device fields come from PatchDevice, so only
        // the app and user values come from the caller. For example, appId 7 and patchId 12 give
        // appid=7, type=0 and patchID=12 in the query.
        String url = String.format(PATCH_STATISTIC_URL, appId, version, channel, Build.VERSION.RELEASE, uid, PatchDevice.getDeviceId(), TYPE_DOWNLOAD_SUCCESS, patchId, PatchDevice.getDeviceName());
        HttpUtil.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadDownloadSuccessStatistic failed, ex: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-null response is logged by HTTP code and message only, and the body is
                // never read. A non-2xx status still arrives here rather than in onFailure.
                if (null != response) {
                    LogUtil.i(TAG, "uploadDownloadSuccessStatistic response code: " + response.code() + "message: " + response.message());
                } else {
                    LogUtil.i(TAG, "uploadDownloadSuccessStatistic failed");
                }

            }
        });
    }

    public static void uploadApplySuccessStatistic(int appId, String version, String channel, String uid, int patchId) {
        String url = String.format(PATCH_STATISTIC_URL, appId, version, channel, Build.VERSION.RELEASE, uid, PatchDevice.getDeviceId(), TYPE_APPLY_SUCCESS, patchId, PatchDevice.getDeviceName());
        HttpUtil.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadApplySuccessStatistic failed, ex: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    LogUtil.i(TAG, "uploadApplySuccessStatistic response code: " + response.code() + "message: " + response.message());
                } else {
                    LogUtil.i(TAG, "uploadApplySuccessStatistic failed");
                }

            }
        });
    }

    /**
     * Sends the same apply-success report as the overload above, but passes the okhttp3 events on
     * to callback after logging them. callback may be null, in which case this behaves like the
     * plain overload.
     */
    public static void uploadApplySuccessStatistic(int appId, String version, String channel, String uid, int patchId, final okhttp3.Callback callback) {
        String url = String.format(PATCH_STATISTIC_URL, appId, version, channel, Build.VERSION.RELEASE, uid, PatchDevice.getDeviceId(), TYPE_APPLY_SUCCESS, patchId, PatchDevice.getDeviceName());
        HttpUtil.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadApplySuccessStatistic failed, ex: " + e.getMessage());

                if (null != callback) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    LogUtil.i(TAG, "uploadApplySuccessStatistic response code: " + response.code() + "message: " + response.message());
                } else {
                    LogUtil.i(TAG, "uploadApplySuccessStatistic failed");
                }
                // The caller's callback gets the same call and response objects after logging,
                // whatever the status code.
                if (null != callback) {
                    callback.onResponse(call, response);
                }

            }
        });
    }

    public static void uploadApplyFailStatistic(int appId, String version, String channel, String uid, int patchId) {
        // type=2 marks the failed apply; only the patch id is sent, with no failure reason.
        String url = String.format(PATCH_STATISTIC_URL, appId, version, channel, Build.VERSION.RELEASE, uid, PatchDevice.getDeviceId(), TYPE_APPLY_FAIL, patchId, PatchDevice.getDeviceName());
        HttpUtil.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadApplyFailStatistic failed, ex: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {

                    LogUtil.i(TAG, "uploadApplyFailStatistic response code: " + response.code() + "message: " + response.message());
                } else {
                    LogUtil.i(TAG, "uploadApplyFailStatistic failed");
                }
            }
        });

    }
}
