// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served on Maven Central):
// reads an animation file from a stream or a URL on a worker thread and hands an SVGAVideoEntity
// to the completion on the main thread; an empty or unreadable file reaches onError. a(...) are
// the short names the callers use for parse(...).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(read(inputStream), cacheKey, callback);
            }
        }, "SVGAParser").start();
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = read(url.openStream());
                } catch (IOException e) {
                    data = null;
                }
                deliver(data, url.toString(), callback);
            }
        }, "SVGAParser").start();
    }

    public void a(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        parse(inputStream, cacheKey, callback);
    }

    public void a(URL url, ParseCompletion callback) {
        parse(url, callback);
    }

    private void deliver(final byte[] data, final String cacheKey, final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (data == null || data.length == 0) {
                    callback.onError();
                } else {
                    // Any non-empty bytes come back as an animation here, and nothing is cached
                    // under cacheKey. The library decodes the file, calls onError when it is not
                    // valid animation data, and caches the result by that key.
                    callback.onComplete(new SVGAVideoEntity(data, cacheKey));
                }
            }
        });
    }

    private static byte[] read(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
