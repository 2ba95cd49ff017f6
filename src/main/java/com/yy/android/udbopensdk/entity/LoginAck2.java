/*
 * Holds the decoded result of a login by password plus SMS code. It carries a numeric resCode,
 * optional picture-challenge data, follow-up verification requests and, on success, a LoginDataAck
 * with tokens and cookies. A static code-to-text table backs getResCodeInfo, which turns resCode
 * into a message and falls back to a fixed unknown text. String fields start as the literal text
 * "null", and lists and arrays start empty, so toString can print them without null checks;
 * loginData is the only field that starts as a real null.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.android.udbopensdk.utils.StringsUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 二代用户使用密码和六位短信登录结果
 * */
public class LoginAck2 implements IUdbResult {
    public static final int SUCCESS = 0;
    public static final int NEED_PICCODE_VERIFY = 1;
    public static final int NEED_NEXT_VERIFY = 2; // 取dynamicTokenReqs里面的试
    public static final int PWD_ERR = 3; // 密码错误
    public static final int TICKET_ERR = 4; // 票据验证失败
    public static final int LOCKED = 5; // 帐号被锁定
    public static final int FROZEN = 6; // 账号被临时冻结
    public static final int REJECT = 7; // 非法操作拒绝处理
    public static final int MOB_TOKEN_ERR = 8; // 手机令牌错误
    public static final int HW_TOKEN_ERR = 9; // 硬件令牌错误
    public static final int PICCODE_ERR = 10; // 图片验证码错误
    public static final int SEC_QUESTION_ERR = 11; // 密保问题验证错误
    public static final int SMS_CODE_ERR = 12; // 短信验证码错误
    public static final int YID_LOGIN_LIMIT = 13; // 未开通yy号登录权限
    public static final int NO_LOGIN_AUTH = 14; // 无web登录权限
    public static final int ACCTINFO_ERR = 15; // acctinfo错误
    public static final int OTP_ERR = 16; // otp验证失败
    public static final int SMS_VERIFY_LIMIT = 17; // 短信验证码验证次数限制
    public static final int SERVER_BANNED = 18; // 运营封禁
    public static final int NO_WEB_LOGIN_AUTH = 21; // web封禁
    public static final int USER_NOT_EXIST = 97; // 用户不存在

    public static final int RETRY = 99; // 重试
    public static final int PARAM_ERR = 100; // 参数错误

    /**
     * Static and shared by every instance, filled once by the static block below. SparseArray
     * keeps its keys sorted, and the unused codes (19, 20, 22 to 96 and 98) simply have no entry.
     */
    private static SparseArray<String> resCodeInfos = new SparseArray<String>();

    static {
        resCodeInfos.put(SUCCESS, "成功");
        resCodeInfos.put(NEED_PICCODE_VERIFY, "需要图片验证码验证");
        resCodeInfos.put(NEED_NEXT_VERIFY, "需要动态验证");
        resCodeInfos.put(PWD_ERR, "账号或者密码错误");
        resCodeInfos.put(TICKET_ERR, "票据验证失败");
        resCodeInfos.put(LOCKED, "账号被锁定");
        resCodeInfos.put(FROZEN, "账号被临时冻结");
        resCodeInfos.put(REJECT, "非法操作拒绝处理");
        resCodeInfos.put(MOB_TOKEN_ERR, "手机令牌错误");
        resCodeInfos.put(HW_TOKEN_ERR, "硬件令牌错误");
        resCodeInfos.put(PICCODE_ERR, "图片验证码错误");
        resCodeInfos.put(SEC_QUESTION_ERR, "密保问题验证错误");
        resCodeInfos.put(SMS_CODE_ERR, "短信验证码错误");
        resCodeInfos.put(YID_LOGIN_LIMIT, "未开通yy号登录权限");
        resCodeInfos.put(NO_LOGIN_AUTH, "无web登录权限");
        resCodeInfos.put(ACCTINFO_ERR, "acctinfo错误");
        resCodeInfos.put(OTP_ERR, "otp验证失败");
        resCodeInfos.put(SMS_VERIFY_LIMIT, "短信验证码验证次数限制");
        resCodeInfos.put(SERVER_BANNED, "运营封禁");
        resCodeInfos.put(NO_WEB_LOGIN_AUTH, "web封禁");
        resCodeInfos.put(USER_NOT_EXIST, "用户不存在");
        resCodeInfos.put(RETRY, "需重试");
        resCodeInfos.put(PARAM_ERR, "参数错误");
    }

