/*
 * Logs a user in with a phone number and SMS code over HTTP. The constructor builds a protobuf
 * SmsLoginReq and the endpoint URL. run() posts that request, parses the SmsLoginRsp and branches
 * on its error code. On success it saves the auth data and calls onSuccess. On NEXT_VER or
 * VCODE_ERR it stores the session data and hands off to second-step verification. Any other
 * outcome is reported and ends in onFail. Results reach the caller on the main thread, but run()
 * itself does blocking network I/O on whatever thread calls it.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.text.TextUtils;

import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.SmsLoginReq;
import com.yy.platform.loginlite.proto.SmsLoginRsp;
import com.yy.platform.loginlite.utils.NetworkUtil;
import com.yy.platform.loginlite.utils.ServerUrls;
import com.yy.platform.loginlite.utils.ThreadManager;
import com.yy.platform.loginlite.utils.UserInfoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import loginext.auth.sms.verify.SmsVerifyLogin;

/**
 * <p>
 * Description : 短信验证码登录，http方式
 */

public class SmsLoginHttp implements ISmsLoginCallback, Runnable {
    /**
     * Prefix put on every log message from this class, so its lines can be picked out of the
     * shared log.
     */
    private static final String fun = "LoginBySms using http ";

    /**
     * A new random value is made on each execute(). It goes out as a request header and into every
     * report, tying the log lines, the server side and the metrics for one attempt together.
     */
    private String traceId;

    private SmsLoginReq smsLoginReq;

    private Context context;
    private String url;
    private String phone;
    private String smsCode;
    /**
     * Reports are built only when this is above zero. mRtt is now minus startTime, so a start of
     * 1000 and an end of 1350 give an RTT of 350.
     */
    private long startTime;   // http登录开始时间
    /**
     * When true, a second-step verification reply is handed to SmsVerifyLogin to finish. When
     * false, it goes back to the caller through onNext.
     */
    private boolean isSdkAccomplish;

    /**
     * Shared by both try blocks in execute(), so the response can still be read after the first
     * block ends and disconnected in the second block's finally.
     */
    private HttpURLConnection conn = null;

    private ISmsLoginCallback callback;
    /**
     * Guards the read-then-null of callback, so only the first of onFail, onNext or onSuccess to
     * arrive is forwarded.
     */
    private Lock callbackLock;

    private AuthCore sInstance;

    /**
     * A null dynCode and null session data are replaced by empty strings, because protobuf builder
     * setters throw on null. Session data saved by an earlier NEXT_VER or VCODE_ERR reply is
     * carried into this request.
     */
    public SmsLoginHttp(AuthCore auth, Context context, long startTime, String phone, String smsCode, String dynCode,
                        boolean isSdkAccomplish, ISmsLoginCallback callback) {
        sInstance = auth;
        this.context = context;
        this.phone = phone;
        this.smsCode = smsCode;
        this.callback = callback;
        callbackLock = new ReentrantLock();
        this.startTime = startTime;
        this.isSdkAccomplish = isSdkAccomplish;

        smsLoginReq =
            SmsLoginReq.newBuilder().setUser(phone).setSmscode(smsCode).setPrheader(AuthInfo.getHeader()).setDynCode(dynCode != null ? dynCode : "").
                setSessiondata(AuthCore.getSessionData() != null ? AuthCore.getSessionData() : "").build();

        url = ServerUrls.getHttpUrl() + "UdbApp.LoginServer.LoginObj/LoginBySms";

        if (!TextUtils.isEmpty(dynCode)) {
            LoginLog.i(fun + "二次验证成功");
        }
        if (TextUtils.isEmpty(smsCode)) {
            LoginLog.i(fun + "lack of sms code");
        }
    }

    @Override
    public void onFail(int flag, int errType, int errCode, String desc) {
        // Forwards the result and then clears callback, so any later result callback on this
        // object does nothing.
        callbackLock.lock();
        if (null != callback) {
            callback.onFail(flag, errType, errCode, desc);
        }
        callback = null;
        callbackLock.unlock();
    }

    @Override
    public void onNext(int flag, int errCode, String desc, NextVerify nextVerify) {
        callbackLock.lock();
        if (null != callback) {
            callback.onNext(flag, errCode, desc, nextVerify);
        }
        callback = null;
        callbackLock.unlock();
    }

