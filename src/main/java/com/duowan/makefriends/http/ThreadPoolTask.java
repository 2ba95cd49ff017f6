/*
 * Loops forever on its thread, taking TaskInfo items from HttpManager and handling them in turn: a
 * blocking OkHttp download, an optional write to disk, then delivery on the main looper. A null
 * task is skipped, and the loop asks again. All workers share one OkHttpClient and one main-thread
 * Handler. Any failure, from an HTTP status to a file write, is logged and becomes a null result,
 * and the task is delivered once either way.
 */
package com.duowan.makefriends.http;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.framework.slog.SLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One of HttpManager's worker threads: it takes the queued tasks one after another, downloads each
 * URL, saves the bytes when the task names a file, and hands the result to the task's response on
 * the main thread.
 */
public class ThreadPoolTask implements Runnable {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class TaskInfo {
        public final String url;
        public final String fileName;
        public final HttpResponse response;
        public final HttpJsonResponse jsonResponse;

        /**
         * Private, so only the two factories build tasks. A byte task has no jsonResponse; a JSON
         * task has no response and an empty fileName. deliver therefore takes at most one branch.
         */
        private TaskInfo(String url, String fileName, HttpResponse response, HttpJsonResponse jsonResponse) {
            this.url = url;
            this.fileName = fileName;
            this.response = response;
            this.jsonResponse = jsonResponse;
        }

        /** A download of raw bytes, saved to fileName unless it is empty. */
        public static TaskInfo create(String url, String fileName, HttpResponse response) {
            return new TaskInfo(url, fileName, response, null);
        }

        /** A download of a JSON object. */
        public static TaskInfo create(String url, HttpJsonResponse response) {
            return new TaskInfo(url, "", null, response);
        }
    }

    @Override
    public void run() {
        while (true) {
            TaskInfo task = HttpManager.getInstance().getTask();
            if (task != null) {
                execute(task);
            }
        }
    }

    private void execute(final TaskInfo task) {
        // Stays null on any failure, which is how deliver learns of it.
        byte[] bytes = null;
        try {
            Response response = client.newCall(new Request.Builder().url(task.url).build()).execute();
            try {
                if (response.isSuccessful()) {
                    // The body is read only for a successful status; any other code leaves bytes
                    // null.
                    bytes = response.body().bytes();
                } else {
                    SLog.warn("ThreadPoolTask", "download %s failed: HTTP %d", task.url, response.code());
                }
            } finally {
                // The response is closed whether or not its body was read.
                response.close();
            }
            // Only a non-empty file name is saved to. The bytes are delivered in both cases.
            if (bytes != null && task.fileName != null && task.fileName.length() > 0) {
                File file = new File(task.fileName);
                File dir = file.getParentFile();
                // Missing parent directories are made first. If they can't be made, opening the
                // stream throws and the download counts as failed.
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            SLog.warn("ThreadPoolTask", "download %s failed: %s", task.url, e);
            // A failed file write also drops the bytes, even when the download itself succeeded.
            bytes = null;
        }
        // Copied into a final local so the posted Runnable can capture it.
        final byte[] result = bytes;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(task, result);
            }
        });
    }

    private static void deliver(TaskInfo task, byte[] bytes) {
        if (task.jsonResponse != null) {
            JSONObject json = null;
            try {
                // The bytes are decoded as UTF-8. Null bytes and text that is not a JSON object
                // both give a null json, which onDownload receives as a failure.
                json = bytes != null ? new JSONObject(new String(bytes, "UTF-8")) : null;
            } catch (Exception e) {
                SLog.warn("ThreadPoolTask", "no JSON from %s: %s", task.url, e);
            }
            task.jsonResponse.onDownload(task.url, json != null, json);
        } else if (task.response != null) {
            // A failure delivers an empty buffer rather than null, with the file name still
            // passed. On success, ByteBuffer.wrap shares the downloaded array without copying it.
            task.response.onDownload(task.url, bytes != null,
                    bytes != null ? ByteBuffer.wrap(bytes) : ByteBuffer.allocate(0), task.fileName);
        }
    }
}
