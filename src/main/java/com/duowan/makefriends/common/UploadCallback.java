package com.duowan.makefriends.common;

/**
 * The answer of a file upload (CommonModel.uploadFile): on success getResult() holds
 * {source path, url}, on failure getErrorMessage() tells why.
 */
public abstract class UploadCallback {

    private Object result;
    private String errorMessage;

    public abstract void onUploaded(boolean isSuccess);

    public Object getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    void deliver(Object result, String errorMessage) {
        this.result = result;
        this.errorMessage = errorMessage;
        onUploaded(errorMessage == null);
    }
}
