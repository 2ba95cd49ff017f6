package com.bratevik.report;

import com.bratevik.base.ProtoThreadPool;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.sess.SessOpentracingHandler;
import com.bratevik.utils.YLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class ReportEventHandler {
    private ReportImpl mReport;

    public ReportEventHandler(ReportImpl report) {
        mReport = report;
    }

    public void onEvent(int type, byte[] data) {
        switch (type) {
            case 1:
                onCrashReport(data);
                break;
            case 2:
                onWriteLog(data);
                break;
            case 3:
                onStatus(3, type, data);
                break;
            case 4:
                onTimeout(data);
                break;
            case 5:
                onSendHttpData(data);
                break;
            case 6:
                onLinkNotReady(data);
                break;
            case 10:
                onHiidoReport(data);
                break;
        }
    }

    public void onCrashReport(byte[] data) {
        ReportEvent.ETCrashSig crashSig = new ReportEvent.ETCrashSig();
        crashSig.unmarshal(data);

        mReport.sendEvent(crashSig);
    }

    public void onWriteLog(byte[] data) {
        ReportEvent.ETWriteLog log = new ReportEvent.ETWriteLog();
        log.unmarshall(data);
        YLog.info("YYSDK", log.msg);
    }

    public void onStatus(int type, int code, byte[] data) {
        ReportEvent.ETStatus status = new ReportEvent.ETStatus();
        status.unmarshal(data);

        mReport.sendEvent(status);
    }

    public void onTimeout(byte[] data) {
        ReportEvent.ETReportTimeout timeout = new ReportEvent.ETReportTimeout();
        timeout.unmarshall(data);
        SessOpentracingHandler.getInstance().timeoutSpan(timeout.opentracingContext);
        mReport.sendEvent(timeout);
    }

    public void onLinkNotReady(byte[] data) {
        ReportEvent.ETReportLinkNotReady linkNotReady = new ReportEvent.ETReportLinkNotReady();
        linkNotReady.unmarshall(data);
        mReport.sendEvent(linkNotReady);
    }

    public static void getHttpURLConnection(String mUrl) {
        final String urlStr = new String(mUrl);
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try{
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);
                    urlConnection.getInputStream();
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }


    public static void postHttpURLConnection(String yourURL, String contentStr)
    {
        final String urlStr = new String(yourURL);
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setDoOutput(true);
                    urlConnection.getOutputStream().write(contentStr.getBytes());
                    urlConnection.getOutputStream().flush();

                    int returnCode = urlConnection.getResponseCode();
                    if (returnCode != HttpURLConnection.HTTP_OK) {
                        YLog.info("YYSDK", "fail to post http data, rescode=" + returnCode);
                    } else {
                        YLog.info("YYSDK", "post http data success");
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }

    public void onSendHttpData(byte[] data) {
        ReportEvent.ETReportHttpData outter = new ReportEvent.ETReportHttpData();
        outter.unmarshall(data);
        String url = new String(outter.url);
        url += "?";
        url += new String(outter.data);
        url = url.replaceAll("\u0000", "0");
        if(!outter.isPost) {
            getHttpURLConnection(url);
        } else {
            String content = new String(outter.content);
            content = content.replaceAll("\u0000", "0");
            postHttpURLConnection(url, content);
        }
    }


    static final int SCODE = 50108;
    private void onHiidoReport(byte[] data) {
        ReportEvent.ETReportServiceHiidoReport stat = new ReportEvent.ETReportServiceHiidoReport();
        stat.unmarshall(data);
        int boradcastMissCount = stat.boradcastMissCount;
        int boradcastDisorderCount = stat.boradcastDisorderCount;
        int boradcastCrcErrorCount = stat.boradcastCrcErrorCount;
        int boradcastCrcSuccCount = stat.boradcastCrcSuccCount;
        int crcErrorCount = stat.crcErrorCount;
        int crcSuccCount = stat.crcSuccCount;
        if (0 != boradcastMissCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "boradcast_uri",
                    "boradcastMissCount", boradcastMissCount);
            YLog.info("YYSDK", "onHiidoReport missCount=" + boradcastMissCount);
        }
        if (0 != boradcastDisorderCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "boradcast_uri",
                    "boradcastDisorderCount", boradcastDisorderCount);
            YLog.info("YYSDK", "onHiidoReport disorderCount=" + boradcastDisorderCount);
        }
        if (0 != boradcastCrcErrorCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "boradcast_uri",
                    "boradcastCrcErrorCount", boradcastCrcErrorCount);
            YLog.info("YYSDK", "onHiidoReport boradcastCrcErrorCount=" + boradcastCrcErrorCount);
        }
        if (0 != boradcastCrcSuccCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "boradcast_uri",
                    "boradcastCrcSuccCount", boradcastCrcSuccCount);
            YLog.info("YYSDK", "onHiidoReport boradcastCrcSuccCount=" + boradcastCrcSuccCount);
        }

        if (0 != crcErrorCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "upAndDown_uri",
                    "crcErrorCount", crcErrorCount);
            YLog.info("YYSDK", "onHiidoReport crcErrorCount=" + crcErrorCount);
        }
        if (0 != crcSuccCount) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, "upAndDown_uri",
                    "crcSuccCount", crcSuccCount);
            YLog.info("YYSDK", "onHiidoReport crcSuccCount=" + crcSuccCount);
        }

        for (int i = 0; i < stat.uriAndRtts.length; i++) {
            ReportEvent.HiidoReportUriAndRtt uriAndRtt = stat.uriAndRtts[i];
            boolean fail = uriAndRtt.rtt >= 5000;
            if (fail) {
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, uriAndRtt.uri, uriAndRtt.rtt, "Fail");
                YLog.info("YYSDK", "onHiidoReport Fail rtt=" + uriAndRtt.rtt);
                YLog.info("YYSDK", "onHiidoReport Fail uri=" + uriAndRtt.uri);
            } else {
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, uriAndRtt.uri, uriAndRtt.rtt, "Success");
                YLog.info("YYSDK", "onHiidoReport Success rtt=" + uriAndRtt.rtt);
                YLog.info("YYSDK", "onHiidoReport Success uri=" + uriAndRtt.uri);
            }
        }
    }
}
