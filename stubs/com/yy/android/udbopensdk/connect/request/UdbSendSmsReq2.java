package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.OtpCode;
import com.yy.android.udbopensdk.entity.SendSmsCodeAck2;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Stand-in for the UDB open SDK's "send me the SMS login code" request (missing piece): the
 * account is proven like in UdbLoginReq2 (password, ticket, account info or OTP). The answer is a
 * SendSmsCodeAck2.
 */
public class UdbSendSmsReq2 extends UdbTransReq {
    public String user = "";
    public long yyuid;
    public int userTokenType;
    private String userToken;
    private OtpCode otp;
    private byte[] ticket;
    private String callbackData = "";

    public void setUser(String user) {
        this.user = user;
    }

    public void setYYuid(long yyuid) {
        this.yyuid = yyuid;
    }

    public void setUserTokenType(int userTokenType) {
        this.userTokenType = userTokenType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserToken(OtpCode otp) {
        this.otp = otp;
    }

    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("UdbSendSmsReq2", "dstModule", UdbLoginReq2.DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "deviceId", CommonUtils.getImei(),
                "user", user, "yyuid", yyuid, "userTokenType", userTokenType,
                "userToken", UdbLoginReq2.userTokenBytes(userTokenType, userToken, otp, ticket),
                "callbackData", callbackData);
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.UDBSendSmscodeRes2)) {
            return null;
        }
        UdbProtoParser.UDBSendSmscodeRes2 res = (UdbProtoParser.UDBSendSmscodeRes2) udbProto;
        SendSmsCodeAck2 ack = new SendSmsCodeAck2();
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
        return String.format("user[%s],yyuid[%s],userTokenType[%s]", user, yyuid, userTokenType);
    }
}
