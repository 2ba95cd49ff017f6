/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served; its server can't
 * be had). Reports are recorded, in order, as events (act + content) that getEvents() returns, and
 * are sent nowhere. Device ids: ANDROID_ID, the Wi-Fi MAC where the device shows one, and an hdid
 * made once per installation and kept in the app's preferences.
 */
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.yy.hiidostatis.defs.StatisAPI;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HiidoSDK {

    private static final String TAG = "HiidoSDK";
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public interface HdidReceiver {
        void onHdidReceived(String hdid);
    }

    public static class Options {
    }

    /** One recorded report. */
    public static class Event {
        public final String act;
        public final StatisContent content;

        Event(String act, StatisContent content) {
            this.act = act;
            this.content = content;
        }

        @Override
        public String toString() {
            return act + " " + content;
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private Options options = new Options();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public StatisAPI createNewStatisApi() {
        return new StatisAPI();
    }

    public void record(String act, StatisContent content) {
        Log.i(TAG, "report " + act + " " + content);
        events.add(new Event(act, content));
    }

    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    public void reportStatisticContent(String act, StatisContent content) {
        record(act, content.copy());
    }

    /** Reported at once, without the SDK's retry store (the real SDK drops it when offline). */
    public void reportStatisticContentTemporary(String act, StatisContent content) {
        record(act, content.copy());
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        StatisContent content = new StatisContent();
        content.put("scode", scode);
        content.put("uri", uri);
        content.put("tmcost", timeConsumption);
        content.put("code", code);
        record("returncode", content);
    }

    public void onResume(Activity activity) {
        StatisContent content = new StatisContent();
        content.put("page", activity.getClass().getName());
        record("resume", content);
    }

    public void onPause(Activity activity) {
        StatisContent content = new StatisContent();
        content.put("page", activity.getClass().getName());
        record("pause", content);
    }

    public void reportLogin(long uid) {
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        record("login", content);
    }

    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public String getMac(Context context) {
        try {
            // Only the interface named wlan0 with a hardware address counts; with no such
            // interface, or on any exception, the result is an empty string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return text.toString();
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "no mac: " + e);
        }
        return "";
    }

    public String getHdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_statis", Context.MODE_PRIVATE);
        synchronized (this) {
            String hdid = prefs.getString("hdid", null);
            if (hdid == null) {
                hdid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("hdid", hdid).apply();
            }
            return hdid;
        }
    }

    public void getHdid(Context context, HdidReceiver receiver) {
        // The receiver is called at once, on the caller's thread, before this method returns, with
        // the same id that getHdid(Context) gives.
        receiver.onHdidReceived(getHdid(context));
    }
}
