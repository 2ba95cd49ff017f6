/*
 * Single entry point of an account SDK that builds login, SMS and phone-registration requests and
 * sends each one through SocketConnect, most of them on a new thread through RequestRunner. Each
 * request type has a callback class that reports timing and result through DataReport, stores any
 * callback string the server returns, and passes the result on to the caller's OnResultListener.
 * Login and registration results are copied into the shared accountData field and, when the result
 * code is 0, into the local database through DbUtils. init(Context) must run first, because it
 * creates accountData and clientCenter, which nearly every other method reads.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.sdkServices.SharedPreferencesHelper;
import com.yy.android.tools.ErrorCode;
import com.yy.android.udbopensdk.callback.IAccountBackListener;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.client.ClientCenter;
import com.yy.android.udbopensdk.connect.BadIPManager;
import com.yy.android.udbopensdk.connect.DataReport;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.connect.SocketConnect;
import com.yy.android.udbopensdk.connect.UpdateIPListRunnable;
import com.yy.android.udbopensdk.connect.request.SMS2LoginReq;
import com.yy.android.udbopensdk.connect.request.UdbGetPicReq;
import com.yy.android.udbopensdk.connect.request.UdbLoginReq2;
import com.yy.android.udbopensdk.connect.request.UdbRegister4PhoneReq;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq2;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq4Reg;
import com.yy.android.udbopensdk.connect.request.sendSMS4LoginReq;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.OtpCode;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SMS2LoginResAck;
import com.yy.android.udbopensdk.entity.SendSMS4LoginResAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.entity.SendSmsCodeAck2;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.android.udbopensdk.utils.LoginHelper;
import com.yy.android.udbopensdk.utils.StringsUtils;
import com.yy.android.udbopensdk.utils.UdbException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enum singleton holding the SDK state; the request methods, accountMemory methods and inner
 * callbacks all read and write the same mutable fields, with no locking.
 */
public enum OpenUdbSdk {
    INSTANCE;

    private static final String TAG = "OpenUdbSdk";
    /**
     * IP reported in every DataReport call; it is only read in this class, so its value comes from
     * elsewhere.
     */
    public String currip;
    /**
     * Set to the user name of the last password login, just before that request is built.
     */
    public String curruser;
    /**
     * yyuid as text, taken from the last register or login ack; it is stored in preferences
     * together with callbackData.
     */
    public String curryyuid;
    private ClientCenter clientCenter;// 中心化客户端
    /**
     * Decrypted accounts from other apps, filled by getOtherLoginList; password logins and
     * password-based SMS requests look here first for a password when none is given.
     */
    private List<AccountData> otherAppAccountList = new ArrayList<AccountData>();
    private Context context;
    /**
     * Current account: created empty in init, then replaced with the AccountData object that login
     * and registration callbacks receive.
     */
    private AccountData accountData;
    /**
     * Remembers the last positive yyuid seen for each account name, so a later account object for
     * that name that arrives with yyuid 0 gets it back.
     */
    private Map<String, Long> uidMap = new HashMap<String, Long>();
    /*
     * 终端回调数据
     */
    private String callbackData = "";

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        // The order matters: DbUtils must be initialised before any account lookup, and
        // accountData must exist before init() or any request method reads it.
        this.context = context;
        DbUtils.init(context);
        accountData = new AccountData();
        init();

