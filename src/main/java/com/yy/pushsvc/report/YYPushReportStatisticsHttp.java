/*
 * Sends locally stored push message statistics to a report endpoint over HTTP and removes the
 * entries the server acknowledges. doReportStatisticsByHttp chooses the endpoint once and fills
 * the shared request body. It acts only while the static state is REPORT_INITIATE; it then moves
 * the state to REPORT_PROCESSING and starts reportTask on a new Timer. reportTask calls doSubmit
 * at most twice, ten seconds apart, then returns the state to REPORT_INITIATE. After a success it
 * loads the next batch of unreported statistics and calls doReportStatisticsByHttp again, so
 * batches are sent one after another.
 */
package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.ConfigLoader;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYPushReportStatisticsHttp {
    private static final String TAG = "YYPushReportStatisticsHttp";

    private Context mContext;
    /**
     * Request body kept for the life of the singleton; each report overwrites the same keys
     * instead of building a new object, and the timer thread reads it while posting.
     */
    private volatile JSONObject m_jsonData = new JSONObject();
    private volatile String responseContent;
    private enum reportState{REPORT_INITIATE, REPORT_PROCESSING, REPORT_SUCCESS, REPORT_FAILED, REPORT_TIMEOUT}
    /**
     * Shared gate: any state other than REPORT_INITIATE makes a new report request return without
     * sending, so only one upload chain runs at a time.
     */
    private volatile static reportState m_reportState = reportState.REPORT_INITIATE;    //默认是初始状态
    private static JSONObject m_responseContent;
    /**
     * Stays empty until the first report; once setRequestUrl fills it, it is never recomputed, so
     * later changes to the configured or test address are not picked up.
     */
    private static String m_url = "";// 根据线上线下环境切换访问域名
    static public String releaseReporStatisticstUrl = "https://short-yypush.yy.com/push/ReportStatistics";
    static public String testReportStatisticsUrl = "https://%s:4080/push/ReportStatistics";

    private static YYPushReportStatisticsHttp  instance = new YYPushReportStatisticsHttp();
    private YYPushReportStatisticsHttp() {
    }
    public static YYPushReportStatisticsHttp getInstance() {
        return instance;
    }
    /**
     * 直接发送统计上报信息
     * @return 上报成功且服务端返回了统计结果时为true
     */
    private boolean doSubmit() {
        // Set true only when the reply carries a pushMsgStat list; a reply below 400 without that
        // list still counts as a failure, so the task tries again.
        boolean upload = false;
        try {
            if(TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) {
                PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit yytoken is null");
            } else {
                // opt returns null for a missing key, so a body that was filled before a token
                // existed gets the current token here.
                if(m_jsonData.opt("tokenID") == null || m_jsonData.opt("tokenID").equals("")) {
                    m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
                }
                PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit yytoken is not null");
                PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit start to upload");
                boolean isTest = true;
                if(m_url.equals(releaseReporStatisticstUrl)) {
                    isTest = false;
                }

                final PushHttpUtil.PushHttpResp mResult = PushHttpUtil.post(m_url, m_jsonData.toString(), isTest);
                if(mResult.statusCode >= 400) {
                    PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit postfrom data error " + mResult.statusCode);
                } else {
                    responseContent = mResult.result;
                    PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit responContent:" + responseContent);
                    if(responseContent != null && !responseContent.isEmpty()) {
                        m_responseContent = new JSONObject(responseContent);
                        if(m_responseContent.has("pushMsgStat")) {
                            // getString yields the array's text, which is parsed back into a
                            // JSONArray; a non-object entry makes the cast throw into the catch
                            // below, leaving upload false even though earlier entries were already
                            // removed.
                            JSONArray jsonPushMsgStat = new JSONArray(m_responseContent.getString("pushMsgStat"));
                            for(int i=0; i<jsonPushMsgStat.length(); i++) {
                                JSONObject jsonData= (JSONObject)jsonPushMsgStat.get(i);
                                if(jsonData.has("msgID") && jsonData.has("stat")) {
                                    // 服务端确认收到的统计从本地移除
                                    TokenStore.getInstance().removeReportedStatistics(mContext,
                                            jsonData.getLong("msgID"), jsonData.getInt("stat"));
                                }
                            }
                            upload = true;
                        } else {
                            int resCode = -1;
                            if (m_responseContent.has("resCode")) {
                                resCode = m_responseContent.getInt("resCode");
                            }
                            PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit upload resCode:" + resCode);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PushLog.inst().log("YYPushReportStatisticsHttp.doSubmit exception:" + e);
        }
        return upload;
    }

    /**
     * 上报统计信息
     */
    public synchronized void doReportStatisticsByHttp(Context context, JSONArray jsonArray) {
        PushLog.inst().log("YYPushReportStatisticsHttp.doReportStatisticsByHttp jsonarray：" + jsonArray);
        // Requests that arrive while an upload chain is running are dropped, not queued, and the
        // given array is discarded.
        if(m_reportState != reportState.REPORT_INITIATE) {
            // 正在upload
            PushLog.inst().log("YYPushReportStatisticsHttp.doReportStatisticsByHttp has not finish upload, reportstate:" + m_reportState);
            return;
        }
        // Must run before the task starts, because doSubmit posts to m_url and derives the test
        // flag from it.
        this.setRequestUrl();
        mContext = context;
        this.setReportValue(context, jsonArray);
        // Set inside this synchronized method before the timer starts, so a second caller sees
        // REPORT_PROCESSING and returns.
        m_reportState = reportState.REPORT_PROCESSING;
        // A new Timer per report with delay 0 runs the task at once on the timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new reportTask(), 0);
    }

    private void setRequestUrl() {
        if (m_url.equals("")) {
            // 只在第一次加载的时候进行
            String configIp = ConfigLoader.readConfig();
            boolean isIpConfiged = false;
            // The configured value counts only if it is an IP address, while the test-environment
            // value may be an IP or a domain.
            if (configIp != null && StringUtil.isIp(configIp)) {
                isIpConfiged = true;
            }

            String ip = AppPushInfo.getTestEnvIp();
            boolean isTestChanged = false;
            if (!ip.equals("") && (StringUtil.isIp(ip) || StringUtil.isDomain(ip))) {
                isTestChanged = true;
            }

            m_url = releaseReporStatisticstUrl;
            // Precedence is configured IP, then test-environment address, then release; with both
            // set, the URL is the test template on port 4080 filled with the configured IP.
            if (isIpConfiged) {
                m_url = String.format(YYPushReportStatisticsHttp.testReportStatisticsUrl, configIp);
                PushLog.inst().log("YYPushReportStatisticsHttp.setRequestUrl, use config ip, ip : " + configIp);
            } else if (isTestChanged) {
                m_url = String.format(YYPushReportStatisticsHttp.testReportStatisticsUrl, ip);
                PushLog.inst().log("YYPushReportStatisticsHttp.setRequestUrl, connect to Test Environment : " + ip);
            } else {
                PushLog.inst().log("YYPushReportStatisticsHttp.setRequestUrl, connect to Production Environment");
            }
        }
    }

    private void setReportValue(Context context, JSONArray jsonArray) {
        try {
            PushLog.inst().log("YYPushReportStatisticsHttp.setReportValue");
            m_jsonData.put("appID", AppPushInfo.getYYKey(context));
            m_jsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsonData.put("ticket", AppPushInfo.getYYAuthTicket(context));
            m_jsonData.put("term", 1);
            m_jsonData.put("pushMsgStat", jsonArray);
        } catch (JSONException e) {
            PushLog.inst().log("YYPushReportStatisticsHttp.setReportValue exception " + e.getMessage());
        }
    }

    class reportTask extends TimerTask {
        private int TRY_COUNT = 3;//尝试连接次数
        @Override
        public void run() {
            // Pre-decrement from 3 gives two passes (2, then 1), so doSubmit runs at most twice; a
            // failure on the second pass still sleeps 10 seconds before the loop ends.
            while(--TRY_COUNT > 0) {
                if(!doSubmit()) {
                    // 失败
                    m_reportState = reportState.REPORT_FAILED;// 发送失败
                } else {
                    // success
                    m_reportState = reportState.REPORT_SUCCESS;//发送成功
                    break;
                }

                try {
                    Thread.sleep(1000 * 10);
                } catch (InterruptedException e) {
                    PushLog.inst().log("YYPushReportStatisticsHttp.reportTask run exception:" + e);
                }
            }
            TRY_COUNT = 3;
            // The state returns to REPORT_INITIATE before the follow-up call, otherwise
            // doReportStatisticsByHttp would reject the next batch.
            if(m_reportState == reportState.REPORT_SUCCESS) {
                // 上报成功则准备下一次
                m_reportState = reportState.REPORT_INITIATE;
                PushLog.inst().log("YYPushReportStatisticsHttp.reportTask run report success");
                JSONArray jsonArray = TokenStore.getInstance().getUnReportedStasticsFromDb(mContext);
                if(jsonArray != null) {
                    // Runs on the timer thread and chains batch after batch until the store
                    // returns null or an upload fails.
                    YYPushReportStatisticsHttp.getInstance().doReportStatisticsByHttp(mContext, jsonArray);
                }
            } else if(m_reportState == reportState.REPORT_FAILED) {
                // After a failure nothing is re-sent here; the next outside call starts a fresh
                // upload.
                m_reportState = reportState.REPORT_INITIATE;// 重新置为初始状态
                PushLog.inst().log("YYPushReportStatisticsHttp.reportTask run report failed");
            } else {
                m_reportState = reportState.REPORT_INITIATE;// 重新置为初始状态
                PushLog.inst().log("YYPushReportStatisticsHttp.reportTask run report timeout");
            }
        }
    }

}
