package com.duowan.makefriends.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLModel;

import nativemap.java.NativeMapModel;

/**
 * What many screens share: whether there is a network, and leaving the app.
 */
public class CommonModel extends VLModel {

    public boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(getApplicationContext());
    }

    /** Closes every screen and ends the process. */
    public void exitProcess(Activity activity) {
        getApplication().finishAllActivies(activity);
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    // person: a picture uploaded for a profile (portrait, album).

    /** How long an upload may take before the listener is told onTimeOut. */
    private static final long UPLOAD_TIMEOUT_MS = 60 * 1000;

    public interface UploadPictureListener {
        void onSuccess(String url);

        void onFail();

        void onTimeOut();
    }

    /**
     * Uploads a picture file through the native core, off the main thread; the listener hears
     * once, on the main thread: the picture's address, a failure (no address), or a timeout.
     */
    public void uploadPicture(final String path, final UploadPictureListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final boolean[] answered = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    listener.onTimeOut();
                }
            }
        };
        main.postDelayed(timeout, UPLOAD_TIMEOUT_MS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = NativeMapModel.uploadAttachment(path, "image");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answered[0]) {
                            return;
                        }
                        answered[0] = true;
                        main.removeCallbacks(timeout);
                        if (url == null || url.isEmpty()) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(url);
                        }
                    }
                });
            }
        }, "UploadPicture").start();
    }
}
