/*
 * Stand-in for Kalle's entry (com.yanzhenjie:kalle, not served; the app calls it by its shrunk
 * names): Download.a(url).a(directory).b(fileName).a(callback) downloads the URL on OkHttp, off the
 * main thread, into directory/fileName and reports through the callback on the main thread.
 */
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.download.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Kalle {

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class Download {

        /** A download of the URL. */
        public static DownloadRequest a(String url) {
            return new DownloadRequest(url);
        }
    }

    public static class DownloadRequest {

        private final String url;
        private String directory;
        private String fileName;

        private DownloadRequest(String url) {
            this.url = url;
        }

        /** The directory to save into. */
        public DownloadRequest a(String directory) {
            this.directory = directory;
            return this;
        }

        /** The file name to save as. */
        public DownloadRequest b(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** Starts the download. */
        public void a(final Callback callback) {
            // Gives back no way to cancel, so onCancel is never called here; Kalle's download can
            // be cancelled and then reports onCancel.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    post(callback, 0, null, null);
                    try {
                        post(callback, 1, download(), null);
                    } catch (Exception e) {
                        post(callback, 2, null, e);
                    }
                    post(callback, 3, null, null);
                }
            });
        }

        private String download() throws IOException {
            File dir = new File(directory);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can not create " + directory);
            }
            File target = new File(dir, fileName);
            File temp = new File(dir, fileName + ".kalle");
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("download " + url + " failed: HTTP " + response.code());
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can not save " + target);
            }
            return target.getPath();
        }

        private static void post(final Callback callback, final int step, final String path, final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (step) {
                        case 0:
                            callback.onStart();
                            break;
                        case 1:
                            callback.onFinish(path);
                            break;
                        case 2:
                            callback.onException(e);
                            break;
                        default:
                            callback.onEnd();
                    }
                }
            });
        }
    }
}
