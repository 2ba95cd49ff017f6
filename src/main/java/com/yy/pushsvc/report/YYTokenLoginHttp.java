/*
 * Registers the device with a push gateway login endpoint and delivers the returned token.
 * registerYYPush picks the endpoint and fills the shared m_jsonData payload with app, device and
 * token fields. It then runs syncSubmitFrom on the calling thread, which posts up to four times
 * with growing pauses. On success it replays tag writes held by YYSetTagHttp and YYDelTagHttp,
 * dispatches the tokenID through TokenStore and calls the registered token callback.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.os.Build;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.receiver.YYPushCallBackManager;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class YYTokenLoginHttp {

    private static String TAG = "YYTokenLoginHttp";
    private static final YYTokenLoginHttp instance = new YYTokenLoginHttp();
    public static String tag = "YYTokenLoginHttp";
    public static String releaseLoginUrl = "https://push-gateway.example/push/PushLogin";
    /**
     * Set by setRequestUrl; doSubmit needs it set first, which registerYYPush does before
     * submitting.
     */
    private String m_url;
    public static String testLoginUrl = "https://%s:4080/push/PushLogin";
    public static int REPORT_SUCCESS = 0;
    public static int REPORT_FAILED = 1;
    public static int REPORT_TIMEOUT = 2;
    private static volatile String uploadFailReason = null;
    private static int reportState;
    public static YYTokenLoginHttp getinstance() {
        return instance;
    }

    /**
     * Not synchronized or volatile, so concurrent callers are not kept out. The flag is cleared
     * when a submit ends, so later calls run again.
     */
    private boolean is_runing = false;
    private String reposeContent;
    /**
     * Reused across registrations; setReportValue overwrites each key, so older values remain only
     * where a put throws.
     */
    private JSONObject m_jsonData = new JSONObject();

    private YYTokenLoginHttp() {
    }

    /**
     * One POST attempt that returns true only for a status below 400 with a non-empty body. A 401
     * also calls TokenStore.removeDeviceinfo before failing, and exceptions become the failure
     * reason.
     */
    private boolean doSubmit() {
        boolean post_result = false;

        try {
        	PushLog.inst().log(tag + ".doSubmit start to upload");
        	// The third argument is true whenever a config or test host is used instead of
        	// releaseLoginUrl.
        	PushHttpUtil.PushHttpResp result = PushHttpUtil.post(m_url, m_jsonData.toString(), !m_url.equals(releaseLoginUrl));
            int statusCode = result.statusCode;

        	uploadFailReason = "httpStatusCode:" + String.valueOf(statusCode);
            if (statusCode >= 400) {
                PushLog.inst().log(tag + ".doSubmit postfrom data error " + statusCode);

                // post from error 401, remove yyToken from db
                if(statusCode == 401){
                    PushLog.inst().log(tag + ".doSubmit post from data errorcode is 401, remove yyToken from db");
                    TokenStore.getInstance().removeDeviceinfo();
                }
            } else {
                reposeContent = result.result;
                PushLog.inst().log(tag + ".doSubmit, mResult.content = " + reposeContent);
                if (reposeContent != null && !reposeContent.isEmpty()) {
                        post_result = true;
                }
                else{
                    uploadFailReason = "reposeContent is null or empty";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadFailReason = e.toString();
            PushLog.inst().log(tag + ".doSubmit, post failed " + e.toString());
        }
        
        return post_result;
    }

    /**
     * Runs the whole retry loop on the caller's thread: four attempts, sleeping 5500, 6000, 6500
     * and 7000 ms after failures. A fully failed call therefore blocks about 25 s plus request
     * time. setRequestUrl and setReportValue must run first.
     */
    public void syncSubmitFrom(Context context) {
        	if (!is_runing) {
            uploadFailReason = "uploadInitState";
            PushReporter.getInstance().newReportReturnCodeToMetrics("YYLoginstate", "YYLoginReqByHttpCnt");
            int retries = 5;

            reportState = REPORT_TIMEOUT;

            while (--retries > 0) {
                if (doSubmit()) {
                    // success
                    reportState = REPORT_SUCCESS;                        
                    break;
                }
                try {
                    reportState = REPORT_FAILED;
                    Thread.sleep((5 - retries) * 500 + 5000);
                } catch (InterruptedException e) {
                    // An interrupt stops retrying with REPORT_FAILED and the interrupt message as
                    // reason.
                    uploadFailReason = e.getMessage();
                    PushLog.inst().log(tag + ".run sleep exception " + e.getMessage());
                    break;
                }
            }
            try {
            	PushReporter.getInstance().uploadHttpResponseToHiido(reportState, "YyTokenResEventId", uploadFailReason);
            	
            	if(reportState == REPORT_SUCCESS){
                    // A body that is not JSON, or one without tokenID, throws into the catch
                    // below. That skips the dispatch, the callback and the metrics counter.
                    JSONObject yy_json = new JSONObject(reposeContent);
                    // get registered, upload tags if needed.
                    if(YYSetTagHttp.getInstance().getPostFailedTag() != null){
                        YYSetTagHttp.getInstance().setTag(YYSetTagHttp.getInstance().getPostFailedTag(), YYSetTagHttp.getInstance().getAppendValue());
                    }

                    // delete failed tag
                    if(YYDelTagHttp.getInstance().getPostFailTag() != null){
                        YYDelTagHttp.getInstance().delTag(YYDelTagHttp.getInstance().getPostFailTag());
                    }                    
                    
                    TokenStore.getInstance().dispatchToken(context, "yypush", yy_json.getString("tokenID"));

                    String token = yy_json.getString("tokenID");
                    if (token != null && YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                        PushLog.inst().log(tag + ".onToken , call IYYPushTokenCallback.onSuccess, token = " + token);
                        YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(token);
                    }
                }
            	uploadReturnCodeToMetrics(reportState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clear the flag so that later calls run again.
            is_runing = false;
        }
    }
    
    /**
     * These steps must stay in this order, since syncSubmitFrom posts whatever URL and payload the
     * first two left.
     */
    public void registerYYPush(Context context) {
        PushLog.inst().log(TAG + ".registerYYPush, begin to registerYYPush.");
        setRequestUrl();
        setReportValue(context);

        PushLog.inst().log("YYPush.registerYYPush, call syncSubmitFrom, appid = " + AppPushInfo.getYYKey(context));
        getinstance().syncSubmitFrom(context);
    }

    private void setRequestUrl() {
        String url = releaseLoginUrl;

        if (!AppPushInfo.getConfigIp().equals("")) {
            url = String.format(testLoginUrl, AppPushInfo.getConfigIp());

            PushLog.inst().log(
                    TAG + ".setRequestUrl, login to config ip, ip : " + AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            url = String.format(testLoginUrl, AppPushInfo.getTestIP());

            PushLog.inst().log(
                    TAG + ".setRequestUrl, login to Test Environment :" + AppPushInfo.getTestIP());
        } else {
            PushLog.inst().log(
                    TAG + ".setRequestUrl, login to Production Environment");
        }
        m_url = url;
    }

    /**
     * Builds the login body with a nested deviceInfo object from android.os.Build, reading the
     * token fields from TokenStore at call time. A JSONException skips the remaining puts.
     */
    private void setReportValue(Context context) {
        try {
            PushLog.inst().log("YYTokenLoginHttp.setReportValue");

            JSONObject deviceinfo = new JSONObject();
            deviceinfo.put("brand", Build.BRAND);
            deviceinfo.put("model", Build.MODEL);
            deviceinfo.put("android_sdk_ver", Build.VERSION.SDK);
            deviceinfo.put("sys_ver", Build.VERSION.RELEASE);
            deviceinfo.put("app_ver", AppPushInfo.getAppVersion());

            m_jsonData.put("appid", AppPushInfo.getYYKey(context));
            m_jsonData.put("sdkVer", AppPushInfo.getYYPushVersionNo(context));
            m_jsonData.put("verify", "");
            m_jsonData.put("hdid", DeviceProxy.getHdid(context));
            m_jsonData.put("macAddr", AppPushInfo.getMac(context));
            m_jsonData.put("cliType", 0);
            m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsonData.put("deviceID", TokenStore.getInstance().getDeviceID());
            m_jsonData.put("thirdtokenSys", TokenStore.getInstance().getSysToken(context));
            m_jsonData.put("thirdtokenNonSys", TokenStore.getInstance().getUMengToken(context));
            m_jsonData.put("thirdtokenMask", String.valueOf(TokenStore.getInstance().getTokenMask()));
            m_jsonData.put("deviceInfo", deviceinfo);
        } catch (JSONException e) {
            PushLog.inst().log("YYTokenLoginHttp.setReportValue exception " + e.getMessage());
        }
    }
    
    /**
     * Maps the final state to a YYLoginstate counter; values other than success and failure count
     * as timeouts.
     */
    private void uploadReturnCodeToMetrics(int reportCode) {
        if (reportCode == REPORT_SUCCESS) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("YYLoginstate", "YYLoginResByHttpSucCnt");
        } else if (reportCode == REPORT_FAILED) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("YYLoginstate", "YYLoginResFailCnt");
        } else {
            PushReporter.getInstance().newReportReturnCodeToMetrics("YYLoginstate", "YYLoginResTimeOutCnt");
        }
    }
}
