/*
 * A GET task that resumes downloads: before connecting, it asks the server only for the bytes
 * after those already in the temp file.
 */
package com.yy.yyappupdate.http;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpDownloadTask extends HttpGetTask {

    private String tmpFilePath;

    public HttpDownloadTask(String url[], String tmpFilePath, HttpService.onHttpConnectListener listener, HttpRetryableTask.RetryExecutor retryExecutor) {
        super(url, listener, retryExecutor);
        this.tmpFilePath = tmpFilePath;
    }

    @Override
    void addRequestHeaders(HttpURLConnection conn) throws IOException {
        super.addRequestHeaders(conn);
        File tmpFile = new File(tmpFilePath);
        // File.length() is 0 for a missing file, so a first attempt requests the whole body; a
        // 5000-byte partial file yields "bytes=5000-".
        long start = tmpFile.length();
        conn.addRequestProperty("RANGE", String.format("bytes=%d-", start));
    }

    @Override
    public String toString() {
        return super.toString() + " mTmpFilePath=" + tmpFilePath;
    }
}
