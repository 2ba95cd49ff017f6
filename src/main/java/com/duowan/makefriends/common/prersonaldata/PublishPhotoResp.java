/*
 * Carries the result of a photo publish: a numeric code and a message, both set by the
 * constructor.
 */
package com.duowan.makefriends.common.prersonaldata;

public class PublishPhotoResp {
    public int code;
    public String message;

    public PublishPhotoResp(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
