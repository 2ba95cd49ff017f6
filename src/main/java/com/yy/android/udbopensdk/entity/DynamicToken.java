/*
 * Holds the state of a dynamic login form: the server's context string, plus an optional picture
 * captcha and an optional security question with its answer. Each optional part stays null until
 * its setter builds a fresh nested object. The getters return "" for an absent part, so callers
 * can pass values on without null checks.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

/**
 * 动态登录信息：
 *
 */
public class DynamicToken {
    /*** 动态表单中的验证码 **/
    public static class LoginPicCode {
        /**
         * 生成的图片的id
         */
        public String picId;
        /**
         * 验证码的值
         */
        public String valiCode;
    }

    /*** 动态表单中密保问题 **/
    public static class LoginSecq {
        /**
         * 密保问题
         */
        public String question;
        /**
         * 密保问题回答
         */
        public String answer;
    }

    /*** 动态登录context **/
    public String tokenContext;
    public LoginPicCode loginPicCode;
    public LoginSecq loginSecq;

    public void setLoginPicCode(String picId, String valiCode) {
        // Replaces any previous captcha object instead of editing it.
        this.loginPicCode = new LoginPicCode();
        this.loginPicCode.picId = picId;
        this.loginPicCode.valiCode = valiCode;
    }

    public void setLoginSecq(String question, String answer) {
        this.loginSecq = new LoginSecq();
        this.loginSecq.question = question;
        this.loginSecq.answer = answer;
    }

    /**
     * 图片验证码的id
     **/
    public String getPicCodeId() {
        // Checks only that the captcha object exists; a null picId stored through the setter comes
        // back as null.
        return this.loginPicCode != null ? this.loginPicCode.picId : "";
    }

    /**
     * 图片验证码的值
     **/
    public String getPicValiCode() {
        return this.loginPicCode != null ? this.loginPicCode.valiCode : "";
    }

    /**
     * 密保问题
     **/
    public String getSecqQue() {
        // Unlike the captcha getters, this also maps an empty or null question to "".
        return (this.loginSecq != null && !TextUtils.isEmpty(this.loginSecq.question)) ? this.loginSecq.question : "";
    }

    /**
     * 密保问题 答案
     **/
    public String getSecqAns() {
        return (this.loginSecq != null && !TextUtils.isEmpty(this.loginSecq.answer)) ? this.loginSecq.answer : "";
    }

    public void setTokenContext(String context){
        this.tokenContext = context;
    }
    public String getTokenContext(){
        return this.tokenContext;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("tokenContext = %s ,");
        sb.append("loginPicCode.picId = %s,loginPicCode.valiCode = %s,loginSecq.question = %s , loginSecq.question = %s");
        // Values come from the getters, so missing parts print as "".
        return String.format(sb.toString(),tokenContext,getPicCodeId(),getPicValiCode(),getSecqQue(),getSecqAns());
    }
    
}
