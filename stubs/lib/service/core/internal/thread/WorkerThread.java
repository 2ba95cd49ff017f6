package lib.service.core.internal.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the service SDK's worker thread (not available): one background looper for the
 * SDK's work; post runs at once when it is not started.
 */
public class WorkerThread {
    private static HandlerThread thread;
    private static Handler handler;

    public static synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("yyservicesdk-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static synchronized Handler getHandler() {
        return handler;
    }

    public static void post(Runnable task) {
        Handler h = getHandler();
        if (h != null) {
            h.post(task);
        } else {
            task.run();
        }
    }

    public static synchronized void quit() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
