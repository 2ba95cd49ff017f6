package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Stand-in for the UDB open SDK's phone registration request (missing piece): phone, password
 * (sent as its SHA-1) and the SMS code from UdbSendSmsReq4Reg. The answer is a Register4PhoneAck;
 * the new account is remembered with its password.
 */
public class UdbRegister4PhoneReq extends UdbTransReq {
    public static String DST_MODULE = UdbSendSmsReq4Reg.DST_MODULE;

    private String phone;
    private String strPwd;
    private String strSmsCode;
    private String callbackData = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public void setStrSmsCode(String strSmsCode) {
        this.strSmsCode = strSmsCode;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("UdbRegister4PhoneReq", "dstModule", DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "deviceId", CommonUtils.getImei(),
                "phone", phone, "pwd", CommonUtils.sha1(strPwd), "smsCode", strSmsCode,
                "callbackData", callbackData);
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.UdbRegister4PhoneRes)) {
            return null;
        }
        UdbProtoParser.UdbRegister4PhoneRes res = (UdbProtoParser.UdbRegister4PhoneRes) udbProto;
        Register4PhoneAck ack = new Register4PhoneAck();
        ack.resCode = res.resCode;
        ack.reason = text(res.reason);
        ack.strSeq = text(res.strSeq);
        ack.yyuid = res.yyuid;
        ack.yyid = res.yyid;
        ack.passport = text(res.passport);
        ack.ms0 = raw(res.ms0);
        return ack;
    }

    @Override
    public AccountData getAccountData(IUdbResult result) {
        AccountData account = new AccountData();
        account.accountName = phone;
        account.mobilePhone = phone;
        account.pwd = strPwd;
        if (result instanceof Register4PhoneAck) {
            Register4PhoneAck ack = (Register4PhoneAck) result;
            account.yyUid = ack.yyuid;
            account.yyid = ack.yyid;
            account.accessToken = ack.ms0;
            account.last_loginTime = String.valueOf(System.currentTimeMillis());
        }
        return account;
    }

    @Override
    public String getDataString() {
        return String.format("phone[%s]", phone);
    }
}