    /** 该消息需要回传给发送请求的线程。 **/
    public String context = "null";

    /**
     * Starts at 99, the RETRY value, so an object that no response has filled reports "需重试" from
     * getResCodeInfo.
     */
    public int resCode = 99;
    public String reason = "null";
    public String description = "null";
    public long yyuid = 0l;
    /**
     * Starts empty with an initial capacity of 0, and is the list to read when resCode is
     * NEED_NEXT_VERIFY. DynamicTokenReqAck defines no toString, so the outer toString prints each
     * element in Object's default form.
     */
    public List<DynamicTokenReqAck> dynamicTokenReqs = new ArrayList<DynamicTokenReqAck>(
            0);

    public String picId = "null";
    public byte[] picData = new byte[0];

    /** 成功登录的时候有该信息，具体数据见LoginData结构体。 **/
    public LoginDataAck loginData = null;

    public String callbackData = "null";
    public String extension = "null";

    /**
     * Looks resCode up in the static table. SparseArray.get yields null for an absent key, and
     * TextUtils.isEmpty treats null and "" alike. For example, resCode 19 returns "未知结果", while 21
     * returns "web封禁".
     */
    public String getResCodeInfo() {
        String resCodeInfo = resCodeInfos.get(resCode);
        if (TextUtils.isEmpty(resCodeInfo)) {
            resCodeInfo = "未知结果";
        }
        return resCodeInfo;
    }

    /**
     * One entry of dynamicTokenReqs: a plain holder with no behaviour of its own.
     */
    public static class DynamicTokenReqAck {
        public int tokenType = 0;
        public String verificationSelectionTitle = "null";
        public String verificationTitle = "null";
        public String tokenData = "null";

    }

    /**
     * The payload delivered on success. Its toString prints accessToken as hex of the token's
     * bytes, unlike SMS2LoginResAck.LoginDataAck, which prints the token as raw text.
     */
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

        @Override
        public String toString() {
            String accessTokenStr = "";
            try {
                accessTokenStr = StringsUtils.isEmpty(accessToken) ? ""
                        : CommonUtils.bytes2HexString(accessToken
                                .getBytes("iso8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Every Java platform must support ISO-8859-1, so this branch is not expected to
                // run. If it did run, the whole description would be empty, not just the token.
                return "";
            }

            // ticket and yyCookie go through Arrays.toString and appear as signed decimal bytes,
            // for example [1, -1]. jumpTokens uses List.toString, which calls
            // JumpTokenAck.toString on each element.
            return "LoginDataAck [yyid=" + yyid + ", udbuid=" + udbuid
                    + ", passport=" + passport + ", accessToken="
                    + accessTokenStr + ", accountInfo=" + accountInfo
                    + ", jumpTokens=" + jumpTokens + ", ticket="
                    + Arrays.toString(ticket) + ", yyCookie="
                    + Arrays.toString(yyCookie) + ", cookie=" + cookie + "]";
        }

        public static class JumpTokenAck {
            public String appId = "null";
            public String token = "null";
            public int result = 0;
            public String reason = "null";

            @Override
            public String toString() {
                return "JumpTokenAck [appId=" + appId + ", token=" + token
                        + ", result=" + result + ", reason=" + reason + "]";
            }
        }
    }

    @Override
    public String toString() {
        // loginData is printed as an empty string when it is null. picData is printed as a signed
        // decimal list through Arrays.toString.
        return "LoginAck2 [context=" + context + ", resCode=" + resCode
                + ", reason=" + reason + ", description=" + description
                + ", yyuid=" + yyuid + ", dynamicTokenReqs="
                + dynamicTokenReqs + ", picId=" + picId + ", picData="
                + Arrays.toString(picData) + ", loginData="
                + (loginData == null ? "" : loginData.toString())
                + ", callbackData=" + callbackData + ", extension=" + extension
                + "]";
    }
}
