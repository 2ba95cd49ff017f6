/*
 * Sends a tag-deletion request to the push server over HTTPS on a background thread and reports
 * the outcome. delTag checks the tags, picks the endpoint, fills the shared JSON payload and
 * starts one reportTask, all under runLock, so only one request is in flight and a second call
 * meanwhile gets ON_PENDING. The task retries the POST, reports metrics, hands the server's result
 * code to TokenStore and then clears the running flag. When there is still no YY token after the
 * retries, the unsent tags stay available through getPostFailTag until a later request succeeds.
 */
package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYDelTagHttp {
    private static final String TAG = "YYDelTagHttp";
    /**
     * Eager singleton; the constructor is private, so every caller shares the one payload and
     * running flag below.
     */
    private static YYDelTagHttp instance = new YYDelTagHttp();

    private static final int REPORT_SUCCESS = 0;
    private static final int REPORT_FAILED = 1;
    private static final int REPORT_TIMEOUT = 2;
    private static String m_url;
    private static int reportState;
    /**
     * Last failure reason, overwritten by each attempt and sent with the hiido report; volatile
     * because the worker thread writes it.
     */
    private static volatile String uploadFailReason;
    /**
     * Tags kept when a task ended with no YY token; cleared when a response is parsed after
     * success.
     */
    private static volatile JSONArray postTag = null;

    public static YYDelTagHttp getInstance() {
        return instance;
    }

    /**
     * True from thread start until the end of the task's run; read and written only under runLock.
     */
    private Boolean is_runing = false;
    private final Object runLock = new Object();
    /**
     * Request body reused across calls; setReportValue overwrites its keys before each run.
     */
    private JSONObject m_jsonData = new JSONObject();

    public static String releaseDelTagUrl = "https://short-yypush.yy.com/push/DelTag";
    public static String testDelTagUrl = "https://%s:4080/push/DelTag";

    public YYPushKitErrorCodes delTag(JSONArray arr) {
        YYPushKitErrorCodes result;

        // Null or empty input is rejected at once with PARAM_ERROR and no request is made.
        if (arr == null || arr.length() == 0) {
            PushLog.inst().log(TAG + ".delTag, param error!");
            result = YYPushKitErrorCodes.PARAM_ERROR;
        } else {
            synchronized (runLock) {
                // A running task is still using m_jsonData, so the call backs off instead of
                // overwriting it.
                if (is_runing) {
                    return YYPushKitErrorCodes.ON_PENDING;
                }
                // 上传处理
                Context context = YYPush.getInstace().getContext();
                setRequestUrl();
                setReportValue(context, arr);
                asynSubmit(context);
            }
            // SUCCESS only means the task was started; the server's answer arrives later through
            // TokenStore.dispatchDelTagRes.
            result = YYPushKitErrorCodes.SUCCESS;
        }
        return result;
    }

    private void setRequestUrl() {
        String requestUrl = releaseDelTagUrl;
        // A configured IP wins over a test IP, and either is formatted into the test template on
        // port 4080; otherwise the release endpoint is used.
        if (!AppPushInfo.getConfigIp().equals("")) {
            requestUrl = String.format(testDelTagUrl, AppPushInfo.getConfigIp());
            PushLog.inst().log(TAG + ".setRequestUrl use config ip, ip:" + AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            requestUrl = String.format(testDelTagUrl, AppPushInfo.getTestIP());
            PushLog.inst().log(TAG + ".setRequestUrl connect to Test Environment :" + AppPushInfo.getTestIP());
        } else {
            PushLog.inst().log(TAG + ".setRequestUrl connect to Production Environment");
        }
        m_url = requestUrl;
    }

    private YYDelTagHttp() {
    }

    private void asynSubmit(Context context) {
        synchronized (runLock) {
            // Called inside delTag's lock, and the monitor is reentrant, so the flag turns true
            // before any other caller can check it.
            if (!is_runing) {
                Thread submitLogThread = new Thread(new reportTask(context));
                submitLogThread.start();
                is_runing = !is_runing;
            }
        }
    }

    private class reportTask implements Runnable {
        private int statusCode = -1;
        private String responseContent;
        private Context mContext;
        private JSONObject responseJsonObject;

        private reportTask(Context context) {
            mContext = context;
            uploadFailReason = "uploadInitState";
        }

        public void run() {
            PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", "delTagReqByHttpCnt");

            reportState = REPORT_TIMEOUT;
            // The pre-decrement gives four attempts (i = 4, 3, 2, 1); after each failure the sleep
            // grows: 5500, 6000, 6500, then 7000 ms.
            int i = 5;
            while (-- i > 0) {
                if (doSubmit() ) {
                    reportState = REPORT_SUCCESS;
                    break;
                } else {
                    reportState = REPORT_FAILED;
                    try {
                        Thread.sleep(5000 + 500 * (5 - i));
                    } catch (InterruptedException e) {
                        uploadFailReason = e.getMessage();
                        PushLog.inst().log(TAG + ".run sleep exception " + e.getMessage());
                        break;
                    }
                }
            }

            try {
                // Without a token no attempt could post, so the tags are kept for getPostFailTag.
                if (TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) {
                    if (m_jsonData.has("tag")) {
                        postTag = m_jsonData.getJSONArray("tag");
                    }
                }
                PushReporter.getInstance().uploadHttpResponseToHiido(reportState, "DelTagResEventId", uploadFailReason);
                if (reportState == REPORT_SUCCESS) {
                    // A body that is not JSON throws here, which skips the metrics and the
                    // dispatch below and leaves postTag as it was.
                    responseJsonObject = new JSONObject(responseContent);
                    postTag = null;
                }
                uploadReturnCodeToMetrics(reportState);
                // Falls back to the HTTP status, or -1 when no POST was made, if the body has no
                // resCode.
                int resCode = statusCode;
                if (null != responseJsonObject && responseJsonObject.has("resCode")) {
                    resCode = responseJsonObject.getInt("resCode");
                }
                TokenStore.getInstance().dispatchDelTagRes(mContext, m_jsonData.getInt("appID"), resCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset after the catch so that a failure in the reporting above still lets the next
            // delTag run.
            synchronized (runLock) {
                is_runing = false;
            }
        }

        private boolean doSubmit() {
            // 返回true表示可以进行过后处理了
            boolean result = false;
            try {
                // Returns true only for an HTTP status below 400 with a non-empty body; every
                // other path leaves a reason in uploadFailReason.
                if (TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) {
                    PushLog.inst().log(TAG + ".doSubmit yytoken is null");
                    uploadFailReason = "yyToken is null";
                } else {
                    // The token may appear during the retries, so a missing tokenID is filled from
                    // TokenStore before each post.
                    if (m_jsonData.optString("tokenID") == null || m_jsonData.optString("tokenID").equals("")) {
                        m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
                    }
                    PushLog.inst().log(TAG + ".doSubmit yytoken is not null");
                    PushLog.inst().log(TAG + ".doSubmit start to upload");
                    // The third argument is true whenever setRequestUrl chose a config or test
                    // host.
                    PushHttpUtil.PushHttpResp resp = PushHttpUtil.post(m_url, m_jsonData.toString(), !m_url.equals(releaseDelTagUrl));
                    statusCode = resp.statusCode;
                    uploadFailReason = "httpStatusCode:" + String.valueOf(statusCode);
                    if (statusCode >= 400) {
                        PushLog.inst().log(TAG + ".doSubmit postfrom data error " + statusCode);
                    } else {
                        responseContent = resp.result;
                        PushLog.inst().log(TAG + ".doSubmit, mResult.content = " + responseContent);
                        if (responseContent != null && !responseContent.isEmpty()) {
                            result = true;
                        } else {
                            uploadFailReason = "reposeContent is null or empty";
                        }
                    }
                }
            } catch (Exception e) {
                uploadFailReason = e.toString();
                PushLog.inst().log(TAG + ".doSubmit post failed exception:" + e);
            }
            return result;
        }
    }

    private void uploadReturnCodeToMetrics(int reportState) {
        if (reportState == REPORT_SUCCESS) {// 上报成功
            PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", "delTagResByHttpSucCnt");
        } else if (reportState == REPORT_FAILED) {// 上报失败
            PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", "delTagResByHttpFailCnt");
        } else {// 上报超时
            PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", "delTagResByHttpTimeoutCnt");
        }
    }

    /**
     * JSON errors are only logged, so the payload may be left partly filled.
     */
    private void setReportValue(Context context, JSONArray arr) {
        try {
            PushLog.inst().log(TAG + ".setReportValue");

            m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsonData.put("appID", AppPushInfo.getYYKey(context));
            m_jsonData.put("tag", arr);
            m_jsonData.put("term", 1);
            String ticket = AppPushInfo.getYYAuthTicket(context);
            m_jsonData.put("ticket", ticket);
        } catch (JSONException e) {
            PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
        }
    }

    /**
     * Null unless a finished task had no YY token and no later success cleared it.
     */
    public JSONArray getPostFailTag() {
        return postTag;
    }
}
