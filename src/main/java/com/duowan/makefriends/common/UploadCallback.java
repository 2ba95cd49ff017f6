/*
 * Turns the completion of a VLResHandler into one onUploaded call with the success flag; the
 * result and error getters return the handler's data and result message.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.vl.VLResHandler;

/**
 * The answer of a file upload (CommonModel.uploadFile): on success getResult() holds
 * {source path, url}, on failure getErrorMessage() tells why.
 */
public abstract class UploadCallback extends VLResHandler {

    public abstract void onUploaded(boolean isSuccess);

    public Object getResult() {
        return getData();
    }

    public String getErrorMessage() {
        return getResultMessage();
    }

    @Override
    protected void onComplete(boolean success) {
        onUploaded(success);
    }
}
