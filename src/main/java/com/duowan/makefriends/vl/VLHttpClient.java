/*
 * Downloads a URL into a file on OkHttp's worker threads, keyed by an int id so a later cancel can
 * find the call. download() enqueues the call and returns the id at once. The callback streams the
 * body to disk, posts progress to the main thread, and ends the VLResHandler through finish().
 * finish() posts to the main thread only for handlers of type VLScheduler.THREAD_MAIN and
 * otherwise calls back on the worker thread. The calls map is used both from the caller's thread
 * and from the callbacks, hence the concurrent map.
 */
package com.duowan.makefriends.vl;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads for the VL screens: download() saves a URL to a path, reports the bytes so far
 * and the total to the listener, and ends its handler (on the main thread when the handler's type
 * is VLScheduler.THREAD_MAIN). cancel() stops a download, which then fails with code -1.
 */
public class VLHttpClient {

    public static final int RESULT_CANCELLED = -1;
    public static final int RESULT_IO_ERROR = -2;

    public interface VLHttpFileDownloadListener {
        void onResProgress(int progress, int total);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    /**
     * Calls still running, by id; an entry is removed when the call fails, after its response is
     * handled, or on cancel.
     */
    private final Map<Integer, Call> calls = new ConcurrentHashMap<Integer, Call>();

    public int download(String url, final String path, final int bufferSize,
                        final VLHttpFileDownloadListener listener, final VLResHandler handler) {
        final int id = nextId.getAndIncrement();
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(id, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(id);
                // A call cancelled through cancel() also arrives here, with isCanceled() true, so
                // it ends with RESULT_CANCELLED rather than RESULT_IO_ERROR.
                finish(handler, call.isCanceled() ? RESULT_CANCELLED : RESULT_IO_ERROR, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply fails the handler with the HTTP status as the code, e.g.
                        // 404 with the message "HTTP 404", and no file is written.
                        finish(handler, response.code(), "HTTP " + response.code());
                        return;
                    }
                    save(response, path, bufferSize, listener);
                    finish(handler, 0, null);
                } catch (IOException e) {
                    finish(handler, call.isCanceled() ? RESULT_CANCELLED : RESULT_IO_ERROR, e.toString());
                } finally {
                    response.close();
                    calls.remove(id);
                }
            }
        });
        return id;
    }

    public void cancel(int id, VLResHandler handler) {
        Call call = calls.remove(id);
        if (call != null) {
            call.cancel();
        }
        // With a handler, cancel ends it as completed at once, whether or not a call with that id
        // was still running.
        if (handler != null) {
            finish(handler, 0, null);
        }
    }

    private void save(Response response, String path, int bufferSize, final VLHttpFileDownloadListener listener)
            throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        // OkHttp reports -1 when the length is unknown, so total can be -1 in progress callbacks.
        final int total = (int) response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
            int done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    final int progress = done;
                    // Progress is posted once per buffer read; e.g. with the default 8192-byte
                    // buffer a 20000-byte body gives at least three callbacks (a read can return
                    // fewer bytes), the last one reporting 20000 of 20000.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResProgress(progress, total);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private void finish(final VLResHandler handler, final int code, final String message) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    handler.complete();
                } else {
                    handler.fail(code, message);
                }
            }
        };
        if (handler.getType() == VLScheduler.THREAD_MAIN) {
            mainHandler.post(end);
        } else {
            end.run();
        }
    }
}
