/*
 * Stand-in for Tencent X5's WebResourceResponse (com.tencent.smtt, not served): the HTTP status of
 * a response that came back as an error.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {

    private final int statusCode;

    public WebResourceResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
