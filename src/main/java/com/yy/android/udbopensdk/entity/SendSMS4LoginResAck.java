/*
 * Holds the outcome of asking for a login SMS code: a resCode with reason, description and
 * extension text. getResCodeInfo maps the code through a static five-entry table.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * 根据短信登录的发短信获取短信验证之前的验证类
 * */
public class SendSMS4LoginResAck implements IUdbResult {

    public static final int SUCCESS = 0;
    public static final int PARAM_ERR = 1000001;
    public static final int RETRY = 1009900;
    public static final int SENT_SMSCODE_FAIL = 1000008; // 下发短信验证码失败
    public static final int SENT_SMSCODE_LIMIT = 1000009; // 下发短信验证码次数超出次数限制

    private static SparseArray<String> resCodeInfos = new SparseArray<String>();

    static {
        resCodeInfos.put(SUCCESS, "成功");
        resCodeInfos.put(PARAM_ERR, "参数错误");
        resCodeInfos.put(RETRY, "客户端需重试，系统错误可以暂时不需要细分");
        resCodeInfos.put(SENT_SMSCODE_FAIL, "下发短信验证码失败");
        resCodeInfos.put(SENT_SMSCODE_LIMIT, "下发短信验证码次数超出次数限制");
    }

    public String context = "null";
    /**
     * Starts at RETRY (1009900), so an unfilled object reports the retry message. A code outside
     * the five entries, such as 1000010, falls back to "未知结果".
     */
    public int resCode = RETRY;
    public String reason = "null";
    public String description = "null";
    public String extension = "null";

    public String getResCodeInfo() {
        String resCodeInfo = resCodeInfos.get(resCode);
        if (TextUtils.isEmpty(resCodeInfo)) {
            resCodeInfo = "未知结果";
        }
        return resCodeInfo;
    }
}
