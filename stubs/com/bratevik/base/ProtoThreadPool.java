// Stand-in for the proto SDK's worker pool (maker's proto SDK, not available): tasks run on the
// executor set with setExecutor, else on one background thread.
package com.bratevik.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ProtoThreadPool {

    private static final ProtoThreadPool sInstance = new ProtoThreadPool();

    private Executor mExecutor;

    public static ProtoThreadPool getInstance() {
        return sInstance;
    }

    public synchronized void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    public synchronized void addTask(Runnable task) {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(task);
    }
}
