/*
 * The token bytes come from userTokenBytes: the ticket for type 2, and sessionId:otp for type 4,
 * which is null without an OtpCode. For any other type they are sha1 of the string for type 1 and
 * the string itself otherwise, or null when no string is set. An UdbLoginRes2 answer is copied
 * into a LoginAck2, together with its dynamic-token requests and jump tokens, and any other answer
 * gives null. The account sets loginType 1 when the answer is NEED_NEXT_VERIFY. It replaces the
 * yyuid only with a positive one from the server.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.OtpCode;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

/**
 * Stand-in for the UDB open SDK's second-generation login request (missing piece), as OpenUdbSdk
 * fills it: a user or yyuid, a user token of the given type (1 password, sent as its SHA-1; 2
 * ticket; 3 account info; 4 OTP; 5 access token), an optional picture code or dynamic token, and
 * the jump app/session ids. The answer is a LoginAck2.
 */
public class UdbLoginReq2 extends UdbTransReq {
    public static String DST_MODULE = "lg_udb";

    public String user = "";
    public long yyuid;
    public int userTokenType;
    public int dynamicTokenType;
    private String userToken;
    private OtpCode otp;
    private byte[] ticket;
    private String picId;
    private String picCode;
    private byte[] dynamicToken;
    private String[] jumpAppIds;
    private String[] jumpSessionIds;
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

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public void setDynamicTokenType(int dynamicTokenType) {
        this.dynamicTokenType = dynamicTokenType;
    }

    public void setDynamicToken(String token) {
        this.dynamicToken = token.getBytes();
    }

    public void setDynamicToken(DynamicToken.LoginSecq secq) {
        this.dynamicToken = UdbProtoNative.transLoginSecq(secq.question, secq.answer);
    }

    public void setJumpAppIds(String[] jumpAppIds) {
        this.jumpAppIds = jumpAppIds.clone();
    }

    public void setJumpSessionIds(String[] jumpSessionIds) {
        this.jumpSessionIds = jumpSessionIds.clone();
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    @Override
    public byte[] getReqByteData() {
        return UdbProtoNative.toRequest("UdbLoginReq2", "dstModule", DST_MODULE,
                "appId", UdbConfig.INSTANCE.getAppId(), "deviceId", CommonUtils.getImei(),
                "sdkVer", UdbConfig.INSTANCE.getVerStr(), "protocolVer", UdbConfig.INSTANCE.getVerProto(),
                "user", user, "yyuid", yyuid, "userTokenType", userTokenType, "userToken", userTokenBytes(),
                "picId", picId, "picCode", picCode, "dynamicTokenType", dynamicTokenType,
                "dynamicToken", dynamicToken, "jumpAppIds", jumpAppIds, "jumpSessionIds", jumpSessionIds,
                "callbackData", callbackData);
    }

    byte[] userTokenBytes() {
        return userTokenBytes(userTokenType, userToken, otp, ticket);
    }

    static byte[] userTokenBytes(int type, String token, OtpCode otp, byte[] ticket) {
        if (type == 2) {
            return ticket;
        } else if (type == 4) {
            return otp == null ? null : (otp.getSessionId() + ":" + otp.getOtp()).getBytes();
        } else if (token == null) {
            return null;
        }
        return (type == 1 ? CommonUtils.sha1(token) : token).getBytes();
    }

    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {
        if (!(udbProto instanceof UdbProtoParser.UdbLoginRes2)) {
            return null;
        }
        UdbProtoParser.UdbLoginRes2 res = (UdbProtoParser.UdbLoginRes2) udbProto;
        LoginAck2 ack = new LoginAck2();
        ack.context = text(res.context);
        ack.resCode = res.resCode;
        ack.reason = text(res.reason);
        ack.description = text(res.description);
        ack.extension = text(res.extension);
        ack.callbackData = text(res.callbackData);
        ack.yyuid = res.yyuid;
        ack.picId = text(res.picId);
        if (res.picData != null) {
            ack.picData = res.picData;
        }
        if (res.dynamicTokenReqs != null) {
            for (UdbProtoParser.DynamicTokenReq req : res.dynamicTokenReqs) {
                LoginAck2.DynamicTokenReqAck item = new LoginAck2.DynamicTokenReqAck();
                item.tokenType = req.tokenType;
                item.verificationTitle = text(req.verificationTitle);
                item.verificationSelectionTitle = text(req.verificationSelectionTitle);
                item.tokenData = text(req.tokenData);
                ack.dynamicTokenReqs.add(item);
            }
        }
        if (res.loginData != null) {
            UdbProtoParser.LoginData2 data = res.loginData;
            ack.loginData = new LoginAck2.LoginDataAck();
            ack.loginData.yyid = data.yyid;
            ack.loginData.udbuid = data.udbuid;
            ack.loginData.passport = text(data.passport);
            ack.loginData.accessToken = raw(data.accessToken);
            ack.loginData.accountInfo = text(data.accountInfo);
            ack.loginData.cookie = text(data.cookie);
            if (data.ticket != null) {
                ack.loginData.ticket = data.ticket;
            }
            if (data.yyCookie != null) {
                ack.loginData.yyCookie = data.yyCookie;
            }
            if (data.jumpTokens != null) {
                for (UdbProtoParser.JumpToken token : data.jumpTokens) {
                    LoginAck2.LoginDataAck.JumpTokenAck item = new LoginAck2.LoginDataAck.JumpTokenAck();
                    item.appId = text(token._appid);
                    item.token = raw(token._token);
                    item.result = token._result == null ? 0 : token._result;
                    item.reason = text(token._reason);
                    ack.loginData.jumpTokens.add(item);
                }
            }
        }
        return ack;
    }

    /**
     * The account to remember: the user and password of a password login (type 1 marks a login
     * that still waits for its dynamic token), and what the server gave on success.
     */
    @Override
    public AccountData getAccountData(IUdbResult result) {
        AccountData account = new AccountData();
        account.accountName = user;
        account.yyUid = yyuid;
        if (userTokenType == 1) {
            account.pwd = userToken;
        } else if (userTokenType == 3) {
            account.accountInfo = userToken;
        }
        if (result instanceof LoginAck2) {
            LoginAck2 ack = (LoginAck2) result;
            account.loginType = ack.resCode == LoginAck2.NEED_NEXT_VERIFY ? 1 : 0;
            if (ack.yyuid > 0) {
                account.yyUid = ack.yyuid;
            }
            if (ack.loginData != null) {
                account.yyid = ack.loginData.yyid;
                account.udbUid = ack.loginData.udbuid;
                account.accessToken = ack.loginData.accessToken;
                account.accountInfo = ack.loginData.accountInfo;
                account.last_loginTime = String.valueOf(System.currentTimeMillis());
                account.last_loginType = userTokenType;
            }
        }
        return account;
    }

    @Override
    public String getDataString() {
        return String.format("user[%s],yyuid[%s],userTokenType[%s],dynamicTokenType[%s]", user, yyuid,
                userTokenType, dynamicTokenType);
    }
}
