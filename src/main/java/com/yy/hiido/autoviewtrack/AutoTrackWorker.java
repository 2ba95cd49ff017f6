/*
 * Collects serializable events into batches and sends each full batch asynchronously. add appends
 * to the pending list under a lock and, when batchSize is reached, swaps in a new list so the full
 * one goes to sendBatch. sendBatch runs on the shared thread pool: it serializes the events, wraps
 * them in a payload of app and device fields, then gzips, Base64-encodes and URL-encodes the
 * payload and posts it as form parameters through the send controller. Events short of a full
 * batch stay pending until more arrive.
 */
package com.yy.hiido.autoviewtrack;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.yy.hiidostatis.defs.controller.HttpSendController;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.hiidostatis.defs.obj.IJsonSerialize;
import com.yy.hiidostatis.inner.implementation.CommonFiller;
import com.yy.hiidostatis.inner.util.ArdUtil;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.inner.util.Util;
import com.yy.hiidostatis.inner.util.cipher.Base64Util;
import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoTrackWorker {
    /**
     * The list is replaced rather than cleared when a batch is taken, so after the swap the taken
     * list is referenced only by the send task.
     */
    private List<IJsonSerialize> pendingEvents;
    private Context context;
    public int batchSize; // 批量发送大小，到了发送
    private long timeoutMillis;
    private HttpSendController sendController; // 发送具体逻辑
    /**
     * Filled on the first buildPayload call and reused by later ones.
     */
    private String osVersion; // 缓存osVersion
    private String appKey;
    private String appVersion;
    private String sdkVersion;

    private AtomicInteger counter = new AtomicInteger(0);

    public AutoTrackWorker(Context context, int batchSize, HttpSendController sendController, long timeoutMillis, String appKey, String appVersion, String sdkVerstion) {
        this.batchSize = batchSize;
        this.sendController = sendController;
        this.timeoutMillis = timeoutMillis;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.context = context;
        this.sdkVersion = sdkVerstion;
        // Sized to batchSize because a list is never filled beyond one batch before it is swapped
        // out.
        pendingEvents = new ArrayList<IJsonSerialize>(batchSize);
    }

    public void add(final IJsonSerialize event) {
        List<IJsonSerialize> batch = null;
        synchronized (pendingEvents) {
            pendingEvents.add(event);
            // With batchSize 10, the tenth add takes all ten events and leaves an empty list for
            // the eleventh.
            if (pendingEvents.size() >= batchSize) {
                batch = pendingEvents;
                pendingEvents = new ArrayList<IJsonSerialize>(batchSize);
            }
        }

        if (batch != null) {
            // Called after the lock is released, so other adders are not held up while the task is
            // submitted.
            sendBatch(batch);
        }
    }

    public void sendBatch(final List<IJsonSerialize> batch) {
        ThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray events = new JSONArray();
                // Events whose toJson returns null are skipped, so a batch of 10 can send fewer
                // items.
                for (IJsonSerialize event : batch) {
                    JSONObject json = event.toJson();
                    if (json != null) {
                        events.put(json);
                    }
                }

                // When every event failed to serialize, nothing is sent at all.
                if (events.length() != 0) {
                    String jsonStr = buildPayload(events);
                    Log.i("content", jsonStr);
                    byte[] gzipContent = gzip(jsonStr);
                    String base64Content = Base64Util.encode(gzipContent);
                    try {
                        // The Base64 text is URL-encoded because its '+', '/' and '=' characters
                        // would otherwise be altered in a form-encoded query.
                        String encode = URLEncoder.encode(base64Content, "utf-8");

                        String time = String.valueOf(Util.wallTimeSec());
                        // The outer request signs the MBSDK_GZIP_BATCH act with the same time
                        // string it sends, separately from the MBSDK_USER_ACTION key inside the
                        // payload.
                        String key = CommonFiller.calKey(Act.MBSDK_GZIP_BATCH.toString(), time);
                        String encodekey = URLEncoder.encode(key, "utf-8");
                        String format = "appkey=%s&act=%s&time=%s&key=%s&gzip=%s";
                        String params = String.format(format, appKey, Act.MBSDK_GZIP_BATCH.toString(), time, encodekey, encode);
                        sendController.send(params, timeoutMillis);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * gzip压缩
     */
    private byte[] gzip(String jsonStr) {
        byte[] sourceData = null;
        byte[] compressData = null;
        GZIPOutputStream gos = null;
        ByteArrayOutputStream bos = null;
        try {
            // Returns the payload's UTF-8 bytes compressed in gzip format, or null when encoding
            // or writing fails.
            sourceData = jsonStr.getBytes("utf-8");
            bos = new ByteArrayOutputStream(sourceData.length);
            gos = new GZIPOutputStream(bos);
            gos.write(sourceData, 0, sourceData.length);
            // Closing finishes the deflater and writes the gzip trailer; reading bos before this
            // would give an incomplete stream. The second close in finally has no further effect.
            gos.close();
            compressData = bos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            compressData = null;
        } catch (IOException e) {
            e.printStackTrace();
            compressData = null;
        } finally {
            if (gos !=null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos !=null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return compressData;
    }

    private String buildPayload(JSONArray items) {
        try {
            JSONObject payload = new JSONObject();
            // One wall-clock reading in seconds serves as both the time field and the input to the
            // key, so the two always match.
            String TIME = String.valueOf(Util.wallTimeSec());
            payload.put("act", Act.MBSDK_USER_ACTION.toString());
            payload.put("time", TIME);
            payload.put("key", CommonFiller.calKey(Act.MBSDK_USER_ACTION.toString(), TIME));
            payload.put("appkey", appKey);
            payload.put("ver", nullToEmpty(appVersion));
            payload.put("sdkver", nullToEmpty(sdkVersion));
            payload.put("sys", 2);
            String osver;
            // The OS string is looked up once per worker and then read from osVersion.
            if (osVersion == null) {
                osver = ArdUtil.getOS();
                osVersion = osver;
            } else {
                osver = osVersion;
            }
            // String fields that may be null are sent as "" so that the key is still written to
            // the JSON.
            payload.put("osver", nullToEmpty(osver));
            payload.put("model", nullToEmpty(Build.MODEL));
            payload.put("net", ArdUtil.getNetworkTypeNew(context));
            payload.put("ntm", ArdUtil.getNtm(context));
            payload.put("hdid", DeviceProxy.getHdid(context));
            payload.put("imei", CommonFiller.getIMEI(context));
            payload.put("mac", CommonFiller.getMacAddr(context));
            payload.put("sjp", ArdUtil.getSjp(context));

            // The serialized events go under "items", after all the shared app and device fields.
            payload.put("items", items);

            return payload.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private String nullToEmpty(String v) {
        return v == null ? "" : v;
    }
}
