/*
 * Builds the task engine used to run update work. A single worker thread takes submitted tasks
 * from an unbounded queue in submission order, and a notifier posts Runnables to the Android main
 * thread through a Handler.
 */
package com.yy.yyappupdate.tasks;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskEngineFactory {

    private TaskEngineFactory() {

    }

    public static TaskEngine createEngine() {
        return new DefaultTaskEngine();
    }

    private static class DefaultTaskEngine implements TaskEngine {

        private MainThreadNotifier notifier;

        private ExecutorService executor;

        @TargetApi(9)
        public DefaultTaskEngine() {
            notifier = new DefaultMainThreadNotifier();
            // Core and maximum size are both 1 with an unbounded LinkedBlockingQueue, so tasks
            // never run in parallel and submissions are not rejected before shutdown.
            ThreadPoolExecutor executorReal = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // From API 9 the idle worker thread ends after 60 seconds and is recreated for the
                // next task.
                executorReal.allowCoreThreadTimeOut(true);
            }
            this.executor = executorReal;
        }

        @Override
        public void executeTask(Runnable task) {
            executor.execute(task);
        }

        @Override
        public MainThreadNotifier getNotifier() {
            return notifier;
        }

        @Override
        public void shutdown() {
            // Queued tasks still finish, but no new ones are accepted. Because executor and
            // notifier become null, executeTask after shutdown throws NullPointerException and
            // getNotifier returns null.
            executor.shutdown();
            executor =null;
            notifier=null;
        }

        private static class DefaultMainThreadNotifier implements MainThreadNotifier {

            private Handler handler;

            public DefaultMainThreadNotifier() {
                // Bound to the main looper, so posted tasks run on the UI thread whatever thread
                // calls notify.
                handler = new Handler(Looper.getMainLooper());
            }

            @Override
            public void notify(Runnable task) {
                handler.post(task);
            }
        }
    }
}
