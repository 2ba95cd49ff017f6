/*
 * Sends a tag list for the current push token to a SetTag endpoint on a background thread and
 * passes the outcome back through TokenStore. setTag checks the list, then under mLock picks the
 * endpoint, fills the shared body and starts reportTask; if a task is already running it returns
 * ON_PENDING instead. reportTask calls doSubmit up to four times with growing pauses and records
 * metrics. It keeps the tags in postTag when no token was available and dispatches a result code.
 * Finally it clears is_runing so the next setTag is accepted.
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

public class YYSetTagHttp {
    private static final String TAG = "YYSetTagHttp";

    static public String releaseSetTagUrl = "https://short-yypush.yy.com/push/SetTag";
    static public String testSetTagUrl = "https://%s:4080/push/SetTag";

    /**
     * Reused across calls; setReportValue overwrites every key, and the worker thread reads it
     * while posting.
     */
    private JSONObject m_jsonData = new JSONObject();

    private static final int REPORT_SUCCESS = 0;
    private static final int REPORT_FAILED = 1;
    private static final int REPORT_TIMEOUT = 2;

    private static int reportState;
    private static String m_url;
    private static volatile String uploadFailReason;
    /**
     * Holds the tag list from a run that ended with no token; reset to null after a successful run
     * and read by callers through getPostFailedTag.
     */
    private static volatile JSONArray postTag = null;
    private static boolean mIsAppendTag = false;

    private static final YYSetTagHttp instance = new YYSetTagHttp();
    private Boolean is_runing = false;
    private final Object mLock = new Object();
    private YYSetTagHttp() {
    }

    public static YYSetTagHttp getInstance(){
        return instance;
    }

    /**
     * SUCCESS here only means the request was accepted and a thread started; the server's answer
     * arrives later through dispatchSetTagRes.
     */
    public YYPushKitErrorCodes setTag(JSONArray jsonArray, boolean isAppend) {
        YYPushKitErrorCodes errorCode;
        if (jsonArray == null || jsonArray.length() == 0) {
            PushLog.inst().log("YYSetTagHttp.setTag, param error!");
            errorCode = YYPushKitErrorCodes.PARAM_ERROR;
            return errorCode;
        }

        // The check and the thread start happen under one lock, so two concurrent callers cannot
        // both start a task; asynSubmit takes the same lock again, which Java monitors allow.
        synchronized (mLock) {
            if (is_runing) {
                errorCode = YYPushKitErrorCodes.ON_PENDING;
                return errorCode;
            }

            mIsAppendTag = isAppend;
            Context context = YYPush.getInstace().getContext();
            this.setRequestUrl();//选通测环境
            this.setReportValue(context, jsonArray, isAppend);//设置
            this.asynSubmit(context);
        }
        errorCode = YYPushKitErrorCodes.SUCCESS;
        return errorCode;
    }

    /**
     * 根据配置选择请求地址
     */
    private void setRequestUrl() {
        // Worked out on every call: a non-empty config IP wins, then a non-empty test IP, both put
        // into the test template on port 4080; otherwise the release URL is used.
        String url = releaseSetTagUrl;
        if (!AppPushInfo.getConfigIp().equals("")) {
            url = String.format(testSetTagUrl, AppPushInfo.getConfigIp());
            PushLog.inst().log("YYSetTagHttp.setRequestUrl use config ip, ip:" + AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            url = String.format(testSetTagUrl, AppPushInfo.getTestIP());
            PushLog.inst().log("YYSetTagHttp.setRequestUrl connect to Test Environment :" + AppPushInfo.getTestIP());
        } else {
            PushLog.inst().log("YYSetTagHttp.setRequestUrl connect to Production Environment");
        }
        m_url = url;
    }

    private void asynSubmit(Context context) {
        synchronized (mLock) {
            if (!is_runing) {
                Thread reportThread = new Thread(new reportTask(context));
                reportThread.start();
                // Only reached when is_runing was false, so this always sets it to true; it is
                // cleared at the end of reportTask.run.
                is_runing =!is_runing;
            }
        }
    }

    public JSONArray getPostFailedTag() {
        return postTag;
    }

    public boolean getAppendValue() {
        return mIsAppendTag;
    }

    private void uploadReturnCodeToMetrics(int returnCode) {
        if (returnCode == REPORT_SUCCESS) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState",
                    "setTagResByHttpSucCnt");
        } else if (returnCode == REPORT_FAILED) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState",
                    "setTagResByHttpFailCnt");
        } else {
            PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState",
                    "setTagResByHttpTimeoutCnt");
        }
    }

    private void setReportValue(Context context, JSONArray jsonArray, boolean isAppend) {
        try {
            PushLog.inst().log("YYSetTagHttp.setReportValue append=" + isAppend);
            m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsonData.put("appID", AppPushInfo.getYYKey(context));
            m_jsonData.put("tag", jsonArray);
            m_jsonData.put("ticket", AppPushInfo.getYYAuthTicket(context));//验证
            m_jsonData.put("term", 1);
            m_jsonData.put("app_ver", AppPushInfo.getAppVersion());
            // The append flag from setTag is sent as given and is also kept in mIsAppendTag for
            // getAppendValue.
            m_jsonData.put("append", isAppend);
        } catch (JSONException e) {
            PushLog.inst().log("YYSetTagHttp.setReportValue exception " + e.getMessage());
        }
    }

    private class reportTask implements Runnable{
        private Context mContext;
        private String responseContent;


        private int statusCode = -1;
        private JSONObject responseJsonObject;

        private reportTask(Context context) {
            super();
            mContext = context;
            // Resets the shared failure reason so this run's metrics do not carry a reason left
            // over from an earlier run.
            uploadFailReason="uploadInitState";
        }

        @Override
        public void run() {
            PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState",
                    "setTagReqByHttpCnt");

            int tryCount = 5;
            reportState = REPORT_TIMEOUT;
            // Pre-decrement from 5 allows four attempts, with tryCount 4, 3, 2 and 1.
            while (--tryCount > 0) {
                if (doSubmit()) {
                    reportState = REPORT_SUCCESS;
                    break;
                }

                try {
                    reportState = REPORT_FAILED;
                    // The pause grows by half a second per failure: 5500, 6000, 6500 and 7000 ms
                    // for tryCount 4 down to 1, including after the last failed attempt.
                    Thread.sleep((5 - tryCount) * 500 + 5 * 1000);
                    continue;
                } catch (InterruptedException e) {
                    // An interrupt records its message as the failure reason and falls through to
                    // the break, leaving the loop with REPORT_FAILED.
                    uploadFailReason = e.getMessage();
                    PushLog.inst().log("YYSetTagHttp.run sleep exception " + e.getMessage());
                }
                break;
            }

            try {
                // Tags are kept for a later retry only when the token is still missing; other
                // failures leave postTag as it was.
                if ((TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) && m_jsonData.has("tag")) {
                    postTag = m_jsonData.getJSONArray("tag");
                }

                PushReporter.getInstance().uploadHttpResponseToHiido(reportState,
                        "SetTagResEventId",
                        uploadFailReason);

                if (reportState == REPORT_SUCCESS) {
                    // Parsed only on success; doSubmit ensured the text is non-empty, but text
                    // that is not JSON throws and skips the metrics and the dispatch.
                    responseJsonObject = new JSONObject(responseContent);
                    postTag = null;
                }

                uploadReturnCodeToMetrics(reportState);

                // Falls back to the last HTTP status, or -1 when no request was made because the
                // token was missing; a resCode in a successful reply replaces it.
                int resCode = statusCode;
                if (responseJsonObject != null && responseJsonObject.has("resCode")) {
                    resCode = responseJsonObject.getInt("resCode");
                }

                // 无论成功与否都分发结果
                TokenStore.getInstance().dispatchSetTagRes(mContext, m_jsonData.getInt("appID"),
                        resCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after an exception above, so a failed run does not leave setTag stuck
            // returning ON_PENDING.
            synchronized (mLock) {
                is_runing = false;
            }
        }

        private boolean doSubmit() {
            boolean success = false;
            try {
                if (TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) {
                    PushLog.inst().log("YYSetTagHttp.doSubmit yytoken is null");
                    uploadFailReason = "yyToken is null";
                } else {
                    // optString returns an empty string for a missing key, so a body that was
                    // filled before a token existed gets the current token here.
                    if (m_jsonData.optString("tokenID") == null || m_jsonData.optString("tokenID").equals("")) {
                        m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
                    }
                    PushLog.inst().log("YYSetTagHttp.doSubmit yytoken is not null");
                    PushLog.inst().log("YYSetTagHttp.doSubmit start to upload");
                    boolean isTest = true;
                    if (m_url.equals(releaseSetTagUrl))
                        isTest = false;

                    PushHttpUtil.PushHttpResp result = PushHttpUtil.post(m_url, m_jsonData.toString(), isTest);
                    statusCode = result.statusCode;
                    // Overwritten on every attempt that gets a response, so the reported reason
                    // reflects the latest attempt.
                    uploadFailReason = "httpStatusCode:" + String.valueOf(statusCode);
                    if (statusCode >= 400) {
                        PushLog.inst().log("YYSetTagHttp.doSubmit postfrom data error " + statusCode);
                    } else {
                        responseContent = result.result;
                        PushLog.inst().log("YYSetTagHttp.doSubmit, mResult.content = " + responseContent);
                        if(responseContent == null || responseContent.isEmpty()) {
                            uploadFailReason = "reposeContent is null or empty";
                        } else {
                            // Success needs only a status below 400 and a non-empty body; the
                            // server's resCode is not checked here.
                            success = true;
                        }
                    }
                }
            } catch (Exception e) {
                uploadFailReason = e.toString();
                PushLog.inst().log("YYSetTagHttp.doSubmit post failed exception:" + e);
            }
            return success;
        }
    }
}
