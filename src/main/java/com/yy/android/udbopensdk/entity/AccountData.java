/*
 * Serializable record of one saved login account: credentials, login mode, last-login data, and
 * the ids and token issued by the server. The string getters never return null; they turn null or
 * empty fields into "", and DbUtils.insert relies on this when it copies an instance into storage.
 * Two checks cover the two login modes: isLoginDataOK needs a positive yyUid, and isLoginDataOK2
 * needs dynamic mode with both name and password present.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 登陆帐户信息
 *
 */
public class AccountData implements Serializable{
    /**
     * 序列号，serializable，无用
     */
    private static final long serialVersionUID = 1L;
    /**
     * 登陆模式：动态、静态
     */
    public int loginType = 0;// 0,静态登录，1，动态登录
    /*** 账户名 */
    public String accountName = "";
    /** 密码 **/
    public String pwd = "";
    /**
     * 上次登录时间
     */
    public String last_loginTime = "";
    /**
     * 上次登录类型
     */
    public int last_loginType = 0;

    /**
     * 登录信息
     */
    public String logmsg = "";
    /**
     * 账户信息
     */
    public String accountInfo = "";

    /*** 用户的YYUid **/
    public long yyUid = 0;
    /** 登录token **/
    public String accessToken = "";
    /** 手机掩码 **/
    public String mobilePhone = "";
    /**
     * 用户YYID
     */
    public long yyid = 0;
    /**
     * 用户的UDB_UID
     */
    public long udbUid = 0;

    /**登录信息是否OK**/
    public boolean isLoginDataOK(){
        // True only for a yyUid of 1 or more; the default 0 and any negative value fail.
        return !(yyUid<=0);
    }
    /**
     * @return accountName
     */
    public String getAccount() {
        // Null and empty both come back as "", the same rule every string getter here follows.
        return TextUtils.isEmpty(this.accountName) ? "" : this.accountName;
    }

    /**
     * @return pwd
     */
    public String getPwd() {
        return TextUtils.isEmpty(this.pwd) ? "" : this.pwd;
    }

    /**
     * @return last_loginTime
     */
    public String getLastLoginTime() {
        return TextUtils.isEmpty(this.last_loginTime) ? "" : this.last_loginTime;
    }

    /**
     * @return last_loginType：上次登录类型
     */
    public int getLastLoginType() {
        // Returned unchanged; DbUtils.getAccountDataList sorts saved accounts ascending by this
        // value.
        return last_loginType;
    }

    /**
     * @return logmsg
     */
    public String getLogMsg() {
        return TextUtils.isEmpty(this.logmsg) ? "" : this.logmsg;
    }

    /**
     * @return loginType：登录方式
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * @return accountInfo：账户信息
     */
    public String getAccountInfo() {
        return TextUtils.isEmpty(this.accountInfo) ? "" : this.accountInfo;
    }

    /**
     * @return yyUid
     */
    public long getYyUid() {
        return yyUid;
    }
    /**
     * @return yyid  //用户yyid
     */
    public long getYyId() {
        return yyid;
    }
    /**
     * @return udbUid  //用户udbUid
     */
    public long getUdbUid() {
        return udbUid;
    }
    /**
     * @return accessToken
     */
    public String getAccessToken() {
        return TextUtils.isEmpty(this.accessToken) ? "" : this.accessToken;
    }

    /**
     * @return mobilePhone
     */
    public String getMobilePhone() {
        return TextUtils.isEmpty(this.mobilePhone) ? "" : this.mobilePhone;
    }
    //是否静态登录（默认是静态登录）
    public boolean isStaticLogin(){
        // loginType 0 is static login, which is also the field's default.
        return (loginType == 0);
    }
    /**
     * 日志输出，不要输出密码
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("accountName = %s, pwd_length = %s,last_loginTime = %s,last_loginType = %s,logmsg = %s,loginType = %s,accountInfo = %s,");
        sb.append("yyUid = %s,accessToken = %s,mobilePhone = %s, yyid = %s,udbUid = %s");
        // Prints the password's length instead of its text; a null pwd prints as "".
        return String.format(sb.toString(), accountName, pwd==null?"":pwd.length(),last_loginTime,last_loginType,
                logmsg,loginType,accountInfo,yyUid,accessToken,mobilePhone, yyid, udbUid);
    }

    /** 动态登录且账户名和密码都不为空 **/
    public boolean isLoginDataOK2(){
        // Requires loginType to be exactly 1, so any other value fails even when name and password
        // are set.
        return loginType == 1 && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(pwd);
    }

}
