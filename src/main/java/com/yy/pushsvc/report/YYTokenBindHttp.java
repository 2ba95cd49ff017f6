/*
 * Binds an account to this device's push tokens by posting a JSON payload to a push gateway on a
 * background thread, then reporting the outcome. bindAccount checks the account, then under mLock
 * picks the endpoint, fills the shared m_jsonData payload and starts one ReportTask through
 * asyncSubmitFrom. While that task runs, further calls return ON_PENDING. The task saves a bind
 * snapshot and posts up to four times with growing pauses. It then records metrics and any failed
 * account, and passes the server's resCode to TokenStore.dispatchBindRes.
 */
package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.PushDBHelper;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class YYTokenBindHttp {

    /**
     * Single shared instance; the private constructor keeps callers on getinstance(), so the
     * running flag and payload are process-wide.
     */
    private final static YYTokenBindHttp instance = new YYTokenBindHttp();
    public static String tag = "YYTokenBindHttp";
    public static String releaseBindUrl = "https://push-gateway.example/push/RegPushApp";
    /**
     * Set by setRequestUrl on each accepted bind and read by every retry in doSubmit.
     */
    private static String m_url = null;
    
    public static String testBindUrl = "https://%s:4080/push/RegPushApp";
    public static int REPORT_SUCCESS = 0;
    public static int REPORT_FAILED = 1;
    public static int REPORT_TIMEOUT = 2;
    /**
     * Reason sent with the outcome report. Each new ReportTask resets it to uploadInitState and
     * each attempt overwrites it, so the report carries the last reason set.
     */
    private static volatile String uploadFailReason = null;
    /**
     * Outcome of the latest run, one of the REPORT_ constants; written by the task thread.
     */
    private static int reportState;

    public static YYTokenBindHttp getinstance() {
        return instance;
    }

    /**
     * True from the moment a ReportTask is started until its run ends; read and written only while
     * holding mLock.
     */
    private Boolean is_runing = false;
    private final Object mLock = new Object();
    /**
     * Account of the latest bind that did not succeed, empty after a success; volatile because the
     * task thread writes it while callers read it.
     */
    private volatile String mBindFailedAccount = "";
    /**
     * Request body reused across binds: each accepted bind overwrites its keys, and isTokenValid
     * may fill token fields during retries.
     */
    private JSONObject m_jsonData = new JSONObject();

    private YYTokenBindHttp() {
    }

    /**
     * Called from bindAccount with mLock already held, which Java monitors allow again on the same
     * thread. The is_runing check and the flip to true therefore happen together with the payload
     * writes.
     */
    private void asyncSubmitFrom(Context context, PushDBHelper.PushAccountInfo ac) {
        synchronized (mLock) {
            if (!is_runing) {
                Runnable task = new ReportTask(context, ac);
                Thread thread = new Thread(task);
                thread.start();
                is_runing = !is_runing;
            }
        }
    }

    /**
     * SUCCESS here only means the request was queued; the bind result arrives later through
     * TokenStore.dispatchBindRes. Null, empty or "0" accounts get PARAM_ERROR, and a bind in
     * flight gets ON_PENDING without the payload being touched.
     */
    public com.yy.pushsvc.receiver.YYPushKitErrorCodes bindAccount(String account) {
        if (account == null || account.length() == 0 || account.equals("0")) {
            // can't bind null account
            PushLog.inst().log("YYPush.bindAccountByHttp, can't bind null account");
            return com.yy.pushsvc.receiver.YYPushKitErrorCodes.PARAM_ERROR;
        }

        synchronized (mLock) {
            if (is_runing) {
                return com.yy.pushsvc.receiver.YYPushKitErrorCodes.ON_PENDING;
            }
            String sysToken = TokenStore.getInstance().getSysToken(YYPush.getInstace().getContext());
            String umengToken = TokenStore.getInstance().getUMengToken(YYPush.getInstace().getContext());
            Context context = YYPush.getInstace().getContext();
            // The URL and the payload are written under the same lock as the pending check, so a
            // running bind never sees m_jsonData change.
            setRequestUrl();
            setReportValue(context, account, sysToken, umengToken);

            // getBindInfo builds the byte-array snapshot that the task stores before its first
            // post.
            asyncSubmitFrom(context, getBindInfo(context, sysToken, umengToken));
            PushLog.inst().log(
                    "YYPush.bindAccount, call asyncSubmitFrom, appid = " + AppPushInfo.getYYKey(context) + ", account = " + account);
        }

        return com.yy.pushsvc.receiver.YYPushKitErrorCodes.SUCCESS;
    }

    /**
     * Picks the endpoint by priority: a non-empty config IP wins, then a non-empty test IP,
     * otherwise the release URL.
     */
    private void setRequestUrl() {
        String url = releaseBindUrl;

        if (!AppPushInfo.getConfigIp().equals("")) {
            url = String.format(testBindUrl, AppPushInfo.getConfigIp());

            PushLog.inst().log(
                    "YYTokenBindHttp.setRequestUrl, use config ip, ip : " + AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            url = String.format(testBindUrl, AppPushInfo.getTestIP());

            PushLog.inst().log(
                    "YYTokenBindHttp.setRequestUrl, connect to Test Environment :" + AppPushInfo.getTestIP());
        } else {
            PushLog.inst().log(
                    "YYTokenBindHttp.setRequestUrl, connect to Production Environment");
        }
        m_url = url;
    }

    /**
     * A JSONException stops the remaining puts, so those keys keep the previous bind's values, if
     * any. sdkVer and thirdtokenMask are sent as strings.
     */
    private void setReportValue(Context context, String account, String sysToken, String umengToken) {
        try {
        	
        	PushLog.inst().log("YYTokenBindHttp.setReportValue uid:" + account);

            m_jsonData.put("appID", AppPushInfo.getYYKey(context));
            m_jsonData.put("account", account);
            m_jsonData.put("ticket", AppPushInfo.getYYAuthTicket(context));
            m_jsonData.put("sdkVer", String.valueOf(AppPushInfo.getYYPushVersionNo(context)));
            m_jsonData.put("appVer", AppPushInfo.getAppVersion());
            m_jsonData.put("term", "1");
            m_jsonData.put("multiBind", false);
            m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsonData.put("deviceID", TokenStore.getInstance().getDeviceID());
            m_jsonData.put("thirdtokenSys", sysToken);
            m_jsonData.put("thirdtokenNonSys", umengToken);
            m_jsonData.put("thirdtokenMask", String.valueOf(TokenStore.getInstance().getTokenMask()));
        } catch (JSONException e) {
            PushLog.inst().log("YYTokenBindHttp.setReportValue exception " + e.getMessage());
        }
    }

    private class ReportTask implements Runnable {
        private PushDBHelper.PushAccountInfo mAccountInfo = new PushDBHelper.PushAccountInfo();
        /**
         * Stays -1 when no post was made, e.g. when isTokenValid failed on every attempt; -1 is
         * then passed on as resCode.
         */
        private int statusCode = -1;
        private String reposeContent;
        private JSONObject responseJsonObject;
        private Context mContext;

        public ReportTask(Context context, PushDBHelper.PushAccountInfo ac) {
            mContext = context;
            mAccountInfo = ac;
            uploadFailReason = "uploadInitState";
        }

        @Override
        public void run() {

            // Saved before the first post, so the snapshot is stored whatever the outcome.
            TokenStore.getInstance().saveBindInfo(mAccountInfo);
            PushReporter.getInstance().newReportReturnCodeToMetrics("AppBindByHttpState", "appBindReqByHttpCnt");
            // The pre-decrement gives four attempts, with retries at 4, 3, 2 and 1.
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
                    // Each pause is 500 ms longer than the last: 5500, 6000, 6500 and 7000 ms
                    // after attempts one to four. A fully failed run therefore sleeps 25 s,
                    // including after the last attempt.
                    Thread.sleep((5 - retries) * 500 + 5000);
                } catch (InterruptedException e) {
                    // An interrupt ends retrying at once with REPORT_FAILED and the interrupt
                    // message as reason.
                    uploadFailReason = e.getMessage();
                    PushLog.inst().log(tag + ".run sleep exception " + e.getMessage());
                    break;
                }
            }

            try {
	        	
            	// 记录绑定失败的账号，便于查询哪个uid绑定失败
	        	if(reportState != REPORT_SUCCESS){
	        		// The account is read back from m_jsonData, which no bindAccount call
	        		// changes while this task runs.
	        		YYTokenBindHttp.getinstance().saveBindFailedAccount(m_jsonData.getString("account"));
	        	}
            	PushReporter.getInstance().uploadHttpResponseToHiido(reportState, "AppBindResByHttpEventId", uploadFailReason);
            	uploadReturnCodeToMetrics(reportState);
            	
            	if(reportState == REPORT_SUCCESS){
                    // A body that is not JSON throws into the catch below. That skips
                    // dispatchBindRes, but the flag is still cleared afterwards.
                    responseJsonObject = new JSONObject(reposeContent);
                    
                    // 绑定成功，清除绑定失败的标签
                    mBindFailedAccount = "";
                }
            	
            	// The server's resCode overrides the HTTP status when the response has one;
            	// otherwise the last HTTP status, or -1, is passed.
            	int resCode = statusCode;
            	if(responseJsonObject != null && responseJsonObject.has("resCode")){
            		resCode = responseJsonObject.getInt("resCode");
            	}
                // getInt also accepts a numeric string for appID; a value that can't be read as an
                // int throws, and the dispatch is skipped.
                TokenStore.getInstance().dispatchBindRes(mContext, m_jsonData.getInt("appID"), m_jsonData.getString("account"), resCode);
                
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared outside the try, so an Exception in reporting or dispatch still lets the
            // next bindAccount start.
            synchronized (mLock) {
                is_runing = false;
            }
        }

        /**
         * One POST attempt. It returns true only when the token check passes, the status is below
         * 400 and the body is non-empty, and any exception becomes the failure reason. The third
         * post argument is true whenever a config or test host is used.
         */
        private boolean doSubmit() {
            boolean post_result = false;

            try {
                if(isTokenValid()){
                	PushLog.inst().log(tag + ".doSubmit start to upload");
                	
                	PushHttpUtil.PushHttpResp result = PushHttpUtil.post(m_url, m_jsonData.toString(), !m_url.equals(releaseBindUrl));
                	
                	statusCode = result.statusCode;

                	uploadFailReason = "httpStatusCode:" + String.valueOf(statusCode);
                	
                    if (statusCode >= 400) {
                        PushLog.inst().log(tag + ".doSubmit postfrom data error " + statusCode);
                    } else {
                        reposeContent = result.result;
                        PushLog.inst().log(tag + ".doSubmit, mResult.content = " + reposeContent);
                        if (reposeContent != null && !reposeContent.isEmpty()) {
                            post_result = true;
                        } else {
                            uploadFailReason = "reposeContent is null or empty";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                uploadFailReason = e.toString();
                PushLog.inst().log(tag + ".doSubmit, post failed " + e.toString());
            }
            return post_result;
        }
    }

    /**
     * Maps the final state to one counter; any value other than success or failure counts as a
     * timeout.
     */
    private void uploadReturnCodeToMetrics(int reportCode) {
        if (reportCode == REPORT_SUCCESS) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("AppBindByHttpState", "appBindResByHttpSucCnt");
        } else if (reportCode == REPORT_FAILED) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("AppBindByHttpState", "appBindsResByHttpFailCnt");
        } else {
            PushReporter.getInstance().newReportReturnCodeToMetrics("AppBindByHttpState", "appBindResByHttpTimeoutCnt");
        }
    }


    /**
     * Builds the stored record from the same tokens as the payload. Ticket and tokens are kept as
     * bytes in the platform default charset.
     */
    private PushDBHelper.PushAccountInfo getBindInfo(Context context, String sysToken, String umengToken){
        PushDBHelper.PushAccountInfo mInfo = new PushDBHelper.PushAccountInfo();
        mInfo.mAppID = AppPushInfo.getYYKey(context);
        mInfo.mAppver = AppPushInfo.getAppVersion();
        mInfo.mTicket = AppPushInfo.getYYAuthTicket(context).getBytes();
        mInfo.mMulti = false;
        mInfo.mSysToken = sysToken.getBytes();
        mInfo.mThirdToken = umengToken.getBytes();

        return mInfo;
    }

    /**
     * Gate for each post attempt: it requires a non-empty tokenID in TokenStore and then at least
     * one third-party token, checking the UMeng token first. Empty payload fields are filled from
     * the store, so a token that arrives after bindAccount is still sent on a later retry. Any
     * exception counts as invalid.
     */
    private boolean isTokenValid(){
    	boolean successFlag = true;
    	try {
	        if (TokenStore.getInstance().getTokenID() != null && !TokenStore.getInstance().getTokenID().equals("")) {
	        	if(m_jsonData.getString("tokenID") == null || m_jsonData.getString("tokenID").equals("")){
	        		m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
	        	}
	        	
	        	PushLog.inst().log(tag + ".isTokenValid yyToken is not null");
	            if (!TokenStore.getInstance().getUMengToken(YYPush.getInstace().getContext()).equals("")) {
	            	if(m_jsonData.getString("thirdtokenNonSys").equals("")){
	            		m_jsonData.put("thirdtokenNonSys", TokenStore.getInstance().getUMengToken(YYPush.getInstace().getContext()));
	            	}
	            	
	            	PushLog.inst().log(tag + ".isTokenValid umengToken is not empty");
	            } else if (!TokenStore.getInstance().getSysToken(YYPush.getInstace().getContext()).equals("")) {
	            	if(m_jsonData.getString("thirdtokenSys").equals("")){
	            		m_jsonData.put("thirdtokenSys", TokenStore.getInstance().getSysToken(YYPush.getInstace().getContext()));
	            	}
	            	PushLog.inst().log(tag + ".isTokenValid umengToken is empty and sysToken is not empty");	
	            } else{
	            	PushLog.inst().log(tag + ".isTokenValid umengToken and sysToken are empty");	
	                successFlag = false;
	                uploadFailReason = "sysToken and umengToken are empty";
	            }
	            
	        }else{
	            PushLog.inst().log(tag + ".isTokenValid yyToken is null");
	        	
	            successFlag = false;
	            uploadFailReason = "yyToken is null";
	        }
	    } catch (Exception e) {
	    	successFlag = false;
	    	PushLog.inst().log(tag + ".isTokenValid exception:"  + e.toString());
	    }
	
	    return successFlag;
    }
    
    /**
     * Called by the task with the payload's account when a run ends without success.
     */
    public void saveBindFailedAccount(String account){
    	mBindFailedAccount = account;
    }
    public String getBindFailedAccount(){
    	return mBindFailedAccount;
    }

}
