/*
 * Immutable: the three final fields are set once by the constructor and read directly, and nothing
 * checks that data is present when code is 0.
 */
package com.duowan.makefriends.common.prersonaldata.data;

/**
 * The outcome of an upload: a code (0 when it worked), the uploaded file's address in data, and a
 * message for the user.
 */
public class ImageUploadStatus {
    public final int code;
    public final String data;
    public final String message;

    public ImageUploadStatus(int code, String data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }
}
