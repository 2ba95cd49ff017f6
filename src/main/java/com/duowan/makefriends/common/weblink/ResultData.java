/*
 * A plain holder of a code and a message, with a getter and setter for each.
 */
package com.duowan.makefriends.common.weblink;

/**
 * The answer of a web module's method when it has no value of its own: code 0 is success, any other
 * code a failure told by msg.
 */
public class ResultData {

    private int code;
    private String msg;

    /**
     * Leaves code at 0, which counts as success, and msg null.
     */
    public ResultData() {
    }

    /**
     * msg stays null here.
     */
    public ResultData(int code) {
        this.code = code;
    }

    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
