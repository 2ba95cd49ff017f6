/*
 * Runs a lazily created singleton that queues HTTP download jobs on a shared blocking deque and
 * starts a small pool of worker threads the first time it is fetched. Callers queue plain, JSON or
 * cache-backed downloads, and getTask hands out the next queued job, blocking until one exists.
 * Cached bodies are read back from files whose paths come from BasicFileUtils.getCachePath.
 * Construction also fires one asynchronous OkHttp request whose Server-Time header sets the shared
 * ServerTime.
 */
package com.duowan.makefriends.http;

import com.duowan.makefriends.common.HttpConfigUrlProvider;
import com.duowan.makefriends.common.ServerTime;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.BasicFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static HttpManager instance = null;
    private List<Thread> threads = new LinkedList<Thread>();
    /**
     * Deque shared by every download method and getTask; its default capacity is
     * Integer.MAX_VALUE, so put does not wait for room in practice.
     */
    private LinkedBlockingDeque<ThreadPoolTask.TaskInfo> taskQueue = new LinkedBlockingDeque<ThreadPoolTask.TaskInfo>();

    private HttpManager() {
        fetchServerTime(HttpConfigUrlProvider.getConfigUrl("AndroidWerewolfConfig"));
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            // The constructor's server-time request is sent before the worker threads start.
            instance = new HttpManager();
            instance.startThreads();
        }
        return instance;
    }

    private void startThreads() {
        // Twice the core count, capped at four: 1 core gives 2 threads, while 8 cores gives 16,
        // which is cut to 4.
        int nThread = Runtime.getRuntime().availableProcessors() * 2;
        if (nThread > 4) {
            nThread = 4;
        }
        for (int i = 0; i < nThread; ++i) {
            Thread thread = new Thread(new ThreadPoolTask());
            threads.add(thread);
            thread.start();
        }
    }

    public void download(String url, HttpResponse response) {
        // Passes an empty file name instead of a cache path and does not look at the cache first.
        ThreadPoolTask.TaskInfo task = ThreadPoolTask.TaskInfo.create(url, "", response);
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            // On interrupt the task is dropped and only logged; the response callback is not
            // invoked.
            SLog.e("HttpManager", "->download " + e);
        }
    }

    public void fetchServerTime(String url) {
        SLog.info("HttpManager","sendGetServerTime " + url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).method("GET", null).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SLog.info("HttpManager","onFailure " + e.toString());

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SLog.info("HttpManager","onResponse ");
                try {
                    String time = response.header("Server-Time");
                    if (time != null) {
                        // The header is read as whole seconds and stored as milliseconds: "42"
                        // becomes 42000; a non-numeric value throws and is caught below.
                        long timemsec = Long.valueOf(time) * 1000;
                        ServerTime.instance.setServerTime(timemsec);
                    }
                } catch (Exception e) {
                    SLog.info("HttpManager","Exception " + e.toString());
                }
            }
        });
    }

    public void downloadJson(String url, HttpJsonResponse response) {
        ThreadPoolTask.TaskInfo task = ThreadPoolTask.TaskInfo.create(url, response);
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            SLog.e("HttpManager", "->downloadJson " + e);
        }
    }

    public ByteBuffer downloadToFile(String url, boolean forceDownload, HttpResponse response) {
        String fileName = BasicFileUtils.getCachePath(url);
        ByteBuffer buffer = getCache(url);

        // getCache never returns null, so a download is queued when the cache file is missing,
        // unreadable or empty, or when forceDownload is set.
        if (buffer == null || buffer.capacity() <= 0 || forceDownload) {
            ThreadPoolTask.TaskInfo task = ThreadPoolTask.TaskInfo.create(url, fileName, response);
            try {
                taskQueue.put(task);
            } catch (InterruptedException e) {
                SLog.e("HttpManager", "->downloadToFile " + e);
            }
        }
        // Returns the cached bytes right away even when a new download was queued, so a forced
        // refresh still hands back the old copy first.
        return buffer;
    }

    public ByteBuffer getCache(String url) {
        String fileName = BasicFileUtils.getCachePath(url);
        ByteBuffer buffer = null;
        File file = new File(fileName);

        if (file.exists()) {
            try {
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                fileInputStream.close();

                buffer = ByteBuffer.wrap(bytes);
            } catch (Exception e) {
                SLog.e("HttpManager", "->getCache " + e);
            }
        }

        // Missing files and read errors both end in a zero-capacity buffer, never null.
        if (buffer == null) {
            buffer = ByteBuffer.allocate(0);
        }

        return buffer;
    }

    public ThreadPoolTask.TaskInfo getTask() {
        ThreadPoolTask.TaskInfo task = null;
        try {
            // Blocks until a task is queued; if the waiting thread is interrupted, null is
            // returned.
            task = taskQueue.take();
        } catch (InterruptedException e) {
            SLog.e("HttpManager", "->getTask " + e);
        }
        return task;
    }
}
