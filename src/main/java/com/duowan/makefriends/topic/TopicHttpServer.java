/*
 * Posts form requests to the topic server through one shared OkHttpClient, reads the address from
 * preferences on every call, and parses each answer with Gson into the Type the caller supplies.
 * OkHttp runs the call and its callbacks on background threads, and deliver hops back to the main
 * looper. Failures and unusable answers reach the caller as a null result rather than an
 * exception.
 */
package com.duowan.makefriends.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.data.Result;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The topic (feed) web API. A request posts its parameters (name, value, name, value ...) as a form
 * to the server's address followed by the request's name; the JSON answer ({"data": {...}}) is read
 * into a Result of the caller's type and handed to the callback on the main thread, or null when
 * nothing usable came back. The "topic_base" entry of the "http_setting" preferences sets the
 * server's address (e.g. to point it at this machine).
 */
public class TopicHttpServer {

    private static final String TAG = "TopicHttpServer";
    private static final String BASE_URL = "https://feed.service.example/";

    public interface Callback<T> {
        void onResult(Result<T> result);
    }

    /**
     * Created on first use inside the synchronized getInstance, so all callers share one client,
     * handler and Gson.
     */
    private static TopicHttpServer instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized TopicHttpServer getInstance() {
        if (instance == null) {
            instance = new TopicHttpServer();
        }
        return instance;
    }

    /**
     * Read on every request, so a changed preference takes effect with the next call and needs no
     * restart.
     */
    private static String baseUrl() {
        String setting = AppContext.getApplicationContext()
                .getSharedPreferences("http_setting", Context.MODE_PRIVATE).getString("topic_base", null);
        String base = setting == null || setting.isEmpty() ? BASE_URL : setting;
        // A setting without a final slash gets one, so the method name is appended as its own path
        // segment.
        return base.endsWith("/") ? base : base + "/";
    }

    public <T> void sendRequest(final Callback<T> callback, final Type type, String method, Object... params) {
        FormBody.Builder form = new FormBody.Builder();
        // The loop stops at i + 1 < length, so a trailing name with no value is dropped. Example:
        // ("uid", 5, "page", null, "x") sends uid=5 and page= with an empty value, and leaves out
        // "x".
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        Request request = new Request.Builder().url(baseUrl() + method).post(form.build()).build();
        // enqueue returns at once; both callbacks below run on OkHttp's threads, which is why they
        // hand off to deliver.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SLog.error(TAG, "request failed: " + call.request().url(), e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Result<T> result = null;
                try {
                    // A non-2xx status or a missing body leaves the result null. Gson reads the
                    // body into the caller's Type, so that Type must describe the full Result of
                    // T, generic part included.
                    if (response.isSuccessful() && response.body() != null) {
                        result = gson.fromJson(response.body().string(), type);
                    }
                } catch (Exception e) {
                    SLog.error(TAG, "bad answer: " + call.request().url(), e);
                } finally {
                    // Closing in finally releases the connection even when reading or parsing the
                    // body throws.
                    response.close();
                }
                // Failures and unreadable answers both reach deliver with null, so every callback
                // must check for null.
                deliver(callback, result);
            }
        });
    }

    /**
     * Posting to the main looper lets callbacks touch views; the callback itself must not be null.
     */
    private <T> void deliver(final Callback<T> callback, final Result<T> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
