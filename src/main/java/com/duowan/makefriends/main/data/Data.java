/*
 * Base of every web API payload. isSuccess is true only when code equals CODE_SUCCESS, so a code
 * of 0 or 2 gives false, and Result.isSuccess depends on this check.
 */
package com.duowan.makefriends.main.data;

/**
 * The data part of a web API answer: its result code (1 is success) and message, and what the
 * request asked for in the fields of the subclass.
 */
public class Data {

    public static final int CODE_SUCCESS = 1;

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Data{code=" + code + ", message='" + message + "'}";
    }
}
