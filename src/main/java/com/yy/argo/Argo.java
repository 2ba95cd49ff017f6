/*
 * Client for a remote configuration service. init sets a logger shared by all instances, create
 * ties an instance to a module name, and setProfiles supplies key/value profile data. queryConfigs
 * posts a JSON query on a new thread and delivers the outcome on the main thread. init must come
 * first, because the instance methods log through the static logger, which is null until then.
 */
package com.yy.argo;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONObject;

public class Argo {
    /**
     * Shared by every instance and null until init runs.
     */
    private static Argo.Logger logger = null;
    private String module = null;
    private Map<String, String> profiles = new HashMap<>();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * queryConfigs.
     */
    private Handler mainDispatcher = new Handler(Looper.getMainLooper());

    public interface Logger {
        @Retention(RetentionPolicy.SOURCE)
        @interface Level {
            int Debug = 0;
            int Info = 1;
            int Warn = 2;
            int Error = 3;
        }

        void log(@Level int level, String message);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Environment {
        int Product = 0;
        int Test = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryResult {
        int Responded = 0;
        int Recovered = 1;
        int Exhausted = 2;
    }

    public interface ConfigsHandler {
        void onConfigs(Map<String, String> configs);

        void onCompletion(@Argo.QueryResult int result);

        void onFailure(int errorCode, String message);
    }

    public static void init(@Environment int env, Logger logger) {
        // junit's Assert throws for a null logger, so init fails at once instead of failing later
        // in another method.
        Assert.assertNotNull(logger);
        Argo.logger = logger;
        Argo.logger.log(Logger.Level.Info, "Welcome using " + "Argo" + " 1.3.4 (HTTP)");
        Argo.logger.log(Logger.Level.Info, String.format(Locale.getDefault(), "%s env: %d", "Init", env));
    }

    public static Argo create(String module) {
        return new Argo(module);
    }

    public static void destroy(Argo argo) {
    }

    public void setChannelUID(int cid) {
        logger.log(Logger.Level.Warn, "setChannelUID");
    }

    public void setProfiles(Map<String, String> profiles) {
        logger.log(Logger.Level.Info, "setProfiles: " + profiles);
        // The map is stored as passed and read only when a query thread runs. A null map makes
        // that thread throw, and the query ends in onFailure.
        this.profiles = profiles;
    }

    public void queryConfigs(final Argo.ConfigsHandler configsHandler) {
        // TODO:
        // ! occupancy too many threads
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null profile values are sent as empty strings.
                    final Map<String, String> safeProfiles = new HashMap<>();
                    for (Map.Entry<String, String> entry: profiles.entrySet()) {
                        String value = entry.getValue();
                        if (value == null) {
                            value = "";
                        }
                        safeProfiles.put(entry.getKey(), value);
                    }

                    // Request shape: scope "all", the module name, and the profiles object.
                    JSONObject req = new JSONObject(new HashMap<String, Object>() {{
                        put("scope", "all");
                        put("module", module);
                        put("profiles", safeProfiles);
                    }});

                    String url = "http://config-service.example:9002/argo-proxy/configs/query";
                    // httpPost returns null on any network or HTTP error. Parsing null then
                    // throws, so every such failure ends in onFailure.
                    String jsonString = httpPost(url, req.toString());

                    JSONObject resp = new JSONObject(jsonString);
                    final Map<String, String> map = new HashMap<>();

                    // Each entry is an array whose element 2 is the key and element 3 the value:
                    // [x, y, "k", "v"] gives k→v. A repeated key keeps its last value, and a
                    // missing "configs" array takes the failure path.
                    JSONArray configsArray = resp.getJSONArray("configs");
                    for (int i = 0; i < configsArray.length(); i++) {
                        JSONArray param = configsArray.getJSONArray(i);
                        map.put(param.getString(2), param.getString(3));
                    }

                    // Both callbacks share one posted runnable, so onConfigs always runs just
                    // before onCompletion.
                    mainDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            configsHandler.onConfigs(map);
                            configsHandler.onCompletion(0);
                        }
                    });
                } catch (final Throwable t) {
                    // Catching Throwable sends network, parse and null-profile errors alike to
                    // onFailure.
                    mainDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            logger.log(Logger.Level.Error, t.getMessage());
                            configsHandler.onFailure(4, t.getMessage());
                            // Completion reports 0 (Responded) on failure as well as on success.
                            configsHandler.onCompletion(0);
                        }
                    });
                }
            }
        }).start();
    }

    private Argo(String module) {
        this.module = module;
    }

    /**
     * Allows 10 s to connect and 6 s to read. A non-200 status becomes an exception carrying the
     * error body, but that exception is caught here, so callers only ever see null.
     */
    private static String httpPost(String actionUrl, String jsonString) throws NetworkErrorException {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(actionUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(6000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(jsonString.getBytes());
            outputStream.flush();
            outputStream.close();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return getStringFromInputStream(urlConnection.getInputStream());
            } else {
                String errorString = getStringFromInputStream(urlConnection.getErrorStream());
                throw new NetworkErrorException("Response Code: " + responseCode + " Failure: " + errorString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // In finally, the connection is released on both the success and the error path,
                // after the body has been read.
                urlConnection.disconnect();
            }
        }
        return null;
    }

    private static String getStringFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // Reads 1 KB chunks until read returns -1. bos.toString then decodes the bytes with the
        // platform default charset.
        while ((length = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }
        inputStream.close();
        String result = bos.toString();
        bos.close();
        return result;
    }
}
