// Stand-in for the IM cloud SDK's download progress (the maker's IM SDK, not available).
package com.im.http;

public class HttpProgress {
    public Object contextObj;
    public String url;
    public long downloadBytes;
    public long totalBytes;

    /** Percent done, 0 while the total is unknown. */
    public int getProgress() {
        return totalBytes > 0 ? (int) (downloadBytes * 100 / totalBytes) : 0;
    }
}
