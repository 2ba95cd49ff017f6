/*
 * Refreshes the cached server address lists for the "wifi" and "mobile" network types. For each
 * type it fetches JSON over HTTP from SocketConnect.releaseUrl with a type query, keeps the "ip"
 * entries that contain a colon and converts them to IPinfo. When at least one converts, it stores
 * the list in HTTPConnectingRunnable.sIPCache and the raw JSON through SharedPreferencesHelper.
 */
package com.yy.android.udbopensdk.connect;

import android.util.Log;

import com.yy.android.sdkServices.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateIPListRunnable implements Runnable {
    private final String TAG = "UpdataIPRunnable";

    @Override
    public void run() {
        Log.d(TAG, "start");

        String[] networktype = {"wifi","mobile"};
        // Any exception for one type is caught inside the loop, so the other type is still tried.
        for(String type:networktype) {
            try {
                String url = SocketConnect.releaseUrl + "?type=" + type;
                String json = getDataByHttp(url);
                HashSet<String> result = getIPListFromJson(json);

                ArrayList<IPinfo> ips = new ArrayList<IPinfo>();
                for (String ip : result) {
                    IPinfo ipinfo = IPinfo.getIPinfo(ip);
                    if (ipinfo != null) {
                        ips.add(ipinfo);
                    }
                }

                // An empty result leaves the existing cache and saved JSON untouched.
                if (ips.size() > 0) {
                    HTTPConnectingRunnable.sIPCache.put(type, ips);
                    SharedPreferencesHelper.saveHttpIP(type,json);
                    Log.d(TAG, "save " + json);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        Log.d(TAG, "end");
    }

    /**
     * Joins the response lines without separators and returns null on any exception, including
     * connect failures and non-success HTTP responses.
     */
    public String getDataByHttp(String path){
        try{
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30*1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");

            InputStream is = conn.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }

            String result = buffer.toString();
            in.close();
            return result;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Expects an object with a boolean "isSuccess" and a "data" array of objects with an "ip"
     * field; if isSuccess is false the set is empty, and on a JSONException it returns whatever
     * was collected so far.
     */
    private HashSet<String> getIPListFromJson(String json){
        HashSet<String> result = new HashSet<String>();

        try {
            JSONObject jo = new JSONObject(json);
            boolean ok = jo.getBoolean("isSuccess");
            if(ok){
                JSONArray arr = jo.getJSONArray("data");
                for(int i=0;i<arr.length();i++){
                    String ip = arr.optJSONObject(i).optString("ip");
                    // optString yields an empty string for a missing field, which the length check
                    // drops; the HashSet drops duplicate addresses.
                    if(ip != null && ip.length() > 1 && ip.contains(":")){
                        result.add(ip);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