    @Override
    public void onSuccess(int flag, YYInfo yyInfo) {
        callbackLock.lock();
        if (null != callback) {
            callback.onSuccess(flag, yyInfo);
        }
        callback = null;
        callbackLock.unlock();
    }

    @Override
    public void run() {
        execute();
    }

    private void execute() {
        // A fresh trace id is made per call, so running the same object twice yields two distinct
        // traces.
        traceId = UUID.randomUUID().toString();
        LoginLog.i(fun + "phone:" + phone + ", traceId: " + traceId + ", url: " + url);
        int code;
        try {
            final URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.addRequestProperty("Context", "LoginBySms");
            conn.addRequestProperty("AppId", AuthInfo.getAppId());
            conn.addRequestProperty("Uid", phone);
            conn.addRequestProperty("ServiceName", "UdbApp.LoginServer.LoginObj");
            conn.addRequestProperty("FunctionName", "LoginBySms");
            conn.addRequestProperty("TraceId", traceId);
            conn.addRequestProperty("ProtoType", "http");
            conn.addRequestProperty("InstId", "LoginBySms");
            conn.addRequestProperty("ServerId", "LoginBySms");
            // Getting the output stream already opens the connection and writes the serialized
            // request body, so the later connect() has nothing left to do.
            OutputStream outputStream = conn.getOutputStream();
            smsLoginReq.writeTo(outputStream);
            conn.connect();
            // Blocks until the server answers or the 10-second read timeout fires. A timeout
            // surfaces as an IOException in the catch below.
            code = this.conn.getResponseCode();
            LoginLog.i(fun + "recvResponse code:" + code);
            // Status codes above 400 fail with errType 3 and errCode -1. A 400 or lower goes on to
            // parsing.
            if (code > 400) {
                if (null != conn) {
                    conn.disconnect();
                }
                onSmdLoginFailed(traceId, 3, -1, "network error");
                return;
            }
        } catch (IOException e) {
            LoginLog.i(fun + "connect exception, " + e.getMessage());
            if (null != conn) {
                conn.disconnect();
            }
            onSmdLoginFailed(traceId, 3, -1, "network error");
            return;
        }

        final SmsLoginRsp resp;
        try {
            // If reading or parsing fails, the HTTP status is passed as errCode instead of -1. The
            // finally disconnects on both the success and the failure path.
            resp = SmsLoginRsp.parseFrom(conn.getInputStream());
        } catch (IOException e) {
            String errInfo = fun + "getInputStream IOException, errInfo:" + e.getMessage();
            LoginLog.i(errInfo);
            onSmdLoginFailed(traceId, 3, code, errInfo);
            return;
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }

        LoginLog.i(fun + "success,phoNo=" + phone + ",authSrvCode:" + resp.getErrcode() + ", authSrvDesc:" + resp.getDescription());

        // The success report uses mSucceed 0 with error type and code 0. The failure path uses
        // mSucceed 2.
        if (resp.getErrcode() == Errcode.SUCCESS) {
            long endTime = System.currentTimeMillis();
            if (NetworkUtil.isNetworkConnected() && startTime > 0) {
                HiidoReport.CReportResponse report = new HiidoReport.CReportResponse();
                report.mRtt = endTime - startTime;
                report.mEventType = "smsLogin/http";
                report.mSucceed = 0;
                report.mErrType = 0;
                report.mErrCode = 0;
                report.mTraceId = traceId;
                report.mChannel = "http";
                report.mUserInfo = phone;
                // 是否进行网络优化
                report.mNetOptimize = YYServiceCore.getInstance().getNetOptimizeSwitch();
                HiidoReport.getInstance().report2Hido(report);
                HiidoReport.getInstance().report2Metric(report);
            }
            final YYInfo info =
                new YYInfo();
            UserInfoUtils.unPack(resp.getUserData(), info);
            info.mTS = resp.getServerTime();
            info.mIsNewUser = (resp.getIsnewuser() == 1);
            info.mUrl = resp.getUrl();
            //后台返回的时间是秒，改为毫秒传递
            AuthInfo.saveAuth(info.mUid, info.mCredit, info.mTS * 1000L);

            // The caller is notified before the anti-check runs for the returned uid, and both
            // happen on the main thread.
            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(0, info);
                    AntiHelper.checkAntiCode(info.mUid);
                }
            });
        } else if (resp.getErrcode() == Errcode.NEXT_VER) {
            LoginLog.i(fun + "需要二次验证");
            final NextVerify nextVerify =
                new NextVerify();
            nextVerify.mDynVer = resp.getDynVer();
            AuthCore.setSessionData(resp.getSessiondata());
            final int errCode = resp.getErrcodeValue();
            final String desc = resp.getDescription();
            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isSdkAccomplish) {
                        // Gets the raw response, the phone number, the SMS code and the caller's
                        // original callback, so it can continue the flow itself.
                        SmsVerifyLogin.smsLogin(sInstance, context, 0, resp, nextVerify, phone, smsCode, callback);
                    } else {
                        callback.onNext(0, errCode, desc, nextVerify);
                    }
                }
            });
        } else if (resp.getErrcode() == Errcode.VCODE_ERR) {
            final NextVerify nextVerify =
                new NextVerify();
            nextVerify.mDynVer = resp.getDynVer();
            // An empty mDynVer means the second-step code failed with no new challenge. A
            // non-empty one means another verification round is required.
            String verMess = TextUtils.isEmpty(nextVerify.mDynVer) ? "二次验证码失败" : "二次验证码失败，需要再次验证";
            LoginLog.i(fun + verMess);
            AuthCore.setSessionData(resp.getSessiondata());
            final int errCode = resp.getErrcodeValue();
            final String desc = resp.getDescription();
            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isSdkAccomplish) {
                        SmsVerifyLogin.smsLogin(sInstance, context, 0, resp, nextVerify, phone, smsCode, callback);
                    } else {
                        callback.onNext(0, errCode, desc, nextVerify);
                    }
                }
            });
        } else {
            // Session data is saved even on failure. The server error code and description are
            // passed on with errType 4.
            AuthCore.setSessionData(resp.getSessiondata());
            onSmdLoginFailed(traceId, 4, resp.getErrcodeValue(), resp.getDescription());
        }
    }

    /**
     * The error type is shifted by one for reporting, so a network failure (3) is reported as 4
     * and a server error (4) as 5. The caller itself gets the unshifted errType with flag -1, on
     * the main thread.
     */
    private void onSmdLoginFailed(String traceId, final int errType, final int errCode, final String errDescription) {
        long endTime = System.currentTimeMillis();
        if (NetworkUtil.isNetworkConnected() && startTime > 0) {
            HiidoReport.CReportResponse report = new HiidoReport.CReportResponse();
            report.mRtt = endTime - startTime;
            report.mEventType = "smsLogin/http";
            report.mSucceed = 2;
            report.mErrType = errType + 1;
            report.mErrCode = errCode;
            report.mErrDesc = errDescription;
            report.mTraceId = traceId;
            report.mChannel = "http";
            report.mUserInfo = phone;
            // 是否进行网络优化
            report.mNetOptimize = YYServiceCore.getInstance().getNetOptimizeSwitch();
            report.mTraceId = traceId;
            HiidoReport.getInstance().report2Hido(report);
            HiidoReport.getInstance().report2Metric(report);
        }
        ThreadManager.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFail(-1, errType, errCode, errDescription);
            }
        });
    }

    /**
     * 上报失败数据
     */
    private void reportNext(int errType, int errCode, String errDescription) {
        // Builds the same failure report as onSmdLoginFailed, using the traceId field, but
        // notifies no callback.
        long endTime = System.currentTimeMillis();
        if (NetworkUtil.isNetworkConnected() && startTime > 0) {
            HiidoReport.CReportResponse report = new HiidoReport.CReportResponse();
            report.mRtt = endTime - startTime;
            report.mEventType = "smsLogin/http";
            report.mSucceed = 2;
            report.mErrType = errType + 1;
            report.mErrCode = errCode;
            report.mErrDesc = errDescription;
            report.mTraceId = traceId;
            report.mChannel = "http";
            report.mUserInfo = phone;
            // 是否进行网络优化
            report.mNetOptimize = YYServiceCore.getInstance().getNetOptimizeSwitch();
            report.mTraceId = traceId;
            HiidoReport.getInstance().report2Hido(report);
            HiidoReport.getInstance().report2Metric(report);
        }
    }
}
