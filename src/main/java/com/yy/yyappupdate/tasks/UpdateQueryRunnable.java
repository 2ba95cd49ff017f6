/*
 * Asks the update server whether a newer package exists and delivers the outcome to an
 * IUpdateQueryCallback through the main-thread notifier. run() signs the product id, source
 * version and a fresh timestamp with the app secret, builds the query URL and starts an
 * asynchronous GET. QueryCallback reads the body and hands it to parseResponse, which fills
 * request.appInfo with the description texts, signature, md5, cdnl list and popup flag.
 * notifyQueryResult then posts the callback. Connection failures, and status codes other than 200
 * or 204, also send a stage report through UpdateResultReporter.
 */
package com.yy.yyappupdate.tasks;

import android.os.Build;

import com.yy.yyappupdate.AppUpdateRequestFactory;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;
import com.yy.yyappupdate.callback.response.UpdateQueryResponse;
import com.yy.yyappupdate.http.Http;
import com.yy.yyappupdate.http.HttpService;
import com.yy.yyappupdate.http.UpdateURLBuilder;
import com.yy.yyappupdate.log.ULog;
import com.yy.yyappupdate.utility.UpdateInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

class UpdateQueryRunnable extends UpdateTaskBase {

    /**
     * Sent to the server through appendFormat; UpdateTaskFactory also stores it as text in
     * appInfo.releaseTime.
     */
    private int                       queryType;
    /**
     * May be null, in which case notifyQueryResult still updates status but calls nothing.
     */
    private IUpdateQueryCallback      callback;

    public UpdateQueryRunnable(int type, AppUpdateRequestFactory.UpdateRequest request,
                               TaskEngine.MainThreadNotifier notifier,
                               IUpdateQueryCallback callback) {
        super(request, notifier);
        this.callback = callback;
        this.queryType = type;
    }

    @Override
    public void run() {
        // The same timestamp string is both a URL parameter and a signing input, so it is computed
        // once and reused for both.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss", Locale.CHINA).format(new Date());
        String productId = request.appInfo.detailInfo.productId;
        String sourceVersion = request.appInfo.detailInfo.sourceVersion;
        String sign = UpdateInfoUtil.computeSign(productId, sourceVersion, timeStamp,
                                                 request.appInfo.detailInfo.secret);
        String channel = request.appInfo.detailInfo.channel;
        String uinfo = request.appInfo.detailInfo.uinfo;
        String uinfoSp = UpdateInfoUtil.getSpInfo(request.context);
        String uinfoNs = UpdateInfoUtil.getNsInfo(request.context);
        String uinfoMb = "";
        String uinfoMm = "";
        // If reading the Build fields throws, the make is blanked and the query is still sent.
        try {
            uinfoMb = Build.MANUFACTURER;
            uinfoMm = Build.MODEL;
        } catch (Exception e) {
            uinfoMb = "";
        }
        UpdateURLBuilder urlBuilder = new UpdateURLBuilder();
        // Byte counts are sent only once a download has progressed: with downloadedBytes 0, uid
        // and yid are both omitted even when totalBytes is non-zero.
        if (request.appInfo.downloadedBytes != 0) {
            urlBuilder.appendUid(Long.toString(request.appInfo.downloadedBytes))
                    .appendYid(Long.toString(request.appInfo.totalBytes));
        }
        String host = UpdateInfoUtil.getHost();
        // Builder method names are used as they stand: the timestamp goes in through appendType,
        // the signature through appendNetwork and the query type through appendFormat. Moving a
        // value to another method changes the parameter the server receives.
        String url = urlBuilder
                .prependBase(host)
                .appendProductId(productId)
                .appendType(timeStamp)
                .appendSourceVersion(sourceVersion)
                .appendFormat(Integer.toString(queryType))
                .appendNetwork(sign)
                .appendChannel(channel)
                .appendUinfoMc(UpdateInfoUtil.encodeUinfo(uinfo))
                .appendUinfoSp(uinfoSp)
                .appendUinfoNs(uinfoNs)
                .appendUinfoMb(uinfoMb)
                .appendUinfoMm(uinfoMm)
                .appendEnableChannel()
                .buildUrl();
        // Logs the raw uinfo, while the URL carries the form returned by encodeUinfo.
        ULog.i("[Http Update Query] host=%s,sv=%s,t=%s,uinfo_mc=%s,uinfo_sp=%s,uinfo_ns=%s",
               host, sourceVersion, timeStamp, uinfo, uinfoSp, uinfoNs);
        // Returns at once; the result arrives later through QueryCallback.
        Http.get(url, new QueryCallback());
    }

