/*
 * Sends diagnostic reports to a fixed HTTP endpoint, with each POST run on its own new thread.
 * Report_new hand-builds a "msg={...}" body from device, SDK and request fields. jni_report,
 * loginReport and loginReport_alluser build a JSONObject only when UdbConfig reports are enabled
 * and pass it to httpproxy, which form-encodes it as the msg parameter. Network failures are
 * logged or ignored and never returned to the caller.
 */
package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DataReport {
    private static final String TAG = DataReport.class.getSimpleName();
    private static final String REPORT_URL = "http://report.example/err_feedback.php";

    /**
     * 新上报
     */
    public static void Report_new(String uri, long linkid, long sendtime,long revtime, String uid, String passport, String statictype, String dtype, String rescode,
                                  String reason, String serverip) {

        // 先构造json
        StringBuilder sb = new StringBuilder();
        // The body is the literal prefix "msg=" followed by a JSON-shaped object assembled by
        // concatenation, with every value, numbers included, written as a quoted string. It is
        // posted raw rather than form-encoded, and unlike the other reports it is sent regardless
        // of UdbConfig.isReport().
        sb.append("msg={");
        {                       //基本信息
            sb.append("\"platform\":\"").append("Android").append("\",");
            sb.append("\"deviceid\":\"").append(CommonUtils.getImei()).append("\",");
            sb.append("\"model\":\"").append(CommonUtils.getDeviceModel()).append("\",");
            // Device fields are read on the calling thread while the body is built; only the HTTP
            // call runs on the new thread.
            sb.append("\"screen\":\"").append(CommonUtils.getScreenSize(OpenUdbSdk.INSTANCE.getContext())).append("\",");
            sb.append("\"board\":\"").append(CommonUtils.getDeviceBoard()).append("\",");
            sb.append("\"cpuabi\":\"").append(CommonUtils.getDeviceCPUABI()).append("\",");
            sb.append("\"kernel\":\"").append(CommonUtils.getKernelVersion()).append("\",");
            sb.append("\"osversion\":\"").append(CommonUtils.getOSVersion()).append("\",");

            sb.append("\"sdkversion\":\"").append(UdbConfig.INSTANCE.getVerStr()).append("\",");
            sb.append("\"appversion\":\"").append(CommonUtils.getVersionName()).append("\",");

            sb.append("\"appid\":\"").append(UdbConfig.INSTANCE.getAppId()).append("\",");

            sb.append("\"uri\":\"").append(uri).append("\",");
            sb.append("\"cli_ver\":\"").append(UdbConfig.INSTANCE.getVerStr()).append("\",");
            sb.append("\"udb_ver\":\"").append(UdbConfig.INSTANCE.getVerUDB()).append("\",");

            sb.append("\"linkid\":\"").append(linkid).append("\",");
            sb.append("\"sendtime\":\"").append(sendtime).append("\",");
            sb.append("\"revtime\":\"").append(revtime).append("\",");

            sb.append("\"uid\":\"").append(uid).append("\",");

            sb.append("\"passport\":\"");

            // A null or empty passport falls back to OpenUdbSdk's curruser.
            if (passport == null || passport.length() == 0) {
                passport = OpenUdbSdk.INSTANCE.curruser;
                sb.append(passport);

            } else {
                sb.append(passport);
            }
            sb.append("\",");

            // logintype is fixed at -1 in this report.
            sb.append("\"logintype\":\"").append(-1).append("\",");

            sb.append("\"statictype\":\"").append(statictype).append("\",");
            sb.append("\"dtype\":\"").append(dtype).append("\",");


			// A generic rescode of "-1" is refined from the reason, so "500##timeout" becomes
			// rescode "500" and reason "timeout". Parts after the second are dropped. A reason
			// such as "abc##" splits into one part and is left unchanged.
			if ("-1".equals(rescode) && reason != null) {
                int idx = reason.indexOf("##");
                if (idx > -1) {
                    String arrs[] = reason.split("##");
                    if (arrs.length > 1) {
                        rescode = arrs[0];
                        reason = arrs[1];
                    }
                }
            }

            sb.append("\"rescode\":\"").append(rescode).append("\",");
			sb.append("\"reason\":\"").append(reason).append("\",");
            sb.append("\"clientip\":\"").append(CommonUtils.getLocalIpAddress()).append("\",");
            sb.append("\"serverip\":\"").append(serverip).append("\",");
            // The last field has no trailing comma, so the closing brace completes the object.
            sb.append("\"networktype\":\"").append(CommonUtils.getNetworkType()).append("\"");

        }
        sb.append("}");

        System.out.println("send 2 report..." + sb.toString());
        // A final alias lets the anonymous Runnable capture the builder; nothing appends to it
        // after this point.
        final StringBuilder contentBuilder = sb;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                HttpPost postRequest = new HttpPost(REPORT_URL);

                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                ByteArrayEntity myEntity = new ByteArrayEntity(contentBuilder.toString().getBytes());
                postRequest.setEntity(myEntity);
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpResponse response = httpclient.execute(postRequest);
                    // The status code is only logged; the response is not otherwise used.
                    LogUtil.i(TAG, "DataReport response: %d ", response.getStatusLine().getStatusCode());
                } catch (ClientProtocolException e) {
                    LogUtil.e(TAG, "DataReport ClientProtocolException ");
                } catch (IOException e) {
                    LogUtil.e(TAG, "DataReport IOException ");
                }
            }
        });
        thread.start();

    }

    public static void jni_report(int usersize, int ms0size,String appid,String targetappid,long yyuid,
                                  byte[] sessionkey,byte[] seeiionkey2,byte[] s1,
                                  byte[] ms0, int ver, byte[] seed, int status, String c_nonce,byte[] ms1) {

        // Nothing is built or sent unless reporting is enabled in UdbConfig.
        if (UdbConfig.INSTANCE.isReport()) {

            JSONObject js = new JSONObject();
            try {
                js.put("platform", "Android");
                js.put("osversion", CommonUtils.getImei());
                js.put("osversion", CommonUtils.getOSVersion());
                js.put("sdkversion", UdbConfig.INSTANCE.getVerStr());
                js.put("appversion", CommonUtils.getVersionName());

                js.put("cli_ver", UdbConfig.INSTANCE.getVerStr());
                js.put("udb_ver", UdbConfig.INSTANCE.getVerUDB());

                js.put("clientip", CommonUtils.getLocalIpAddress());
                js.put("networktype", CommonUtils.getNetworkType());
                js.put("env_info", "ms1_creat_report");
                js.put("appid", appid);
                js.put("targetappid", targetappid);
                js.put("yyuid", yyuid);
                // Byte-array fields are sent as hex strings produced by
                // CommonUtils.bytes2HexString.
                js.put("sessionkey", CommonUtils.bytes2HexString(sessionkey));
                js.put("seeiionkey2", CommonUtils.bytes2HexString(seeiionkey2));
                js.put("s1",CommonUtils.bytes2HexString(s1));
                js.put("usersize",usersize);
                js.put("ms0size",ms0size);
                js.put("ms0", CommonUtils.bytes2HexString(ms0));
                js.put("ms1", CommonUtils.bytes2HexString(ms1));

                js.put("ver", ver);
                js.put("seed", CommonUtils.bytes2HexString(seed));
                js.put("status", status);
                js.put("c_nonce", c_nonce);
                // Reached only if every put succeeds; a JSONException skips the send and only
                // prints the stack trace.
                httpproxy(js.toString());

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Sends the same common fields as jni_report, plus the caller's env_info, passport, ms0 (as
     * hex), status, request and response text.
     */
    public static void loginReport(String env_info, String passport, String yyuid, byte[] ms0, String status, String request, String response) {

        if (UdbConfig.INSTANCE.isReport()) {
            JSONObject js = new JSONObject();
            try {
                js.put("platform", "Android");
                js.put("osversion", CommonUtils.getImei());
                js.put("osversion", CommonUtils.getOSVersion());
                js.put("sdkversion", UdbConfig.INSTANCE.getVerStr());
                js.put("appversion", CommonUtils.getVersionName());

                js.put("cli_ver", UdbConfig.INSTANCE.getVerStr());
                js.put("udb_ver", UdbConfig.INSTANCE.getVerUDB());

                js.put("clientip", CommonUtils.getLocalIpAddress());
                js.put("networktype", CommonUtils.getNetworkType());
                js.put("env_info", env_info);
                js.put("yyuid", yyuid);
                js.put("passport", passport);
                js.put("ms0", CommonUtils.bytes2HexString(ms0));
                js.put("status", status);
                js.put("response", response);
                js.put("request", request);
                httpproxy(js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each account becomes its own key holding ad.toString(), so three accounts give yyuid0,
     * yyuid1 and yyuid2. An empty list sends only the common fields.
     */
    public static void loginReport_alluser(List<AccountData> sList) {
        if (UdbConfig.INSTANCE.isReport()) {
            JSONObject js = new JSONObject();
            try {
                js.put("platform", "Android");
                js.put("osversion", CommonUtils.getImei());
                js.put("osversion", CommonUtils.getOSVersion());
                js.put("sdkversion", UdbConfig.INSTANCE.getVerStr());
                js.put("appversion", CommonUtils.getVersionName());

                js.put("cli_ver", UdbConfig.INSTANCE.getVerStr());
                js.put("udb_ver", UdbConfig.INSTANCE.getVerUDB());

                js.put("clientip", CommonUtils.getLocalIpAddress());
                js.put("networktype", CommonUtils.getNetworkType());
                js.put("env_info", "userlist");
                int i = 0;
                for (AccountData ad : sList) {
                    js.put("yyuid" + i++, ad.toString());
                }
                httpproxy(js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps msg as the single UTF-8 form parameter "msg" and posts it on a new thread. The
     * response is not read and every exception is swallowed, so callers get no outcome.
     */
    private static void httpproxy(final String msg) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpClient httpclient = new DefaultHttpClient();
                List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
                nvps.add(new BasicNameValuePair("msg", msg));
                try {
                    HttpPost postMethod = new HttpPost(REPORT_URL);
                    postMethod.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
                    httpclient.execute(postMethod);

                } catch (Exception e) {
                }

            }
        }).start();

    }
}
