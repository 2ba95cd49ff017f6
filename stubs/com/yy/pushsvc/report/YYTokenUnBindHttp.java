// Stand-in for the push SDK's missing YYTokenUnBindHttp, the counterpart of YYTokenBindHttp:
// unbinds an account from this device's push token over HTTP on a background thread (at most
// one at a time, four attempts), remembers a failed account for TokenStore to retry, and hands
// the result to the app through TokenStore.dispatchUnBindRes.
package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.YYPushConsts;

import org.json.JSONObject;

/**
 * unBindAccount answers PARAM_ERROR for a null, empty or "0" account, and ON_PENDING while a task
 * runs. mRunning, guarded by mLock, is set before the thread starts and cleared only as the task's
 * last step. A JSON error while building the body is only logged, and the request still goes out.
 * Each try re-reads the token ID, and an empty one fails the try without a post. A try succeeds on
 * a status below 400 with a non-empty body, taking resCode from the JSON when present. Failed
 * tries wait 5.5, 6 and 6.5 seconds, and an interrupt ends the retries.
 */
public class YYTokenUnBindHttp {
    private static final String TAG = "YYTokenUnBindHttp";
    private static final YYTokenUnBindHttp instance = new YYTokenUnBindHttp();
    public static String releaseUnBindUrl = "https://push-gateway.example/push/UnRegPushApp";
    public static String testUnBindUrl = "https://%s:4080/push/UnRegPushApp";

    private final Object mLock = new Object();
    private boolean mRunning = false;
    private volatile String mUnBindFailedAccount = "";

    public static YYTokenUnBindHttp getinstance() {
        return instance;
    }

    public YYPushKitErrorCodes unBindAccount(String account) {
        if (account == null || account.length() == 0 || account.equals("0")) {
            PushLog.inst().log(TAG + ".unBindAccount, can't unbind null account");
            return YYPushKitErrorCodes.PARAM_ERROR;
        }
        Context context = YYPush.getInstace().getContext();
        final JSONObject body = new JSONObject();
        try {
            body.put("appID", AppPushInfo.getYYKey(context));
            body.put("account", account);
            body.put("ticket", AppPushInfo.getYYAuthTicket(context));
            body.put("sdkVer", String.valueOf(AppPushInfo.getYYPushVersionNo(context)));
            body.put("appVer", AppPushInfo.getAppVersion());
            body.put("term", "1");
            body.put("tokenID", TokenStore.getInstance().getTokenID());
            body.put("deviceID", TokenStore.getInstance().getDeviceID());
        } catch (Exception e) {
            PushLog.inst().log(TAG + ".unBindAccount exception " + e.getMessage());
        }
        synchronized (mLock) {
            if (mRunning) {
                return YYPushKitErrorCodes.ON_PENDING;
            }
            mRunning = true;
        }
        new Thread(new UnBindTask(context, account, body, requestUrl())).start();
        return YYPushKitErrorCodes.SUCCESS;
    }

    private String requestUrl() {
        if (!AppPushInfo.getConfigIp().equals("")) {
            return String.format(testUnBindUrl, AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            return String.format(testUnBindUrl, AppPushInfo.getTestIP());
        }
        return releaseUnBindUrl;
    }

    public String getUnBindFailedAccount() {
        return mUnBindFailedAccount;
    }

    private class UnBindTask implements Runnable {
        private final Context mContext;
        private final String mAccount;
        private final JSONObject mBody;
        private final String mUrl;

        UnBindTask(Context context, String account, JSONObject body, String url) {
            mContext = context;
            mAccount = account;
            mBody = body;
            mUrl = url;
        }

        @Override
        public void run() {
            PushReporter.getInstance().newReportReturnCodeToMetrics(YYPushConsts.AppUnBindByHttpMetricsUri, YYPushConsts.APPUNBIND_REQ_BY_HTTP);
            int resCode = -1;
            boolean success = false;
            String failReason = "uploadInitState";
            for (int attempt = 1; attempt <= 4 && !success; attempt++) {
                try {
                    if (TokenStore.getInstance().getTokenID().equals("")) {
                        failReason = "yyToken is null";
                    } else {
                        mBody.put("tokenID", TokenStore.getInstance().getTokenID());
                        PushHttpUtil.PushHttpResp resp = PushHttpUtil.post(mUrl, mBody.toString(), !mUrl.equals(releaseUnBindUrl));
                        resCode = resp.statusCode;
                        failReason = "httpStatusCode:" + resp.statusCode;
                        if (resp.statusCode < 400 && resp.result != null && !resp.result.isEmpty()) {
                            JSONObject json = new JSONObject(resp.result);
                            resCode = json.optInt("resCode", resp.statusCode);
                            success = true;
                        }
                    }
                } catch (Exception e) {
                    failReason = e.toString();
                    PushLog.inst().log(TAG + ".run, post failed " + e);
                }
                if (!success && attempt < 4) {
                    try {
                        Thread.sleep(attempt * 500 + 5000);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (success) {
                mUnBindFailedAccount = "";
                TokenStore.getInstance().removeBindInfo();
                PushReporter.getInstance().newReportReturnCodeToMetrics(YYPushConsts.AppUnBindByHttpMetricsUri, YYPushConsts.APPUNBIND_RES_BY_HTTP_SUCCESS);
            } else {
                mUnBindFailedAccount = mAccount;
                PushReporter.getInstance().newReportReturnCodeToMetrics(YYPushConsts.AppUnBindByHttpMetricsUri, YYPushConsts.APPUNBIND_RES_BY_HTTP_FAIL);
            }
            PushReporter.getInstance().uploadHttpResponseToHiido(success ? 0 : 1, YYPushConsts.HIIDO_APPUNBIND_RES_BY_HTTP_EVENT_ID, failReason);
            TokenStore.getInstance().dispatchUnBindRes(mContext, AppPushInfo.getYYKey(mContext), mAccount, resCode);
            synchronized (mLock) {
                mRunning = false;
            }
        }
    }
}
