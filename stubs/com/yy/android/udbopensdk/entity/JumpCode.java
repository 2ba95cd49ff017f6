package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * Stand-in for the UDB open SDK's jump-ticket answer (missing piece): the one-time token that
 * OpenUdbSdk.ExchangeTicket makes for another app id, or the reason it could not.
 */
public class JumpCode implements IUdbResult {
    private byte[] otps;
    private String tagappid;
    private String msg;

    public byte[] getOtps() {
        return otps;
    }

    public void setOtps(byte[] otps) {
        this.otps = otps;
    }

    public String getTagappid() {
        return tagappid;
    }

    public void setTagappid(String tagappid) {
        this.tagappid = tagappid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
