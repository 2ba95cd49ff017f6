// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): result codes of a share.
package com.sina.weibo.sdk.constant;

public final class WBConstants {
    private WBConstants() {
    }

    public interface ErrorCode {
        int ERR_OK = 0;
        int ERR_CANCEL = 1;
        int ERR_FAIL = 2;
    }
}