        HiidoHelper.INSTANCE.init(context);
    }


    /**
     * Creates the client for other apps' accounts, resets the bad-IP list, restores the last saved
     * server address, and refreshes the IP list on a background thread so the caller is not
     * blocked.
     */
    private void init() {
        clientCenter = new ClientCenter(context);
        BadIPManager.init();
        String ip_port = SharedPreferencesHelper.readIp();
        // An empty or missing saved address leaves SocketConnect's choice of server unchanged.
        if(ip_port != null && ip_port.length() > 0){
            SocketConnect.INSTANCE.setBestIpPort(ip_port);
        }
        new Thread(new UpdateIPListRunnable()).start();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Requests a new picture code; network unavailability is reported to the listener at once,
     * without sending anything.
     */
    public void refreshIdentifyCode(final OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbGetPicReq udbGetPicReq = new UdbGetPicReq();
        // A time-based sequence id; the ack must echo the same value, so a reply meant for an
        // earlier request is rejected instead of passed on.
        String strSeq = "test_udb" + System.currentTimeMillis();
        udbGetPicReq.strSeq = strSeq;
        udbGetPicReq.uPicCodeType = 1;
        udbGetPicReq.uYyuid = accountData.getYyUid();
        udbGetPicReq.strExtraData = "用户自定义数据，可以不填";
        final long start = System.currentTimeMillis();
        // Unlike the login and SMS methods, this connect is called on the caller's own thread
        // rather than through RequestRunner.
        SocketConnect.INSTANCE.connect(udbGetPicReq, new ISocketCallBack() {

            @Override
            public void onResult(IUdbResult iUdbResult, Object obj) {

                // Timing and result go to HiidoHelper before any checks, so every reply is
                // counted, even one whose sequence does not match.
                HiidoHelper.INSTANCE.refreshIdentifySuccess(iUdbResult, System.currentTimeMillis() - start);

                LogUtil.e(TAG, " UdbGetPicReq onResult ");
                if (iUdbResult != null && iUdbResult instanceof GetPicCodeAck) {
                    GetPicCodeAck gpca = (GetPicCodeAck) iUdbResult;
                    String strSeq_req = gpca.strSeq;

                    DataReport.Report_new("udbGetPicReq", start, start, start + (System.currentTimeMillis() - start), ""
                            + accountData.getYyUid(), accountData.accountName, "0", "0", "0", "success", currip);
                    // Example: a request sent with strSeq "test_udb1000" only passes if the ack's
                    // strSeq is also "test_udb1000"; any other value reaches the listener as
                    // onFail.
                    if (strSeq_req.equals(udbGetPicReq.strSeq)) {
                        if (listener != null) {
                            listener.onResult(iUdbResult);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("strSeq not the same ");
                        }
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                // The end time is start plus elapsed time, which is the current time; the result
                // code "-1" marks a failure in the report.
                DataReport.Report_new("udbGetPicReq", start, start, start + (System.currentTimeMillis() - start), ""
                        + accountData.getYyUid(), accountData.accountName, "0", "0", "-1", failMsg, currip);
                HiidoHelper.INSTANCE.refreshIdentifyFailure(null, System.currentTimeMillis() - start, "EXCEPTION", failMsg);

                if (listener != null) {
                    listener.onFail(failMsg);
                }
            }
        }, start);

    }

    /**
     * 获取本地保存登录账号列表 return 由于隐私问题，返回对象没有带密码
     */
    public List<AccountData> getSelfLoginList() {
        // Accounts come from the local database; hideLoginSecret returns copies holding only name,
        // last login type and last login time.
        return hideLoginSecret(DbUtils.getAccountDataList());
    }

    // 清空本地DB里面的所有账号
    public void clearDbAccount() {
        DbUtils.clearAccount();
    }

    // 删除本地DB里面的指定账号
    public void clearDbAccount(String uname) {
        DbUtils.remove(uname);
    }

    /**
     * Fetches accounts through clientCenter, decrypts them into otherAppAccountList and gives the
     * caller copies without credentials.
     */
    public void getOtherLoginList(final IAccountBackListener listener) {
        getAccountList(new ITransferAccountBack() {
            @Override
            public void onSuc(List<TransferAccount> list) {
                if (listener != null) {
                    // The cache is only refreshed when a listener is given; with a null listener
                    // the result is dropped and otherAppAccountList keeps its earlier contents.
                    otherAppAccountList = CommonUtils.decryptAccount(list);
                    listener.onSuc(hideLoginSecret(otherAppAccountList));
                }
            }

            @Override
            public void onFail(int failCode) {
                if (listener != null) {
                    listener.onFail(failCode);
                }
            }
        });
    }

    /**
     * Returns a new object with name, last login type, last login time and yyuid, so callers never
     * get the shared accountData or its password and token; returns null when the login data check
     * fails.
     */
    public AccountData getAccount() {
        AccountData data = null;
        if (!accountData.isLoginDataOK())
            return null;
        data = new AccountData();
        data.accountName = accountData.getAccount();
        data.last_loginType = accountData.getLastLoginType();
        data.last_loginTime = accountData.getLastLoginTime();
        data.yyUid = accountData.getYyUid();
        return data;
    }

    public boolean isLogin() {
        // Logged in means both the account data check passes and an access token is present; an
        // account restored without a token counts as logged out.
        return accountData.isLoginDataOK() && !TextUtils.isEmpty(accountData.getAccessToken());
    }

    private void getAccountList(final ITransferAccountBack iTransferAccountBack) {
        clientCenter.getAccount(iTransferAccountBack);
    }

    /**
     * 隐藏用户登录的相关加密信息
     */
    private List<AccountData> hideLoginSecret(List<AccountData> list) {
        // A null input gives null, not an empty list; every entry is rebuilt, so changes to the
        // returned objects never reach the stored accounts.
        List<AccountData> list1 = null;
        if (list != null) {
            list1 = new ArrayList<AccountData>();
            for (AccountData accountDataTmp : list) {
                AccountData data = new AccountData();
                data.accountName = accountDataTmp.getAccount();
                data.last_loginType = accountDataTmp.getLastLoginType();
                data.last_loginTime = accountDataTmp.getLastLoginTime();
                list1.add(data);
            }
        }
        return list1;
    }

    // 网络失败基础处理
    // true 表示失败
    private boolean checkNetWorkFail(OnResultListener listener) {

        // Returns true when the request must stop; in that case the listener has already been
        // given the error text for code -130.
        boolean ret = false;
        if (!CommonUtils.isNetworkAvailable()) {
            LogUtil.e(TAG, "  NetWork unAvailable  ");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-130));
            }

            ret = true;
        }
        return ret;
    }


    private byte[] toEncodeTicket(byte[] ticket) {
        return UdbProtoNative.toEncodeTicket(ticket);
    }

    /**
     * Encodes the string with the platform default charset and passes the bytes to the native
     * ticket encoder.
     */
    public byte[] GetTicketBytes(String ticket) {
        return toEncodeTicket(ticket.getBytes());
    }

    /**
     * Password login: fills a UdbLoginReq2 with user token type 1, validates user and password,
     * then sends it on a new thread; every early return goes through listener.onFail with an
     * ErrorCode text.
     */
    public void LoginWithPassword(String _user, String _password, String _picId, String _picCode,String[] _jumpAppids,
                                  String[] _jumpSessionids, String _callbackData, OnResultListener listener) {
        if(checkNetWorkFail(listener))
            return;

        final UdbLoginReq2 req = new UdbLoginReq2();

        // With no user given, the current account's name and saved password are used; if that name
        // is also empty, the call fails with -101.
        if (_user == null || _user.isEmpty()) {
            _user = accountData.getAccount();
            _password = accountData.getPwd();
        }

        if (_user == null || _user.isEmpty()) {
            LogUtil.e(TAG, "User required!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-101));
            }
            return;
        }

        req.setUser(_user);
        curruser = _user;
        req.setUserTokenType(1);
        // Password lookup order when none is given: first the other apps' account list, then the
        // local database by user name; the first match wins, even if its password is empty.
        if (_password == null || _password.isEmpty()) {
            String pwd = null;
            boolean isFind = false;
            if(otherAppAccountList != null){
                for (AccountData account : otherAppAccountList) {
                    if (account != null && account.getAccount().equals(_user)) {
                        pwd = account.getPwd();
                        isFind = true;
                        break;
                    }
                }
            }

            if (!isFind) {
                AccountData tmp = DbUtils.getAccountDataByName(_user);
                if (tmp != null) {
                    pwd = tmp.getPwd();
                }
            }
            _password = pwd;
        }
        // Reached when no password was given and no source held one for this user; the request is
        // not sent.
        if (_password == null || _password.isEmpty()) {
            LogUtil.e(TAG, "Password required!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-102));
            }
            return;
        }
        req.setUserToken(_password);

        // The picture code is sent only when both its id and its value are non-empty; one without
        // the other is ignored.
        if (_picId != null && !_picId.isEmpty() && _picCode != null && !_picCode.isEmpty()) {
            req.setPicId(_picId);
            req.setPicCode(_picCode);
        }

        req.setDynamicTokenType(0);

        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        // An empty or null callback string falls back to the last one the server returned, kept in
        // the callbackData field.
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        // One timestamp is shared by the callback's start time and connect, so the reported
        // duration covers thread start-up and the network round trip.
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithPassword", listener, req, linked), linked))
                .start();
    }

    /**
     * Overloads pass empty picture fields and null jump arrays; empty strings and null arrays are
     * both skipped by the main method.
     */
    public void LoginWithPassword(String _user, String _password, String[] _jumpAppids, String[] _jumpSessionids,
                                  String _callbackData, OnResultListener listener) {
        LoginWithPassword(_user, _password, "", "", _jumpAppids, _jumpSessionids, _callbackData, listener);
    }

    public void LoginWithPassword(String _user, String _password, String _callbackData, OnResultListener listener) {
        LoginWithPassword(_user, _password, "", "", null, null, _callbackData, listener);
    }

    public void LoginWithPassword(String _user, String _password, String _picId, String _picCode, String _callbackData,
                                  OnResultListener listener) {
        LoginWithPassword(_user, _password, _picId, _picCode, null, null, _callbackData, listener);
    }


    /**
     * Ticket login by yyuid: no user name or password is checked, and a null ticket is passed on
     * as is.
     */
    public void LoginWithTicket(long _yyuid, byte[] _ticket, String[] _jumpAppids, String[] _jumpSessionids,
                                String _callbackData, OnResultListener listener) {
        if(checkNetWorkFail(listener))
            return;

        final UdbLoginReq2 req = new UdbLoginReq2();
        req.setYYuid(_yyuid);
        req.setUserTokenType(2);// 使用 ticket
        req.setTicket(_ticket);

        req.setDynamicTokenType(0);

        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithTicket", listener, req, linked), linked))
                .start();
    }

    public void LoginWithTicket(long _yyuid, byte[] _ticket, String _callbackData, OnResultListener listener) {
        LoginWithTicket(_yyuid, _ticket, null, null, _callbackData, listener);
    }

    /**
     * Logs in with the current account's name and password plus a dynamic token of the given type;
     * the wrappers below pass 2, 4, 8 or 16.
     */
    public void LoginWithDynamicToken(int _dtt, Object _dToken, String[] _jumpAppids, String[] _jumpSessionids,
                                      String _callbackData, OnResultListener listener) {
        if(checkNetWorkFail(listener))
            return;

        // A current account is required because its name and password are sent in the request;
        // without one the call fails with -105.
        if (!accountData.isLoginDataOK2()) {
            LogUtil.e(TAG, "No login account!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-105));
            }
            return;
        }
        LogUtil.e(TAG, " accountData.isLoginDataOK2() = %s",accountData.isLoginDataOK2());
        UdbLoginReq2 req = new UdbLoginReq2();
        req.setUser(accountData.getAccount());
        req.setUserTokenType(1);
        req.setUserToken(accountData.getPwd());
        req.setDynamicTokenType(_dtt);
        // The token must be a String or a DynamicToken.LoginSecq; null fails with -107, any other
        // type with -108, and in both cases nothing is sent.
        if (_dToken == null) {
            LogUtil.e(TAG, "Dynamic token required!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-107));
            }
            return;
        } else if (_dToken instanceof String) {
            req.setDynamicToken(_dToken.toString());
        } else if (_dToken instanceof DynamicToken.LoginSecq) {
            req.setDynamicToken((DynamicToken.LoginSecq) _dToken);
        } else {
            LogUtil.e(TAG, "Dynamic token type incorrect!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-108));
            }
            return;
        }

        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithDynamicToken",listener, req, linked), linked))
                .start();
    }

    public void LoginWithMobileToken(String _token, String[] _jumpAppids, String[] _jumpSessionids,
                                     String _callbackData, OnResultListener listener) {
        // Wrapper that passes dynamic token type 2 with a String token.
        LoginWithDynamicToken(2, _token, _jumpAppids, _jumpSessionids, _callbackData,
                listener);
    }

    public void LoginWithMobileToken(String _token, String _callbackData, OnResultListener listener) {
        LoginWithDynamicToken(2, _token, null, null, _callbackData, listener);
    }

    public void LoginWithHWToken(String _token, String[] _jumpAppids, String[] _jumpSessionids, String _callbackData,
                                 OnResultListener listener) {
        // Wrapper that passes dynamic token type 4.
        LoginWithDynamicToken(4, _token, _jumpAppids, _jumpSessionids, _callbackData,
                listener);
    }

    public void LoginWithHWToken(String _token, String _callbackData, OnResultListener listener) {
        LoginWithDynamicToken(4, _token, null, null, _callbackData, listener);
    }

    public void LoginWithSMSCode(String _token, String[] _jumpAppids, String[] _jumpSessionids, String _callbackData,
                                 OnResultListener listener) {
        // Wrapper that passes dynamic token type 8.
        LoginWithDynamicToken(8, _token, _jumpAppids, _jumpSessionids, _callbackData,
                listener);
    }

    public void LoginWithSMSCode(String _token, String _callbackData, OnResultListener listener) {
        LoginWithDynamicToken(8, _token, null, null, _callbackData, listener);
    }

    public void LoginWithSecQuestion(DynamicToken.LoginSecq _token, String[] _jumpAppids, String[] _jumpSessionids,
                                     String _callbackData, OnResultListener listener) {
        // Wrapper that passes dynamic token type 16 with a LoginSecq token, which takes the second
        // instanceof branch.
        LoginWithDynamicToken(16, _token, _jumpAppids, _jumpSessionids, _callbackData,
                listener);
    }

    public void LoginWithSecQuestion(DynamicToken.LoginSecq _token, String _callbackData, OnResultListener listener) {
        LoginWithDynamicToken(16, _token, null, null, _callbackData, listener);
    }


    /**
     * Login with user token type 3, sending _accountInfo as the user token; only the user name is
     * checked, and a null or empty _accountInfo is sent unchanged.
     */
    public void LoginWithAccountInfo(String _user, String _accountInfo, String[] _jumpAppids, String[] _jumpSessionids,
                                     String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbLoginReq2 req = new UdbLoginReq2();

        if (_user == null || _user.isEmpty()) {
            LogUtil.e(TAG, "User required!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-101));
            }
            return;
        }
        req.setUser(_user);
        req.setUserTokenType(3);

        req.setUserToken(_accountInfo);

        req.setDynamicTokenType(0);
        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithAccountInfo", listener, req, linked), linked))
                .start();
    }

    public void LoginWithAccountInfo(String _user, String _accountInfo, String _callbackData, OnResultListener listener) {
        LoginWithAccountInfo(_user, _accountInfo, null, null, _callbackData, listener);
    }

    /**
     * Login by yyuid with user token type 4 and the OtpCode object as user token; the yyuid and
     * OTP values are not checked here.
     */
    public void LoginWithOTP(long _yyuid, OtpCode _otp, String[] _jumpAppids, String[] _jumpSessionids,
                             String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbLoginReq2 req = new UdbLoginReq2();
        req.setYYuid(_yyuid);
        req.setUserTokenType(4);
        req.setUserToken(_otp);

        req.setDynamicTokenType(0);

        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithOTP", listener, req, linked), linked)).start();
    }

    public void LoginWithOTP(long _yyuid, OtpCode _otp, String _callbackData, OnResultListener listener) {
        LoginWithOTP(_yyuid, _otp, null, null, _callbackData, listener);
    }

    /**
     * Asks for an SMS code by user name and password; the password is found the same way as in
     * LoginWithPassword, and the reply goes to SendSMSCallBack.
     */
    public void GetSMSCodeByPwd(String _user, String _password, String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        long currentMills = System.currentTimeMillis();
        // Throttle: preSendSmsMills is set when any SMS reply arrives. Example: last reply at
        // 100000 ms, now 150000 ms, a difference of 50000 ≤ 60000, so the call fails with -113.
        // Only this method checks it.
        if(currentMills - preSendSmsMills <= 60 * 1000){ //60s 内不要发太多短信
            if (listener != null) {
                listener.onFail(ErrorCode.get(-113));
            }
            return;
        }


        final UdbSendSmsReq2 req = new UdbSendSmsReq2();
        String user = "";

        // An empty user falls back to the current account, which must pass isLoginDataOK2,
        // otherwise the call fails with -105.
        if (_user == null || _user.isEmpty()) {
            if (!accountData.isLoginDataOK2()) {
                LogUtil.e(TAG, "No login account!");
                if (listener != null) {
                    listener.onFail(ErrorCode.get(-105));
                }
                return;
            }
            user = accountData.getAccount();
        } else {
            user = _user;
        }
        req.setUser(user);
        req.setUserTokenType(1);

        String pwd = null;
        // A given password is used directly; otherwise the other apps' list is searched, then the
        // database, as in LoginWithPassword.
        if (_password == null || _password.isEmpty()) {
            boolean isFind = false;
            if(otherAppAccountList != null){
                for (AccountData account : otherAppAccountList) {
                    if(account != null){
                        if(account.getAccount().equals(user)){
                            pwd = account.getPwd();
                            isFind = true;
                            break;
                        }
                    }
                }
            }

            if (!isFind) {
                AccountData tmp = DbUtils.getAccountDataByName(user);
                if (tmp != null) {
                    pwd = tmp.getPwd();
                }
            }
        } else {
            pwd = _password;
        }

        if (pwd == null || pwd.isEmpty()) {
            LogUtil.e(TAG, "Password required!");
            if (listener != null) {
                listener.onFail(ErrorCode.get(-102));
            }
            return;
        }

        req.setUserToken(pwd);

        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new SendSMSCallBack(listener, req, linked), linked)).start();
    }

    public void GetSMSCodeByPwd(String _user, String _callbackData, OnResultListener listener) {
        GetSMSCodeByPwd(_user, "", _callbackData, listener);
    }

    public void GetSMSCodeByPwd(String _callbackData, OnResultListener listener) {
        GetSMSCodeByPwd("", "", _callbackData, listener);
    }

    /**
     * SMS code request with user token type 2 and a ticket; neither the yyuid nor the ticket is
     * checked.
     */
    public void GetSMSCodeByTicket(long _yyuid, byte[] _ticket, String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbSendSmsReq2 req = new UdbSendSmsReq2();
        req.setYYuid(_yyuid);
        req.setUserTokenType(2);
        req.setTicket(_ticket);

        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new SendSMSCallBack(listener, req, linked), linked)).start();
    }

    /**
     * SMS code request with user token type 3; unlike the login with account info, the user name
     * is not checked for emptiness here.
     */
    public void GetSMSCodeByAccountInfo(String _user, String _accountInfo, String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbSendSmsReq2 req = new UdbSendSmsReq2();

        req.setUser(_user);
        req.setUserTokenType(3);
        req.setUserToken(_accountInfo);
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new SendSMSCallBack(listener, req, linked), linked)).start();
    }

    /**
     * SMS code request with user token type 4 and an OtpCode as user token.
     */
    public void GetSMSCodeByOTP(long _yyuid, OtpCode _otp, String _callbackData, OnResultListener listener) {

        if(checkNetWorkFail(listener))
            return;

        final UdbSendSmsReq2 req = new UdbSendSmsReq2();
        req.setYYuid(_yyuid);
        req.setUserTokenType(4);
        req.setUserToken(_otp);

        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
            new Thread(new RequestRunner(req, new SendSMSCallBack(listener, req, linked), linked)).start();
    }


    /**
     * Stores the account from a registration result: it replaces accountData only when it is an
     * AccountData with a non-empty name, and writes it to the database only for a
     * Register4PhoneAck with resCode 0.
     */
    private void accountMemory_reg(IUdbResult iUdbResult, Object obj) {
        if (obj != null && obj instanceof AccountData) {
            String accountName = ((AccountData) obj).getAccount();
            if (!TextUtils.isEmpty(accountName)) {
                accountData = (AccountData) obj;
                LogUtil.e(TAG, " accountMemory_reg setAccount = %s",accountData);
                // A positive yyuid is remembered for this name; otherwise a remembered one is
                // copied in. Example: an earlier login of "a" with yyuid 42, then an object for
                // "a" with yyuid 0, which ends up with 42.
                if (accountData.getYyUid() > 0) {
                    uidMap.put(accountName, accountData.getYyUid());
                } else {
                    Long yyuid = uidMap.get(accountName);
                    if (yyuid != null) {
                        accountData.yyUid = yyuid;
                    }
                }
                LogUtil.e(TAG, " accountMemory_reg yyuid = %s",accountData.yyUid);
                if (iUdbResult instanceof Register4PhoneAck) {
                    Register4PhoneAck rk = (Register4PhoneAck) iUdbResult;
                    if (rk.resCode == 0) {
                        LogUtil.e(TAG, " accountMemory_reg into db yyuid = %s",accountData.yyUid);
                        DbUtils.insert(accountData);
                        // After the insert, all other stored accounts get status 0 and this one
                        // keeps status 1.
                        DbUtils.updateAllStatusExceptOne(1, accountName, 0);//更新除自己以外的账号状态
                    }
                }

            }
        }
    }

    /**
     * Same as accountMemory_reg, but for login results: accountData is replaced whatever the
     * result code, while database storage needs a LoginAck2 with resCode 0.
     */
    private void accountMemory2(IUdbResult iUdbResult, Object obj) {
        LogUtil.d(TAG, " accountMemory2 setAccount = %s",accountData);
        if (obj != null && obj instanceof AccountData) {
            String accountName = ((AccountData) obj).getAccount();
            if (!TextUtils.isEmpty(accountName)) {
                accountData = (AccountData) obj;
                LogUtil.d(TAG, " accountMemory2 setAccount = %s",accountData);
                if (accountData.getYyUid() > 0) {
                    uidMap.put(accountName, accountData.getYyUid());
                } else {
                    Long yyuid = uidMap.get(accountName);
                    if (yyuid != null) {
                        accountData.yyUid = yyuid;
                    }
                }
                LogUtil.d(TAG, " accountMemory2 yyuid = %s",accountData.yyUid);
                // A failed login still leaves the returned object in accountData, so getAccount
                // and isLogin see it until the next result replaces it.
                if (iUdbResult != null && iUdbResult instanceof LoginAck2) {
                    LoginAck2 ack = (LoginAck2) iUdbResult;
                    if (ack.resCode == 0) {
                        LogUtil.e(TAG, " accountMemory2 存 yyuid = %s",accountData.yyUid);
                        DbUtils.insert(accountData);
                        DbUtils.updateAllStatusExceptOne(1, accountName, 0);//更新除自己以外的账号状态
                    } else {
                        LogUtil.e(TAG, " accountMemory2 没有存--错误码=%s yyuid = %s",ack.resCode,accountData.yyUid);
                    }
                } else {
                    LogUtil.e(TAG, " accountMemory2 没有存 yyuid = %s",accountData.yyUid);
                }
            }
        }
    }

    /**
     * SMS login variant: accepts any AccountData, even one without a name, skips the uidMap step,
     * and on resCode 0 inserts it without changing other accounts' status.
     */
    private void accountMemory4(IUdbResult iUdbResult, Object obj) {
        if (obj != null && obj instanceof AccountData) {
            accountData = (AccountData) obj;
            LogUtil.e(TAG, " accountMemory4 yyuid = %s",accountData.yyUid);
            if (iUdbResult != null && iUdbResult instanceof SMS2LoginResAck) {
                SMS2LoginResAck ack = (SMS2LoginResAck) iUdbResult;
                if (ack.resCode == 0) {
                    LogUtil.e(TAG, " accountMemory4 存 yyuid = %s",accountData.yyUid);
                    DbUtils.insert(accountData);
                } else {
                    LogUtil.e(TAG, " accountMemory4 没有存--错误码%d, yyuid = %s",ack.resCode,accountData.yyUid);
                }
            } else {
                LogUtil.e(TAG, " accountMemory4 没有存 yyuid = %s",accountData.yyUid);
            }
        }
    }

    /**
     * Builds a jump code for another app from a stored access token and reports it through the
     * listener; failures give -110 when no token is found and -111 when no code could be made.
     */
    public void ExchangeTicket(long yyuid, String jumpAppid, OnResultListener listener){
        AccountData curr = null;
        List<AccountData> sList = DbUtils.getAccountDataList();
        // The in-memory account is preferred when its yyuid matches; the database is searched only
        // when it does not match or has a null token.
        if(accountData != null && yyuid == accountData.getYyUid()){
            curr = accountData;
        }
        // The database search takes the first account with this yyuid and a non-null token; an
        // empty token still matches here and is rejected by the next check.
        if(curr == null || curr.accessToken == null){
            for (AccountData ad : sList) {
                if(yyuid == ad.getYyUid() && ad.getAccessToken() != null){
                    curr = ad;
                    break;
                }
            }
        }

        // The -110 return only happens when a listener is given; with a null listener the method
        // goes on and calls LoginHelper with whatever curr holds.
        if((curr == null || curr.getAccessToken() == null || curr.getAccessToken().length() <= 0) && listener != null){
            listener.onFail(ErrorCode.get(-110));
            return;
        }

        byte[] otp = null;
        try {
            // The number of stored accounts is passed in with the account; an exception leaves otp
            // null, which turns into -111 below.
            otp = LoginHelper.instanceJumpTokenByte(sList.size(), curr, yyuid, jumpAppid);
        } catch (UdbException e) {
            e.getMessage();
            e.printStackTrace();
        }

        if(listener != null){
            if(otp != null){
                JumpCode jc = new JumpCode();
                jc.setOtps(otp);
                jc.setTagappid(jumpAppid);
                listener.onResult(jc);
            }else{
                listener.onFail(ErrorCode.get(-111));
            }
        }
    }

    /**
     * Synchronous form of ExchangeTicket: returns null when no account matches, otherwise a
     * JumpCode holding either the code or the exception message.
     */
    public JumpCode ExchangeTicketByte(long yyuid, String jumpAppid){
        AccountData curr = null;
        List<AccountData> sList = DbUtils.getAccountDataList();
        if(accountData != null && yyuid == accountData.getYyUid()){
            curr = accountData;
        }
        if(curr == null || curr.accessToken == null){
            for (AccountData ad : sList) {
                if(yyuid == ad.getYyUid() && ad.getAccessToken() != null){
                    curr = ad;
                    break;
                }
            }
        }

        JumpCode jc = null;
        // Unlike ExchangeTicket, an account found here is used even if its access token is null or
        // empty.
        if(curr == null){
            return jc;
        }

        jc = new JumpCode();

        try {
            byte[] otp = LoginHelper.instanceJumpTokenByte(sList.size(), curr, yyuid, jumpAppid);
            jc.setOtps(otp);
            jc.setTagappid(jumpAppid);
        } catch (UdbException e) {
            e.printStackTrace();
            jc.setMsg(e.getMessage());
        }

        return jc;
    }

    /**
     * Logs in again with the access token saved for this yyuid; the first stored account with a
     * non-empty token is used, and -110 is returned when there is none.
     */
    public void ShortcutLogin(long yyUid, OnResultListener listener){
        List<AccountData> sList = DbUtils.getAccountDataList();
        for (AccountData ad : sList) {
            if(yyUid == ad.getYyUid() && ad.accessToken != null && ad.accessToken.length() > 0){
                LoginWithAccessToken(yyUid, ad.accessToken, null, null, null, listener);
                return;
            }
        }

        if(listener != null){
            listener.onFail(ErrorCode.get(-110));
        }
    }

    /**
     * Same as the shorter ShortcutLogin, but forwards the jump app ids and session ids.
     */
    public void ShortcutLogin(long yyUid, String[] _jumpAppids, String[] _jumpSessionids, OnResultListener listener){
        List<AccountData> sList = DbUtils.getAccountDataList();
        for (AccountData ad : sList) {
            if(yyUid == ad.getYyUid() && ad.accessToken != null && ad.accessToken.length() > 0){
                LoginWithAccessToken(yyUid, ad.accessToken, _jumpAppids, _jumpSessionids, null, listener);
                return;
            }
        }
        if(listener != null){
            listener.onFail(ErrorCode.get(-110));
        }
    }

    /**
     * 用AccessToken登陆，userTokenType 值是5
     */
    public void LoginWithAccessToken(long _yyuid, String accessToken, String[] _jumpAppids, String[] _jumpSessionids,
                                  String _callbackData, OnResultListener listener) {
        // User token type 5 sends the access token itself; the yyuid identifies the account, and
        // no user name is set.
        if(checkNetWorkFail(listener))
            return;

        final UdbLoginReq2 req = new UdbLoginReq2();
        req.setYYuid(_yyuid);
        req.setUserTokenType(5);
        req.setUserToken(accessToken); //使用accesstoken
        req.setDynamicTokenType(0);
        if (_jumpAppids != null && _jumpAppids.length > 0) {
            req.setJumpAppIds(_jumpAppids);
        }
        if (_jumpSessionids != null && _jumpSessionids.length > 0) {
            req.setJumpSessionIds(_jumpSessionids);
        }
        if (_callbackData != null && !_callbackData.isEmpty()) {
            req.setCallbackData(_callbackData);
        } else {
            req.setCallbackData(callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new LoginCallBack("LoginWithAccessToken", listener, req, linked), linked)).start();
    }

    /**
     * Time of the last SMS reply in milliseconds; 0 until a first reply, so the first
     * GetSMSCodeByPwd call is never throttled.
     */
    private long preSendSmsMills;
    /**
     * Callback for UdbSendSmsReq2: records the reply time for the throttle, reports the request,
     * and forwards the result or failure to the listener.
     */
    private final class SendSMSCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        UdbSendSmsReq2 req;

        public SendSMSCallBack(OnResultListener _listener, UdbSendSmsReq2 req, long linked) {
            listener = _listener;
            this.req = req;
            starttime = linked;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            // Set on every reply, whether it succeeded or not; failures through onFail do not
            // reset the throttle.
            preSendSmsMills = System.currentTimeMillis();
            if (iUdbResult instanceof SendSmsCodeAck2) {
                SendSmsCodeAck2 ssc = (SendSmsCodeAck2) iUdbResult;
                DataReport.Report_new("UdbSendSmsReq2", starttime, starttime, starttime
                        + (System.currentTimeMillis() - starttime), "" + req.yyuid, req.user, "", "" + req.userTokenType,
                        "" + ssc.resCode, ssc.reason, currip);
            }
            if (listener != null) {
                listener.onResult(iUdbResult);
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.Report_new("UdbSendSmsReq2", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                    "" + req.yyuid, req.user, "", "" + req.userTokenType, "-1", failMsg, currip);
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * 获取注册 短信验证码
     */
    public void registerGetSMSCode(String phone, OnResultListener listener){

        if(checkNetWorkFail(listener))
            return;

        UdbSendSmsReq4Reg sms = new UdbSendSmsReq4Reg();
        sms.setPhone(phone);
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(sms, new SendRegSMSCallBack(listener, sms, linked), linked)).start();
    }

    /**
     * Callback for the registration SMS request; besides the report it stores the callback string
     * from the ack so later requests send it back.
     */
    private final class SendRegSMSCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        UdbSendSmsReq4Reg sms;

        public SendRegSMSCallBack(OnResultListener _listener, UdbSendSmsReq4Reg sms, long linked) {
            listener = _listener;
            this.sms = sms;
            starttime = linked;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            preSendSmsMills = System.currentTimeMillis();
            // A reply of any other type is reported nowhere and never reaches the listener.
            if (iUdbResult != null && iUdbResult instanceof SendSmsCode4RegAck) {
                SendSmsCode4RegAck sscr = (SendSmsCode4RegAck) iUdbResult;
                DataReport.Report_new("UdbSendSmsReq4Reg", starttime, starttime, starttime
                        + (System.currentTimeMillis() - starttime), "", sms.getPhone(), "", "", sscr.resCode + "", sscr.reason,
                        currip);
                // 终端回调数据
                String callbackString = sscr.strCallBack;
                if (callbackString != null && !callbackString.isEmpty()) {
                    callbackData = callbackString;
                    // 保存回调数据和 yyuid
                    if(callbackData != null && curryyuid != null){
                        SharedPreferencesHelper.saveS_time(context, callbackData, curryyuid);
                    }
                }

                if (listener != null) {
                    listener.onResult(iUdbResult);
                }
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.Report_new("UdbSendSmsReq4Reg", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                    "", sms.getPhone(), "", "", "-1", failMsg, currip);
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * 手机 注册
     */
    public void registerByPhone(String phone , String password , String smscode , String callbackData , OnResultListener listener){
        if(StringsUtils.isEmpty(phone)){
            if(listener != null){
                listener.onFail(ErrorCode.get(-104));
            }
            return;
        }
        if(StringsUtils.isEmpty(password)){
            if(listener != null){
                listener.onFail(ErrorCode.get(-102));
            }
            return;
        }
        if(StringsUtils.isEmpty(smscode)){
            if(listener != null){
                listener.onFail(ErrorCode.get(-103));
            }
            return;
        }

        // Validation above fails with -104, -102 or -103 for a missing phone, password or SMS
        // code, in that order, before anything is built.
        final UdbRegister4PhoneReq phonereq = new UdbRegister4PhoneReq();
        phonereq.setPhone(phone);
        phonereq.setStrPwd(password);
        phonereq.setStrSmsCode(smscode);

        // Only null falls back to the stored callback string; an empty string given here is sent
        // as is, unlike the login methods.
        if (callbackData != null) {
            phonereq.setCallbackData(callbackData);
        } else {
            phonereq.setCallbackData(this.callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(phonereq, new RegisterCallBack(listener, phonereq, linked), linked)).start();

    }

    /**
     * Callback for phone registration: records the new yyuid, reports, stores the ack's strSeq as
     * the callback string, then saves the account.
     */
    private final class RegisterCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        UdbRegister4PhoneReq phonereq;

        public RegisterCallBack(OnResultListener _listener, UdbRegister4PhoneReq phonereq, long linked) {
            listener = _listener;
            this.phonereq = phonereq;
            starttime = linked;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            if (iUdbResult instanceof Register4PhoneAck) {
                Register4PhoneAck r4p = (Register4PhoneAck) iUdbResult;
                // A failure that comes later through onFail reports this field, which may still
                // hold the yyuid of an earlier request.
                curryyuid = r4p.yyuid+"";
                DataReport.Report_new("UdbRegister4PhoneReq", starttime, starttime, starttime
                        + (System.currentTimeMillis() - starttime), ""+ curryyuid, phonereq.getPhone(), "", "", r4p.resCode + "", r4p.reason,
                        currip);

                // 终端回调数据
                String callbackString = ((Register4PhoneAck) iUdbResult).strSeq;
                if (callbackString != null && !callbackString.isEmpty()) {
                    callbackData = callbackString;
                    if(callbackData != null){
                        SharedPreferencesHelper.saveS_time(context, callbackData, curryyuid);
                    }
                }
            }
            // Runs for any result type; accountMemory_reg itself checks for a Register4PhoneAck
            // before writing to the database.
            accountMemory_reg(iUdbResult, obj);
            if (listener != null) {
                listener.onResult(iUdbResult);
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.Report_new("UdbRegister4PhoneReq", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                    "" + curryyuid, phonereq.getPhone(), "", "", "-1", failMsg, currip);

            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * 手机 登陆时发短信
     */
	public void sendSMS4Login(String phone, String callbackData, OnResultListener listener){
        // Sends an SMS code for phone login; an empty phone fails with -104, and unlike the other
        // request methods there is no network check first.
        sendSMS4LoginReq req = new sendSMS4LoginReq();
        if(StringsUtils.isEmpty(phone)){
            if(listener != null){
                listener.onFail(ErrorCode.get(-104));
            }
            return;
        }
        req.setMobile(phone);
        // A null argument falls back to the stored callback string; an empty one is sent
        // unchanged.
        if (callbackData != null) {
            req.setCallback_data(callbackData);
        } else {
            req.setCallback_data(this.callbackData);
        }
        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new SendSMS4LoginCallBack(listener, req, linked), linked)).start();
    }

    /**
     * Callback for the login SMS request: reports the result and forwards it; it does not touch
     * preSendSmsMills, so it does not count toward the SMS throttle.
     */
    private final class SendSMS4LoginCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        sendSMS4LoginReq phonereq;

        public SendSMS4LoginCallBack(OnResultListener _listener, sendSMS4LoginReq phonereq, long linked) {
            listener = _listener;
            this.phonereq = phonereq;
            starttime = linked;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            if (iUdbResult instanceof SendSMS4LoginResAck) {
                SendSMS4LoginResAck r4p = (SendSMS4LoginResAck) iUdbResult;
                DataReport.Report_new("SendSMS4LoginResAck", starttime, starttime, starttime
                        + (System.currentTimeMillis() - starttime), "", phonereq.getMobile(), "", "", r4p.resCode + "", r4p.reason, currip);
            }

            if (listener != null) {
                listener.onResult(iUdbResult);
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.Report_new("SendSMS4LoginResAck", starttime, starttime, starttime + (System.currentTimeMillis() - starttime), "",
                    phonereq.getMobile(), "", "", "-1", failMsg, currip);
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * 短信登陆
     * @param phone 1必填 手机号码
     * @param smscode 1必填短信验证码
     * @param picId 1选填 图形验证码ID
     * @param piccode 1选填  图形验证码验证码
     */
    public void loginWithSms(String phone, String smscode, String picId, String piccode, String callbackData, OnResultListener listener){
        // SMS login: only the phone is checked; the SMS code is sent even when empty, and the
        // picture fields only when not null.
        SMS2LoginReq req = new SMS2LoginReq();

        if(StringsUtils.isEmpty(phone)){
            if(listener != null){
                listener.onFail(ErrorCode.get(-104));
            }
            return;
        }
        req.setMobile(phone);
        req.setSmscode(smscode);
        if(picId != null)
        req.setPic_id(picId);
        if(piccode != null)
        req.setPic_code(piccode);

        if (callbackData != null) {
            req.setCallback_data(callbackData);
        } else {
            req.setCallback_data(this.callbackData);
        }

        long linked = System.currentTimeMillis();
        new Thread(new RequestRunner(req, new SMSLoginCallBack("loginWithSms", listener, req, linked), linked)).start();
    }

    /**
     * Callback for SMS login: reports the result, stores the callback string and yyuid from the
     * ack, then saves the account through accountMemory4.
     */
    private final class SMSLoginCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        private SMS2LoginReq req;
        private String evn_info;

        public SMSLoginCallBack(String evn_info,OnResultListener _listener, SMS2LoginReq req, long linked) {
            listener = _listener;
            this.req = req;
            starttime = linked;
            this.evn_info = evn_info;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            if (iUdbResult instanceof SMS2LoginResAck) {
                SMS2LoginResAck lack = (SMS2LoginResAck) iUdbResult;
                try {
                    // The access token is turned into bytes with ISO-8859-1, which maps each
                    // character to one byte; a null loginData or token sends null.
                    DataReport.loginReport(evn_info, req.getMobile(),"" + lack.yyuid,
                            lack.loginData == null ? null : (lack.loginData.accessToken == null ? null : lack.loginData.accessToken.getBytes("iso8859-1")),
                            lack.resCode + lack.reason, req.toString(), lack.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                DataReport.Report_new("SMS2LoginReq", starttime, starttime, starttime
                        + (System.currentTimeMillis() - starttime), "", req.getMobile(), "", "", lack.resCode + "",
                        lack.reason, currip);

                String callbackString = lack.callbackData;
                // curryyuid is set before the save below, so preferences store the yyuid of this
                // reply together with its callback string.
                curryyuid = lack.yyuid +"";
                if (callbackString != null && !callbackString.isEmpty()) {
                    callbackData = callbackString;
                    if(callbackData != null){
                        SharedPreferencesHelper.saveS_time(context, callbackData, curryyuid);
                    }
                }
            }

            // Called after reporting but before the listener, so accountData and the database are
            // already updated when the caller sees the result.
            accountMemory4(iUdbResult, obj);

            if (listener != null) {
                listener.onResult(iUdbResult);
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.loginReport(evn_info, req.getMobile(), "", null, "登陆失败" + failMsg,
                    req.toString(), "");

            DataReport.Report_new("UdbLoginReq2", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                    "", req.getMobile(), "", "", "-1", failMsg, currip);

            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * Callback shared by every UdbLoginReq2 request; evn_info names the method that sent it, so
     * the reports tell the login kinds apart.
     */
    private final class LoginCallBack implements ISocketCallBack {
        long starttime = System.currentTimeMillis();
        private OnResultListener listener;
        private UdbLoginReq2 req;
        private String evn_info;

        public LoginCallBack(String evn_info,OnResultListener _listener, UdbLoginReq2 req, long linked) {
            listener = _listener;
            this.req = req;
            starttime = linked;
            this.evn_info = evn_info;
        }

        @Override
        public void onResult(IUdbResult iUdbResult, Object obj) {
            if (iUdbResult instanceof LoginAck2) {
                LoginAck2 lack = (LoginAck2) iUdbResult;
                // The request's yyuid wins when positive; password and account-info logins send 0,
                // so the ack's yyuid is reported. Example: req.yyuid 0 and ack yyuid 42 give "42".
                String yyuid = String.valueOf(req.yyuid > 0 ? req.yyuid : lack.yyuid);
                try {
                    DataReport.loginReport(evn_info, req.user, yyuid,
                            lack.loginData == null ? null : (lack.loginData.accessToken == null ? null : lack.loginData.accessToken.getBytes("iso8859-1")), lack.resCode + lack.reason,
                            req.toString(), lack.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DataReport.Report_new("UdbLoginReq2", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                        yyuid, req.user, "" + req.userTokenType, "" + req.dynamicTokenType, "" + lack.resCode, lack.reason,
                        currip);

                String callbackString = lack.callbackData;
                // curryyuid always takes the ack's yyuid, even when the report above used the
                // request's.
                curryyuid = lack.yyuid + "";
                if (callbackString != null && !callbackString.isEmpty()) {
                    callbackData = callbackString;
                    if(callbackData != null){
                        SharedPreferencesHelper.saveS_time(context, callbackData, curryyuid);
                    }
                }
            }

            // The account is saved before the listener runs, so a listener calling getAccount or
            // isLogin sees the new login.
            accountMemory2(iUdbResult, obj);

            if (listener != null) {
                listener.onResult(iUdbResult);
            }
        }

        @Override
        public void onFail(String failMsg) {
            DataReport.loginReport(evn_info, req.user, "" + req.yyuid, null, "登陆失败" + failMsg,
                    req.toString(), "");
            DataReport.Report_new("UdbLoginReq2", starttime, starttime, starttime + (System.currentTimeMillis() - starttime),
                    "" + req.yyuid, req.user, "" + req.userTokenType, "" + req.dynamicTokenType, "-1", failMsg, currip);
            if (listener != null) {
                listener.onFail(failMsg);
            }
        }
    }

    /**
     * Runnable that runs one request; each request method makes one of these on a new thread, so
     * the caller returns before any network work.
     */
    private final class RequestRunner implements Runnable {
        private ISocketParams req;
        private ISocketCallBack callback;
        long linked;

        public RequestRunner(ISocketParams _req, ISocketCallBack _callback, long linked) {
            req = _req;
            callback = _callback;
            this.linked = linked;
        }

        @Override
        public void run() {
            // The same linked timestamp the callback got is passed in, so both measure from the
            // moment the request was made.
            SocketConnect.INSTANCE.connect(req, callback, linked);
        }

    }
}
