/*
 * Stand-in for the maker's task scheduler (com.zallanex.taskscheduler, not served), with the
 * members the app calls under their shipped names: a() the background handler, a(Runnable) a job
 * on the worker pool, a(Runnable, delay) and b(Runnable) the main thread, c(Runnable) removes a
 * main-thread job, d() tells whether the caller is on the main thread, a(name)/provideHandler(name)
 * a named handler thread, a(owner, Runnable, delay) a main-thread job dropped when the owner is
 * destroyed.
 */
package com.zallanex.taskscheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private TaskScheduler() {
    }

    /** The shared background handler. */
    public static Handler a() {
        return provideHandler("TaskScheduler-background");
    }

    public static Handler a(String name) {
        return provideHandler(name);
    }

    public static synchronized Handler provideHandler(String name) {
        Handler handler = HANDLERS.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            HANDLERS.put(name, handler);
        }
        return handler;
    }

    /** Runs the job on the worker pool. */
    public static void a(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <R> void a(Task<R> task) {
        POOL.execute(task);
    }

    public static <R> void execute(Task<R> task) {
        POOL.execute(task);
    }

    /** Runs the job on the main thread after the delay. */
    public static void a(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs the job on the main thread after the delay unless the owner is destroyed first. */
    public static void a(LifecycleOwner owner, final Runnable runnable, long delayMillis) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        lifecycle.addObserver(new DestroyObserver(lifecycle, runnable));
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs the job on the main thread: at once when already there, else posted. */
    public static void b(Runnable runnable) {
        if (d()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void c(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static boolean d() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static final class DestroyObserver implements LifecycleObserver {
        private final Lifecycle lifecycle;
        private final Runnable runnable;

        DestroyObserver(Lifecycle lifecycle, Runnable runnable) {
            this.lifecycle = lifecycle;
            this.runnable = runnable;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            MAIN.removeCallbacks(runnable);
            lifecycle.removeObserver(this);
        }
    }
}
