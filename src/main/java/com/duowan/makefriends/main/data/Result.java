package com.duowan.makefriends.main.data;

/**
 * The answer to one of the main model's queries: a result code (0 is success) and its data.
 */
public class Result<T> {

    public int code;
    public String message;
    public T data;

    public Result() {
    }

    public Result(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
