/*
 * Holds the result of logging in with an SMS code: a seven-digit resCode with reason and
 * description, the user id, an authToken, optional picture-challenge data and, on success, a
 * LoginDataAck. A static code-to-text table backs getResCodeInfo. Unlike LoginAck2, callbackData,
 * authToken, loginData, picId and picData stay null until they are set, and the outer class
 * defines no toString of its own.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 短信登录返回类。里面会包括res返回类
 * */
public class SMS2LoginResAck implements IUdbResult {
    public static final int SUCCESS = 0;
    public static final int PARAM_ERR = 1000001; // 参数错误
    public static final int SMSCODE_EXPIRE = 1000010; // 短信过期
    public static final int SMSCODE_ERR = 1000012; // 短信验证错误
    public static final int INVALID_SMSCODE = 1000011; // 无效验证码(未发送过的)
    public static final int SMS_VFY_TIMES_LIMIT = 1000013; // 短信验证次数过多
    public static final int RETRY = 1009900;

    /**
     * Static table shared by every instance. Its codes share a numbering space with
     * SendSMS4LoginResAck, where 1000001 and 1009900 carry the same meaning.
     */
    private static SparseArray<String> resCodeInfos = new SparseArray<String>();

    static {
        resCodeInfos.put(SUCCESS, "成功");
        resCodeInfos.put(PARAM_ERR, "参数错误");
        resCodeInfos.put(RETRY, "客户端需重试，系统错误可以暂时不需要细分");
        resCodeInfos.put(SMSCODE_EXPIRE, "短信已过期");
        resCodeInfos.put(INVALID_SMSCODE, "无效验证码(未发送过的)");
        resCodeInfos.put(SMSCODE_ERR, "短信验证错误");
        resCodeInfos.put(SMS_VFY_TIMES_LIMIT, "短信验证次数过多");
    }

    public String context = "null";
    public String callbackData;
    /**
     * Defaults to RETRY, so an unfilled object reports the retry message.
     */
    public int resCode = RETRY;
    public String reason = "null";
    public String description = "null";

    public long yyuid;

    public String authToken; // sts认证token
    public LoginDataAck loginData;

    // 验证码图片id
    public String picId;
    // 图片验证码图片数据
    public byte[] picData;

    public String extension = "null";

    /**
     * An absent key yields null and then the unknown text; for example, 1000014 gives "未知结果".
     * 1000011 maps to the invalid-code text even though it is declared after 1000012, because
     * lookup goes by key, not by declaration order.
     */
    public String getResCodeInfo() {
        String resCodeInfo = resCodeInfos.get(resCode);
        if (TextUtils.isEmpty(resCodeInfo)) {
            resCodeInfo = "未知结果";
        }
        return resCodeInfo;
    }

    public static class LoginDataAck {

        // yy用户id
        public long yyid = 0l;
        // udb用户id
        public long udbuid = 0l;
        // udb用户登录id，本回复里为空
        public String passport = "null";
        // udb用户登录密钥, 转成有符号 16 进制字符串后回传给yyservice.
        public String accessToken = "";
        // udb用户额外信息，具体数据见AccountInfo结构体。
        public String accountInfo = "null";
        // 弗雷票据数组
        public List<JumpTokenAck> jumpTokens = new ArrayList<JumpTokenAck>(0);
        // 票据数据
        public byte[] ticket = new byte[0];
        // Yy登录票据
        public byte[] yyCookie = new byte[0];
        // UDB 登录COOKIE
        public String cookie = "null";

        /**
         * Defines no toString, so the enclosing toString prints each jumpTokens element in
         * Object's default class@hash form.
         */
        public static class JumpTokenAck {
            public String appId = "null";
            public String token = "null";
            public int result = 0;
            public String reason = "null";
        }

        @Override
        public String toString() {
            // Prints accessToken as raw text, while LoginAck2.LoginDataAck hex-encodes it. Byte
            // arrays appear as signed decimal lists through Arrays.toString.
            return "LoginDataAck [yyid=" + yyid + ", udbuid=" + udbuid
                    + ", passport=" + passport + ", accessToken="
                    + accessToken + ", accountInfo=" + accountInfo
                    + ", jumpTokens=" + jumpTokens + ", ticket="
                    + Arrays.toString(ticket) + ", yyCookie="
                    + Arrays.toString(yyCookie) + ", cookie=" + cookie + "]";
        }

    }

}
