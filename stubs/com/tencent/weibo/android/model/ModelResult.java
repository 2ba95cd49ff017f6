// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the answer of the Tencent Weibo server.
package com.tencent.weibo.android.model;

public class ModelResult {
    private final boolean success;
    private final boolean expired;
    private final Object data;

    public ModelResult(boolean success, boolean expired, Object data) {
        this.success = success;
        this.expired = expired;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isExpired() {
        return expired;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
