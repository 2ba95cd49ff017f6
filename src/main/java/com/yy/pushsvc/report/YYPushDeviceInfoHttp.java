/*
 * Reports the device's third-party push tokens, with device and app details, to the push server
 * over HTTPS. Callers register tokens by source name through addThirdpartyToken, and
 * doReportThiradpartyTokenTask then fixes the endpoint, fills the shared payload and schedules a
 * timer task 15 seconds later. Each task run reschedules itself while fewer than three runs have
 * happened, then tries doSubmit up to twice, 4 seconds apart, and reports the result to hiido and
 * metrics. Source types the server echoes back are kept in m_reportedTokenType, so later runs send
 * only tokens not yet confirmed.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.os.Build;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYPushDeviceInfoHttp {

    private static final String TAG = "YYPushDeviceInfoHttp";
    private static YYPushDeviceInfoHttp instance = new YYPushDeviceInfoHttp();

    private static final int REPORT_SUCCESS = 0;
    private static final int REPORT_FAILED = 1;
    private static final int REPORT_TIMEOUT = 2;

    /**
     * Outcome of the latest run; static and shared by every scheduled task.
     */
    private static int m_reportState;
    private static volatile String uploadFailReason;

    private static JSONObject m_responseContent;

    public static YYPushDeviceInfoHttp getInstance() {
        return instance;
    }

    private static final String releaseDeviceinfoUrl = "https://short-yypush.yy.com/push/ReportThirdToken";
    private static final String testDeviceinfoUrl = "https://%s:4080/push/ReportThirdToken";

    // 正式环境使用releaseDeviceinfoUrl，测试环境使用testDeviceinfoUrl
    private static String m_url;

    /**
     * Latest token per source type, keyed by the type value from m_keymap.
     */
    private ConcurrentHashMap<Integer, String> m_thridpartTokenMap = new ConcurrentHashMap<>();
    /**
     * Types the server has confirmed; doSubmit leaves them out of later posts, even after
     * addThirdpartyToken replaces their token.
     */
    private CopyOnWriteArraySet<Integer> m_reportedTokenType = new CopyOnWriteArraySet<>();
    /**
     * Source name to type value; each name gets a distinct power of two, filled once in the
     * constructor.
     */
    private ConcurrentHashMap<String, Integer> m_keymap = new ConcurrentHashMap<>();

    private JSONObject m_jsondata;

    private volatile static String responseContent;

    /**
     * Counts task runs over the instance's lifetime; nothing shown resets it, so a later
     * doReportThiradpartyTokenTask call gets a single run with no reschedule.
     */
    private volatile int check_times = 0;

    public void doReportThiradpartyTokenTask(Context context) {
        // The endpoint and payload are fixed at this call, but doSubmit reads the token map only
        // when it runs, so tokens added during the delay are still sent.
        setRequestUrl();
        setReportValue(context);
        Timer timer = new Timer();
        timer.schedule(new ReporPushDeviceInfoTask(), 15 * 1000);
    }

    private void setRequestUrl() {
        String requestUrl = releaseDeviceinfoUrl;
        if (!AppPushInfo.getConfigIp().equals("")) {
            requestUrl = String.format(testDeviceinfoUrl, AppPushInfo.getConfigIp());
            PushLog.inst().log(TAG + ".setRequestUrl use config ip, ip:" + AppPushInfo.getConfigIp());
        } else if (!AppPushInfo.getTestIP().equals("")) {
            requestUrl = String.format(testDeviceinfoUrl, AppPushInfo.getTestIP());
            PushLog.inst().log(TAG + ".setRequestUrl connect to Test Environment :" + AppPushInfo.getTestIP());
        } else {
            PushLog.inst().log(TAG + ".setRequestUrl connect to Production Environment");
        }
        m_url = requestUrl;
    }

    private YYPushDeviceInfoHttp() {
        m_keymap.put("Xiaomi", 1);
        m_keymap.put("HUAWEI", 2);
        m_keymap.put("Umeng", 4);
        m_keymap.put("GeTui", 8);
        m_keymap.put("Meizu", 16);
        m_keymap.put("OPPO", 32);
        m_keymap.put("vivo", 64);

        m_jsondata = new JSONObject();
    }

    public void addThirdpartyToken(String name, String token) {
        PushLog.inst().log(TAG + ".addThirdpartyToken type : " + name + ",token:" + token);
        // Names must match the keys in m_keymap exactly; an unknown name yields null, and unboxing
        // it throws NullPointerException.
        int key = m_keymap.get(name);
        String temp_str = m_thridpartTokenMap.get(key);
        // Either branch leaves the given token stored for the type, replacing any earlier one.
        if (temp_str != null) {
            if (temp_str != token) {
                m_thridpartTokenMap.remove(key);
                m_thridpartTokenMap.put(key, token);
            }
        } else {
            m_thridpartTokenMap.put(key, token);
        }
    }

    private boolean doSubmit() {
        // 返回true表示可以进行过后处理了
        boolean result = false;
        try {
            JSONArray jsonarray = new JSONArray();
            for (Map.Entry<Integer, String> e : m_thridpartTokenMap.entrySet()) {
                JSONObject jsonnode = new JSONObject();
                // Sources already confirmed are skipped; the call returns true without posting
                // only when every stored source is confirmed.
                if (!m_reportedTokenType.contains(e.getKey())) {
                    jsonnode.put("token", e.getValue());
                    jsonnode.put("type", e.getKey());
                    jsonarray.put(jsonnode);
                } else {
                    PushLog.inst().log(TAG + ".doSubmit thirdparty token has already uploaded, do not upload");
                }
            }
            if (jsonarray.length() == 0 && !m_thridpartTokenMap.isEmpty()) {
                return true;
            }
            // Reached only when no token was ever added; this counts as a failure and is retried.
            if (jsonarray.length() == 0) {
                PushLog.inst().log(TAG + ".doSubmit has no thirdparty token, do not upload");
                uploadFailReason = "has no thirdParty token";
                return result;
            }

            // Only unconfirmed tokens go into the body, replacing the list from any earlier
            // attempt.
            m_jsondata.put("thirdToken", jsonarray);

            // No YY token means no post; the retry loop and the next scheduled run try again.
            if (TokenStore.getInstance().getTokenID() == null || TokenStore.getInstance().getTokenID().equals("")) {
                PushLog.inst().log(TAG + ".doSubmit yytoken is null");
                uploadFailReason = "yyToken is null";
                return result;
            } else {
                if (m_jsondata.optString("tokenID") == null || m_jsondata.optString("tokenID").equals("")) {
                    m_jsondata.put("tokenID", TokenStore.getInstance().getTokenID());
                }
                PushLog.inst().log(TAG + ".doSubmit yytoken is not null");
                PushLog.inst().log(TAG + ".doSubmit start to upload deviceinfo by http");
                // The third argument is true whenever setRequestUrl chose a config or test host.
                PushHttpUtil.PushHttpResp resp = PushHttpUtil.post(m_url, m_jsondata.toString(), !m_url.equals(releaseDeviceinfoUrl));
                int statusCode = resp.statusCode;
                uploadFailReason = "httpStatusCode:" + String.valueOf(statusCode);
                if (statusCode >= 400) {
                    PushLog.inst().log(TAG + ".doSubmit postfrom data error " + statusCode);
                    return result;
                } else {
                    responseContent = resp.result;
                    try {
                        // thirdToken is read as text and parsed as a JSON array; every node with a
                        // type marks that source as confirmed, so a reply listing types 2 and 32
                        // makes the next run skip those two tokens.
                        m_responseContent = new JSONObject(responseContent);
                        if (m_responseContent != null && m_responseContent.has("thirdToken")) {
                            JSONArray array = new JSONArray(m_responseContent.getString("thirdToken"));
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject node = (JSONObject) array.get(i);
                                if (node.has("type")) {
                                    m_reportedTokenType.add(node.getInt("type"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        uploadFailReason = e.toString();
                        e.printStackTrace();
                    }
                    PushLog.inst().log(TAG + ".doSubmit result content:" + responseContent);
                    if (responseContent != null && !responseContent.isEmpty()) {
                        result = true;
                    } else {
                        uploadFailReason = "reposeContent is null or empty";
                    }
                }
            }
        } catch (Exception e) {
            uploadFailReason = e.toString();
            PushLog.inst().log(TAG + ".doSubmit exception:" + e);
        }
        return result;
    }

    public class ReporPushDeviceInfoTask extends TimerTask {
        public void run() {
            uploadFailReason = "uploadInitState";
            // While the counter is 1 or 2 a new run is scheduled 15 s ahead, before the retries
            // start, so one doReportThiradpartyTokenTask call gives runs at about 15, 30 and 45 s.
            check_times++;

            if (check_times < 3) {
                Timer timer = new Timer();
                timer.schedule(new ReporPushDeviceInfoTask(), 15 * 1000);
            }

            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoReqByHttpCnt");

            m_reportState = REPORT_TIMEOUT;
            // The pre-decrement gives two attempts; each failure sleeps 4 s, including the last
            // one.
            int i = 3;
            while (-- i > 0) {
                if (doSubmit() ) {
                    m_reportState = REPORT_SUCCESS;
                    break;
                } else {
                    m_reportState = REPORT_FAILED;
                    try {
                        Thread.sleep(4 * 1000);
                    } catch (InterruptedException e) {
                        uploadFailReason = e.getMessage();
                        PushLog.inst().log(TAG + ".run sleep exception " + e.getMessage());
                        break;
                    }
                }
            }

            PushReporter.getInstance().uploadHttpResponseToHiido(m_reportState, "PushDeviceinfoResEventId", uploadFailReason);
            uploadReturnCodeToMetrics(m_reportState);
        }
    }

    private void uploadReturnCodeToMetrics(int reportState) {
        if (reportState == REPORT_SUCCESS) {// 上报成功
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfogResByHttpSucCnt");
        } else if (reportState == REPORT_FAILED) {// 上报失败
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoResByHttpFailCnt");
        } else {// 上报超时
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoResByHttpTimeoutCnt");
        }
    }

    /**
     * Values are read once per doReportThiradpartyTokenTask call; a tokenID still missing here is
     * filled in by doSubmit before the post.
     */
    private void setReportValue(Context context) {
        try {
            PushLog.inst().log(TAG + ".setReportValue");

            m_jsondata.put("appID", AppPushInfo.getYYKey(context));
            m_jsondata.put("tokenID", TokenStore.getInstance().getTokenID());
            m_jsondata.put("ticket", AppPushInfo.getYYAuthTicket(context));
            m_jsondata.put("sdkVer", AppPushInfo.getYYPushVersionNo(context));
            m_jsondata.put("appVer", AppPushInfo.getAppVersion());
            m_jsondata.put("sysVer", Build.VERSION.RELEASE);
            m_jsondata.put("brand", Build.BRAND);
            m_jsondata.put("model", Build.MODEL);
            m_jsondata.put("deviceID", TokenStore.getInstance().getDeviceID());
            m_jsondata.put("macAddr", AppPushInfo.getMac(context));
            m_jsondata.put("hdid", DeviceProxy.getHdid(context));
            m_jsondata.put("term", "1");
        } catch (JSONException e) {
            PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
        }
    }
}