    /**
     * Returns true only when a description object exists and every required field parses. It
     * returns false with no callback when description is absent, and false after posting code 101
     * when anything inside throws, so the caller never posts a second result.
     */
    private boolean parseResponse(String content) throws Exception {
        boolean result = false;
        try {
            JSONObject versionInfo = new JSONObject(content);
            JSONObject description = versionInfo.optJSONObject("description");

            if (description != null) {
                String updateDesc = description.optString("link");
                String apkName = description.optString("note");
                // optString gives an empty string for an absent key, so decoding may run on empty
                // text. A malformed percent escape throws IllegalArgumentException, which is not
                // caught here and reaches the outer handler, posting code 101.
                if (updateDesc != null) {
                    try {
                        updateDesc = URLDecoder.decode(updateDesc, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ULog.e("[Http Update Query] parse error! Exception: %s", e.toString());
                    }
                }
                if (apkName != null) {
                    try {
                        apkName = URLDecoder.decode(apkName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ULog.e("[Http Update Query] parse error! Exception: %s", e.toString());
                    }
                }

                // These are stored before the md5 and cdnl checks, so a later failure leaves them
                // set on appInfo.
                request.appInfo.updateDesc = updateDesc;
                request.appInfo.apkName = apkName;

                request.appInfo.signature = versionInfo.optString("r");
                // channelInfo is preferred and updateInfo is the fallback; if both are blank,
                // parsing aborts with code 101.
                String md5 = versionInfo.optString("channelInfo");
                if (UpdateInfoUtil.isBlank(md5)) {
                    ULog.w("[Http Update Query] channel info is null, check update info");
                    md5 = versionInfo.optString("updateInfo");
                    if (UpdateInfoUtil.isBlank(md5)) {
                        throw new IllegalStateException("parse json failed! updateInfo is null!");
                    }
                }

                request.appInfo.md5 = md5;
                String cdnlStr = versionInfo.optString("cdnl");
                // Splits on a literal '|'; for example "a|b" gives two hosts. String.split drops
                // trailing empty strings, so "a|b|" also gives two.
                String[] cdnList = cdnlStr.split("\\|");
                if (isCdnListValid(cdnList)) {
                    List<String> list = Arrays.asList(cdnList);
                    request.appInfo.extraTags = list;
                } else {
                    throw new IllegalStateException("parse json failed! cdnList is empty!");
                }

                // A missing key yields -1, so needUpdate is true unless the server sends exactly
                // 0.
                int isPopup = versionInfo.optInt("isPopup", -1);
                ULog.i("[Http Update Query] isPopup: %d", isPopup);

                request.appInfo.needUpdate = isPopup != 0;
                result = true;
            }
        } catch (Exception e) {
            ULog.e("[Http Update Query]Json parse error! json string:%s", content);
            // Posts the failure here, which is why the caller simply returns on false.
            notifyQueryResult(101, false);
        }
        return result;
    }

    /**
     * Runs the callback on the main thread. status becomes 1 only on the success path, where
     * isNeedUpdate is true. The response always carries appInfo's apkName and parsed needUpdate
     * flag, so on an early failure these are whatever appInfo already held.
     */
    private void notifyQueryResult(final int code, final boolean isNeedUpdate) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isNeedUpdate) {
                    request.status = 1;
                }
                if (callback != null) {
                    callback.onQueryResult(code,
                                           new UpdateQueryResponse(request.appInfo.apkName,
                                                                   request.appInfo.needUpdate));
                }
            }
        });
    }


    /**
     * Requires at least one element, and rejects the whole list if any element is flagged by
     * UpdateInfoUtil.isBlank.
     */
    private boolean isCdnListValid(String[] cdnList) {
        boolean result = false;
        if (cdnList.length > 0) {
            int cntSize = 0;
            for (; cntSize < cdnList.length; cntSize++) {
                if (UpdateInfoUtil.isBlank(cdnList[cntSize])) {
                    break;
                }
            }
            // The loop stops at the first blank element, so reaching the full length means none
            // was blank.
            result = cntSize == cdnList.length;
        }
        return result;
    }

    /**
     * Receives the HTTP outcome and turns it into exactly one posted result per response.
     */
    class QueryCallback implements HttpService.onHttpConnectListener {

        @Override
        public void onHttpConnectedSuccess(int resCode,
                                           HttpService.onHttpConnectListener.HttpResponse response) {
            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = null;
                try {
                    inputStream = response.getInputStream();
                    // Lines are joined with no separator, which suits JSON because raw newlines
                    // can only appear as whitespace between tokens.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder content = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                    }
                    // False means parseResponse already posted 101 or found no description, so
                    // nothing more is sent here.
                    if (!parseResponse(content.toString())) {
                        return;
                    }
                    notifyQueryResult(200, true);
                } catch (Exception e) {
                    ULog.e("[Http Update Query] HttpConnet Failed, Exception:%s", e.toString());
                    notifyQueryResult(204, false);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            ULog.e("[Http Update Query] Close stream failed, Exception:%s",
                                   e.toString());
                        }
                    }
                }
            } else if (resCode == HttpURLConnection.HTTP_NO_CONTENT) {
                // 204 means no update is available, so no stage report is sent.
                notifyQueryResult(204, false);
                ULog.i("[Http Update Query] no available updates");
            } else {
                // Any other status is treated like "no update" for the callback, but is also
                // reported to the server.
                notifyQueryResult(204, false);
                ULog.e("[Http Update Query] resCode Error! resCode:%d", resCode);
                reportResult();
            }
        }

        @Override
        public void onHttpConnectedFailed(String msg) {
            ULog.e("[Http Update Query] HttpConnet Failed, message:%s", msg);
            notifyQueryResult(204, false);
            reportResult();
        }

        /**
         * Sends result code 0 at stage 100, with the remaining fields copied from request.appInfo
         * by setFromInfo.
         */
        private void reportResult() {
            new UpdateResultReporter.Builder()
                    .setContext(request.context)
                    .setResultCode(0)
                    .setStage(100)
                        .setFromInfo(request.appInfo).build().report();
        }
    }

}
