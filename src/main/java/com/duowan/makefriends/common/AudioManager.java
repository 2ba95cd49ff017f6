/*
 * One shared instance keeps at most one download in flight. download first cancels the previous
 * request through stop, then either answers at once from the cache file or downloads to that file
 * with a main-thread handler. The pending handler and the download id are the state that stop uses
 * to cancel both the callback and the transfer.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.vl.VLScheduler;

import java.io.File;

/**
 * Fetches voice clips into the app's cache: a clip already fetched is handed back from the cache
 * when the request allows it, else it is downloaded. Only the latest request is answered; release
 * and stop drop it.
 */
public class AudioManager {

    public interface OnFileDownloadListener {
        void onFileDownloadSuccess(String path);

        void onFileDownloadFailed();
    }

    public static class DownloadInfo {
        public String url;
        public boolean useCache;
        public OnFileDownloadListener listener;
    }

    private static AudioManager instance;

    private int downloadId;
    private VLResHandler pending;

    /**
     * Made on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    public void download(final DownloadInfo info) {
        stop();
        final String path = BasicFileUtils.getCachePath(info.url);
        // A cache hit calls the listener straight away on the caller's thread and leaves no
        // pending request.
        if (info.useCache && new File(path).isFile()) {
            info.listener.onFileDownloadSuccess(path);
            return;
        }
        pending = new VLResHandler(VLScheduler.THREAD_MAIN) {
            @Override
            protected void onComplete(boolean success) {
                if (success) {
                    info.listener.onFileDownloadSuccess(path);
                } else {
                    info.listener.onFileDownloadFailed();
                }
            }
        };
        // The id is kept so that stop can cancel this very transfer.
        downloadId = VLApplication.instance().getHttpClient().download(info.url, path, 0, null, pending);
    }

    /** Drops the request in progress: its listener is not called. */
    public void stop() {
        if (pending != null) {
            pending.cancel();
            VLApplication.instance().getHttpClient().cancel(downloadId, null);
            pending = null;
        }
    }

    public void release() {
        stop();
    }
}
