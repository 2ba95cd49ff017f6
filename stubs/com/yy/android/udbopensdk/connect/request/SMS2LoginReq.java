/*
 * Sends the mobile, SMS code, optional picture id and code, and callback data under the lg_sms
 * module. An SMS2LoginRes answer is copied field by field into an SMS2LoginResAck, and any other
 * answer gives null. The account always takes the mobile number; it takes the ids, token and the
 * current time as last login only when login data came back.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.SMS2LoginResAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Stand-in for the UDB open SDK's SMS login request (missing piece): phone, SMS code and an
 * optional picture code. The answer is an SMS2LoginResAck; the account it gives is remembered.
 */
public class SMS2LoginReq extends UdbTransReq {
    public static String DST_MODULE = "lg_sms";

    private String mobile;
    private String smscode;
    private String picId;
    private String picCode;
    private String callbackData = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPic_id(String picId) {
        this.picId = picId;
    }

    public void setPic_code(String picCode) {
        this.picCode = picCode;
    }

    public void setCallback_data(String callbackData) {
        this.callbackData = callbackData;
    }

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("SMS2LoginReq", "dstModule", DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "deviceId", CommonUtils.getImei(),
                "mobile", mobile, "smscode", smscode, "picId", picId, "picCode", picCode,
                "callbackData", callbackData);
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.SMS2LoginRes)) {
            return null;
        }
        UdbProtoParser.SMS2LoginRes res = (UdbProtoParser.SMS2LoginRes) udbProto;
        SMS2LoginResAck ack = new SMS2LoginResAck();
        ack.resCode = res.resCode;
        ack.reason = text(res.reason);
        ack.description = text(res.description);
        ack.extension = text(res.extension);
        ack.context = text(res.context);
        ack.authToken = text(res.authToken);
        ack.picId = text(res.pic_id);
        ack.picData = res.pic_data;
        ack.callbackData = res.callback_data == null ? null : text(res.callback_data);
        ack.yyuid = res.yyuid;
        if (res.login_data != null) {
            ack.loginData = new SMS2LoginResAck.LoginDataAck();
            ack.loginData.yyid = res.login_data.yyid;
            ack.loginData.udbuid = res.login_data.udbuid;
            ack.loginData.passport = text(res.login_data.passport);
            ack.loginData.accessToken = raw(res.login_data.accessToken);
            ack.loginData.accountInfo = text(res.login_data.accountInfo);
            ack.loginData.cookie = text(res.login_data.cookie);
        }
        return ack;
    }

    @Override
    public AccountData getAccountData(IUdbResult result) {
        AccountData account = new AccountData();
        account.accountName = mobile;
        account.mobilePhone = mobile;
        if (result instanceof SMS2LoginResAck) {
            SMS2LoginResAck ack = (SMS2LoginResAck) result;
            account.yyUid = ack.yyuid;
            if (ack.loginData != null) {
                account.yyid = ack.loginData.yyid;
                account.udbUid = ack.loginData.udbuid;
                account.accessToken = ack.loginData.accessToken;
                account.accountInfo = ack.loginData.accountInfo;
                account.last_loginTime = String.valueOf(System.currentTimeMillis());
            }
        }
        return account;
    }

    @Override
    public String getDataString() {
        return String.format("mobile[%s],picId[%s]", mobile, picId);
    }
}
