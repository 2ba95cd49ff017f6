/*
 * Holds an Android Context in a lazily created process-wide instance; getContext returns null
 * until setContext is called.
 */
package com.duowan.makefriends.svc;

import android.content.Context;

public class SvcDispatcherDelegate {
    private SvcDispatcherDelegate() {
        initialize();
    }

    private static class InstanceHolder {
        private static SvcDispatcherDelegate instance = new SvcDispatcherDelegate();
    }

    public static SvcDispatcherDelegate getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The Context last passed to setContext, kept for the life of the instance.
     */
    private Context context;

    private void initialize() {
       
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
