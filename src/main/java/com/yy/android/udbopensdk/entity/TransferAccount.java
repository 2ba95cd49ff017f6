/*
 * Carries an account's login data as twelve public String fields for serialization. Each getter
 * turns null or an empty string into "", so readers never receive null, while toString formats the
 * raw fields.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
* 
* @Description: 需要传输到dll的信息 此对象最终将需要被序列化成json。故该类的一个变量改动， 则 json转换成bean的代码也要做相应的修改。
*/
public class TransferAccount implements Serializable {

    /**
     * Fixed at 123L so that Java serialization matches this class by that value rather than by a
     * computed one. Changing it makes previously serialized objects fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 123L;
    public String name;
    public String pwd;
    public String lastLoginTime;
    public String lastLoginType;
    public String logMsg;
    public String loginType;
    public String accountInfo;
    public String yyUid;
    public String accessToken;
    public String mobilePhone;
    public String yyId;
    public String udbUid;

    /**
     * TextUtils.isEmpty is true for both null and "", so name = null and name = "" both return "".
     * Every getter below follows the same rule.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getAccessToken() {
        return TextUtils.isEmpty(accessToken) ? "" : accessToken;
    }

    public String getAccountInfo() {
        return TextUtils.isEmpty(accountInfo) ? "" : accountInfo;
    }

    public String getLastLoginTime() {
        return TextUtils.isEmpty(lastLoginTime) ? "" : lastLoginTime;
    }

    public String getLastLoginType() {
        return TextUtils.isEmpty(lastLoginType) ? "" : lastLoginType;
    }

    public String getLoginType() {
        return TextUtils.isEmpty(loginType) ? "" : loginType;
    }

    public String getLogMsg() {
        return TextUtils.isEmpty(logMsg) ? "" : logMsg;
    }

    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }

    public String getPwd() {
        return TextUtils.isEmpty(pwd) ? "" : pwd;
    }

    public String getUdbUid() {
        return TextUtils.isEmpty(udbUid) ? "" : udbUid;
    }

    public String getYyId() {
        return TextUtils.isEmpty(yyId) ? "" : yyId;
    }

    public String getYyUid() {
        return TextUtils.isEmpty(yyUid) ? "" : yyUid;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a null field shows as
        // "null" here even though its getter returns "". The twelve arguments must stay in the
        // same order as the twelve %s placeholders.
        String format = "accountName = %s, pwd = %s,last_loginTime = %s,last_loginType = %s,logmsg = %s,loginType = %s,accountInfo = %s,yyUid = %s,accessToken = %s,mobilePhone = %s, yyid = %s,udbUid = %s";
        return String.format(format, name, pwd, lastLoginTime, lastLoginType,
                logMsg, loginType, accountInfo, yyUid, accessToken,
                mobilePhone, yyId, udbUid);
    }
}
