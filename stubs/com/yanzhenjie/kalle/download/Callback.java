/*
 * Stand-in for Kalle's download callback (com.yanzhenjie:kalle, not served), by the names the app
 * uses. Called on the main thread: onStart, then onFinish or onException (or onCancel), then onEnd.
 */
package com.yanzhenjie.kalle.download;

public interface Callback {

    void onStart();

    void onFinish(String path);

    void onException(Exception e);

    void onCancel();

    void onEnd();
}
