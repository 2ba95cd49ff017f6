// Stand-in for the app's queue to the report server (its protocol messages are not in the
// project, and the server is not rebuilt): each report is recorded as sent; the server's answer
// reaches the caller's callback through onReportRes, where a test feeds it.
package com.duowan.makefriends.xunhuanroom.protoqueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class XhReportProtoQueue {

    /** One report as it went to the server. */
    public static class Report {
        public long uid;
        public long sid;
        public long ssid;
        public int source;
        public int reason;
        public List<String> picUrls;
        Function2<Boolean, String, Unit> callback;
    }

    private static final XhReportProtoQueue instance = new XhReportProtoQueue();

    private final List<Report> sent = new ArrayList<>();

    public static XhReportProtoQueue getInstance() {
        return instance;
    }

    /**
     * Sends a report of uid (in room sid/ssid when it comes from a room) from source, for reason,
     * with the uploaded pictures' addresses; callback gets (succeeded, the server's error text).
     */
    public synchronized void sendReportReq(long uid, long sid, long ssid, int source, int reason, boolean isOther,
                                           String otherReason, List<String> picUrls, List<String> messages, long msgId,
                                           boolean anonymous, String extend, Function2<Boolean, String, Unit> callback) {
        Report report = new Report();
        report.uid = uid;
        report.sid = sid;
        report.ssid = ssid;
        report.source = source;
        report.reason = reason;
        report.picUrls = picUrls == null ? Collections.<String>emptyList() : new ArrayList<>(picUrls);
        report.callback = callback;
        sent.add(report);
    }

    public synchronized List<Report> getSentReports() {
        return new ArrayList<>(sent);
    }

    /** The server's answer to the oldest report still waiting for one. */
    public void onReportRes(boolean success, String error) {
        Report report;
        synchronized (this) {
            report = null;
            for (Report r : sent) {
                if (r.callback != null) {
                    report = r;
                    break;
                }
            }
            if (report == null) {
                return;
            }
        }
        Function2<Boolean, String, Unit> callback = report.callback;
        report.callback = null;
        callback.invoke(success, error);
    }
}
