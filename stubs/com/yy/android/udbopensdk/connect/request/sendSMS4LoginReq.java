package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.SendSMS4LoginResAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Stand-in for the UDB open SDK's "send an SMS code to log in with this phone" request (missing
 * piece). The answer is a SendSMS4LoginResAck.
 */
public class sendSMS4LoginReq extends UdbTransReq {
    public static String DST_MODULE = SMS2LoginReq.DST_MODULE;

    private String mobile;
    private String callbackData = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCallback_data(String callbackData) {
        this.callbackData = callbackData;
    }

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("sendSMS4LoginReq", "dstModule", DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "deviceId", CommonUtils.getImei(),
                "mobile", mobile, "callbackData", callbackData);
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.sendSMS4LoginRes)) {
            return null;
        }
        UdbProtoParser.sendSMS4LoginRes res = (UdbProtoParser.sendSMS4LoginRes) udbProto;
        SendSMS4LoginResAck ack = new SendSMS4LoginResAck();
        ack.resCode = res.resCode;
        ack.reason = text(res.reason);
        ack.description = text(res.description);
        ack.extension = text(res.extension);
        ack.context = text(res.context);
        return ack;
    }

    @Override
    public AccountData getAccountData(IUdbResult result) {
        return null;
    }

    @Override
    public String getDataString() {
        return String.format("mobile[%s]", mobile);
    }
}
