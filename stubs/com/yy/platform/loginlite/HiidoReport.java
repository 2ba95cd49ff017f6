package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's statistics (missing piece; the statistics servers are not
 * rebuilt): each report goes to the log.
 */
public class HiidoReport {
    private static final HiidoReport instance = new HiidoReport();

    public static HiidoReport getInstance() {
        return instance;
    }

    /** One login attempt: how long it took, and how it ended. */
    public static class CReportResponse {
        public long mRtt;
        public String mEventType;
        public int mSucceed;
        public int mErrType;
        public int mErrCode;
        public String mErrDesc;
        public String mTraceId;
        public String mChannel;
        public String mUserInfo;
        public boolean mNetOptimize;

        @Override
        public String toString() {
            return mEventType + " succeed=" + mSucceed + " err=" + mErrType + "/" + mErrCode + " rtt=" + mRtt
                    + " trace=" + mTraceId;
        }
    }

    public void report2Hido(CReportResponse report) {
        LoginLog.i("hiido " + report);
    }

    public void report2Metric(CReportResponse report) {
        LoginLog.i("metric " + report);
    }
}
