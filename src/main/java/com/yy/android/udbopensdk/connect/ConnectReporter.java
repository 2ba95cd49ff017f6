/*
 * Classifies socket failure messages into ConnectErr codes and formats the endpoint key used for
 * connection outcome reports.
 */
package com.yy.android.udbopensdk.connect;

import android.text.TextUtils;

public class ConnectReporter {

    private static final String TAG = "ConnectReporter";

    /**
     * Negative codes are SDK-internal failures set by the key-exchange code. Positive codes are
     * the Linux errno values, and only these are matched by name in findError.
     */
    public enum ConnectErr {
        RSADECRYPTFAIL(-4),
        PARSEKEYFAIL(-3),
        NOPROTO(-2),
        UNKNOWN(-1),
        EAGAIN(11),
        EINVAL(22), // Invalid argument
        EPIPE(32),
        ENETDOWN(100), // Network is down
        ENETUNREACH(101), // Network is unreachable
        ENETRESET(102), // Network dropped connection because of reset
        ECONNABORTED(103), // Software caused connection abort
        ECONNRESET(104),// Connection reset by peer
        ENOBUFS(105),
        EISCONN(106), // Transport endpoint is already connected
        ENOTCONN(107), // Transport endpoint is not connected
        ESHUTDOWN(108),
        ETOOMANYREFS(109),
        ETIMEDOUT(110), // Connection timed out
        ECONNREFUSED(111), // Connection refused
        EHOSTDOWN(112), // Host is down
        EHOSTUNREACH(113); // No route to host
        // linux errors

        private int mErrno;

        private ConnectErr(int errno) {
            mErrno = errno;
        }

        public int errno() {
            return mErrno;
        }

        /**
         * Scans values() in declaration order and returns the first positive-code constant whose
         * name occurs anywhere in msg. For example, "connect failed: ETIMEDOUT (Connection timed
         * out)" yields ETIMEDOUT. With no match it returns UNKNOWN; msg must be non-null because
         * indexOf is called on it.
         */
        public static ConnectErr findError(String msg) {

            for (ConnectErr err : ConnectErr.values()) {
                if (err.errno() > 0) {
                    if (msg.indexOf(err.name()) != -1) {
                        return err;
                    }
                }
            }
            return ConnectErr.UNKNOWN;

        }

    }

    public void reportSuccess(String ip, int port, long time) {
        StringBuilder ipPort = new StringBuilder(ip);
        ipPort.append("-").append(port);

    }

    public void reportFail(String ip, int port, String errMsg, String proxyAddr, int proxyPort) {

        StringBuilder ipPort = new StringBuilder(ip);
        ipPort.append("-").append(port);

        if (!TextUtils.isEmpty(proxyAddr)) {
            ipPort.append("-proxy-").append(proxyAddr).append("-").append(proxyPort);

        }

        ConnectErr err = ConnectErr.findError(errMsg);

    }

    /**
     * Direct-connection form; the null proxy makes the proxy suffix be skipped.
     */
    public void reportFail(String ip, int port, String errMsg) {
        reportFail(ip, port, errMsg, null, 0);
    }

}
