/*
 * isSuccess is false when data is null or not a Data, since then there is no code to check;
 * otherwise it defers to Data.isSuccess.
 */
package com.duowan.makefriends.main.data;

/**
 * An answer of the app's web API: {"data": {"code": ..., "message": ..., ...}}; code 1 is success.
 */
public class Result<T> {

    public T data;

    public boolean isSuccess() {
        return data instanceof Data && ((Data) data).isSuccess();
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{data=" + data + '}';
    }
}
