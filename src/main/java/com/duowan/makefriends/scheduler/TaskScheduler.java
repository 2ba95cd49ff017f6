/*
 * Static hub for threading. It holds a bounded parallel pool, an unbounded pool for timeout tasks,
 * named HandlerThreads cached by name (including "background" and "IoHandler"), single-thread
 * executors keyed by name, and a main-thread handler. init() must run before execute,
 * executeDelayed, provideHandler or the background helpers, since they use fields that only init
 * sets. A Task runs doInBackground on a worker, then hands its result or exception to the main
 * thread through runSafeUIThread. The cancel flag is checked there before onSuccess.
 */
package com.duowan.makefriends.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.scheduler.exception.ErrorBundle;
import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.makefriends.framework.SafeDispatchHandler;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class TaskScheduler {

    private static final String TAG = "TaskScheduler";

    /**
     * Maps a name to a Handler on its own HandlerThread. It is created in init(), so
     * provideHandler before init fails with a NullPointerException.
     */
    private static Map<String,Handler> mCachedHandler;

    /**
     * Created when the class loads, so the main-thread helpers work even before init().
     */
    private static Handler sMainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private static Handler sBackgroundHandler;

    private static ThreadPoolExecutor mParallelExecutor;
    private static ExecutorService mTimeOutExecutor;

    /**
     * Held in an AtomicReference so that runBgTask can create the map on first use without
     * depending on init().
     */
    private static AtomicReference<Map<String,ExecutorService>> mSerialThreadPool = new AtomicReference<>();
    /**
     * 初始线程池大小
     */
    private static final int POOL_SIZE = 2;
    /**
     * 最大线程池大小
     */
    private static final int MAX_POOL_SIZE = 5;
    /**
     * 超时
     */
    private static final int TIMEOUT = 30;
    /**
     * Makes repeated init() calls no-ops.
     */
    private static boolean sInited;

    /**
     * Both factories number their threads from 1 and give them the maximum Java thread priority.
     */
    private static final ThreadFactory sTimeOutThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "werewolf timeoutThread #" + mCount.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "werewolf thread #" + mCount.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };

    private TaskScheduler() {
    }

    public static void init() {
        if(sInited) {
            return;
        }

        // Up to 2 core threads are used first, then a 128-slot queue, then up to 5 threads in
        // total. For example, the first 2 tasks start core threads, the next 128 are queued and
        // the next 3 add threads. The 134th task is then rejected, and CallerRunsPolicy runs it on
        // the submitting thread, which may be the main thread. Threads above 2 end after 30
        // seconds idle.
        mParallelExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, TIMEOUT, TimeUnit.SECONDS
                , new ArrayBlockingQueue<Runnable>(128), sThreadFactory);
        mParallelExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // An unbounded cached pool, so timeout tasks and their waiters never wait for a free
        // thread.
        mTimeOutExecutor = Executors.newCachedThreadPool(sTimeOutThreadFactory);
        mCachedHandler = new ConcurrentHashMap<>();
        sBackgroundHandler = provideHandler("background");
        sInited = true;
    }

    /**
     * A known name returns its cached handler. A new name starts a background-priority
     * HandlerThread, wraps its looper and caches the handler. That thread is never quit here.
     */
    public static  Handler provideHandler(String handlerName){
        Handler handler;
        if(mCachedHandler.get(handlerName) != null){
            handler = mCachedHandler.get(handlerName);
        } else {
            HandlerThread handlerThread = new HandlerThread(handlerName, Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new SafeDispatchHandler(handlerThread.getLooper());
            mCachedHandler.put(handlerName,handler);
        }
        return handler;
    }

    /**
     * Only an instance posted as-is can be removed; executeSequence wraps the runnable in a new
     * Task and tags it with the original runnable, which cancelSequence uses to remove it.
     */
    public static void cancelRunnable(String handlerName,Runnable runnable){
        // An unknown name does nothing.
        if(mCachedHandler.get(handlerName) != null){
            mCachedHandler.get(handlerName).removeCallbacks(runnable);
        }
    }

    /**
     * Only sets the flag; a running doInBackground carries on. The flag stops onSuccess and the
     * timeout error, but not the TASKERROR path in Task.run.
     */
    public static void cancelTask(Task task) {
        task.setCanceled(true);
    }


    public static void execute(Runnable runnable) {
        execute(runnableToTask(runnable));
    }

    public static <R> void execute(Task<R> task) {
        // Runs on the parallel pool, or on the calling thread when the pool and queue are full.
        mParallelExecutor.execute(task);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        executeDelayed(runnableToTask(runnable), delayMillis);
    }

    public static <R> void executeDelayed(Task<R> task, long delayMillis) {
        // Delayed tasks run on the single "background" HandlerThread, not the pool. They therefore
        // run one at a time and block other background posts while doInBackground works.
        sBackgroundHandler.postDelayed(task, delayMillis);
    }

    public static void executeSequence(Runnable runnable){
        Handler handler = provideHandler("IoHandler");
        Task task = runnableToTask(runnable);
        // Posting at the current uptime with the original runnable as token keeps submission order
        // on the one IoHandler thread, and lets cancelSequence find the wrapper.
        handler.postAtTime(task, runnable, SystemClock.uptimeMillis());
    }

    /**
     * The first call removes runnables posted directly under that name. The second removes the
     * wrapped Tasks tagged with the runnable. The null check matters because a null token would
     * clear every pending message on the IoHandler.
     */
    public static void cancelSequence(Runnable runnable){
        cancelRunnable("IoHandler", runnable);
        Handler handler = mCachedHandler.get("IoHandler");
        if (handler != null && runnable != null) {
            handler.removeCallbacksAndMessages(runnable);
        }
    }

    /**
     * 执行带超时回调的任务
     * @param timeout 超时时间
     * @param timeOutTask 任务
     */
    public static <R> void executeTimeOutTask(final long timeout, final Task<R> timeOutTask) {

        // Uses two cached-pool threads: one runs the task and the other waits on its future. The
        // future is not cancelled, so a timed-out task keeps running. With a 3000 ms timeout and a
        // 5000 ms task, the error arrives at 3 s and marks the task canceled, so its onSuccess at
        // 5 s is skipped. Task.run catches everything itself, so the wait fails by timeout or
        // interruption rather than by ExecutionException.
        final Future future = mTimeOutExecutor.submit(timeOutTask);
        mTimeOutExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.get(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    runSafeUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread, so a task already cancelled through
                            // cancelTask gets no timeout error. Setting the flag afterwards
                            // suppresses the task's own later onSuccess.
                            if (!timeOutTask.isCanceled()) {
                                timeOutTask.error(new ErrorBundle(e,"TIMEOUTERROR"));
                                timeOutTask.setCanceled(true);
                            }
                        }
                    });
                }
            }
        });
    }

    public static void executeTimeOutTask(long timeout, Runnable runnable) {
        executeTimeOutTask(timeout, runnableToTask(runnable));
    }

    /**
     * The returned raw Task yields null and keeps the empty onSuccess and error hooks. An
     * exception from the runnable is therefore only logged.
     */
    public static Task runnableToTask(final Runnable runnable){
        return new Task() {
            @Override
            public Object doInBackground() {
                runnable.run();
                return null;
            }
        };
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        sBackgroundHandler.post(runnable);
    }

    public static void runOnBackgroundThread(Runnable runnable, long delayMillis){
        sBackgroundHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeBackgroundCallback(Runnable runnable){
        sBackgroundHandler.removeCallbacks(runnable);
    }

    /**
     * Runs inline when already on the main thread, otherwise posts to it. Callers cannot rely on
     * it always running later.
     */
    public static void runOnUIThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * Same dispatch as runOnUIThread, but an Exception thrown by the runnable is logged instead of
     * propagating.
     */
    public static void runSafeUIThread(@NonNull Runnable runnable) {
        UnCrashRunnable unCrashRunnable = new UnCrashRunnable(runnable);
        if (isMainThread()) {
            unCrashRunnable.run();
        } else {
            sMainHandler.post(unCrashRunnable);
        }
    }

    /**
     * Always posts, even from the main thread.
     */
    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static void removeUICallback(Runnable runnable){
        sMainHandler.removeCallbacks(runnable);
    }

    /**
     * Catches Exception but not Error, and a null runnable does nothing. Snapshot builds log a
     * second line.
     */
    public static class UnCrashRunnable implements Runnable{

        private Runnable mRunnable;
        public UnCrashRunnable(Runnable runnable){
            mRunnable = runnable;
        }

        @Override
        public void run() {
            if (mRunnable != null) {
                try {
                    mRunnable.run();
                } catch (Exception e) {
                    MLog.error(TAG,  " UnCrashRunnable UI error ,message %s", e, e.getMessage());
                    if(VersionUtils.isSnapShot()) {
                        MLog.error(TAG, "UnCrashRunnable error happen" + e.getMessage());
                    }
                }
            }
        }
    }

    public static ExecutorService getExecutor() {
        return mParallelExecutor;
    }

    public abstract static class Task<R> implements Runnable {

        /**
         * Atomic because the flag is set from callers or the timeout waiter and read on the main
         * thread.
         */
        private AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);

        public void setCanceled(boolean cancel) {
            mAtomicBoolean.set(cancel);
        }

        public boolean isCanceled() {
            return mAtomicBoolean.get();
        }

        public abstract R doInBackground();

        public void onSuccess(R r) {

        }

        public void error(ErrorBundle errorBundle) {

        }

        /**
         * The canceled check runs on the UI thread when the result is delivered. Cancelling after
         * doInBackground returns, but before the post runs, still suppresses onSuccess. Exceptions
         * always reach error with TASKERROR. Other Throwables are only logged, and the task then
         * gets no callback.
         */
        @Override
        public void run() {
            try {
                final R result = doInBackground();
                runSafeUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCanceled()) {
                            onSuccess(result);
                        }
                    }
                });
            } catch (final Exception e) {
                MLog.error(TAG,  "handle background Task  error %s", e, e.getMessage());
                runSafeUIThread(new Runnable() {
                    @Override
                    public void run() {
                        error(new ErrorBundle(e,"TASKERROR"));
                    }
                });
            } catch (Throwable e) {
                MLog.error(TAG, "handle background Task  throwable happen %s", e, e.getMessage());
            }
        }

    }

    /**
     * Delivers inline when called on the main thread, otherwise posts. An exception thrown by the
     * callback is logged.
     */
    public static <R> void notifySuccessToUI(final R response, final TaskCallback.Callback<R> taskCallback) {
        runSafeUIThread(new Runnable() {
            @Override
            public void run() {
                taskCallback.onSuccess(response);
            }
        });
    }

    public static <R> void notifyErrorToUI(final ErrorBundle errorBundle, final TaskCallback.Callback<R> taskCallback) {
        runSafeUIThread(new Runnable() {
            @Override
            public void run() {
                taskCallback.onError(errorBundle);
            }
        });
    }

    /**
     * True only on the thread that owns the main looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == sMainHandler.getLooper().getThread();
    }

    /**
     * 后台串行任务
     * @param threadName    任务需要归属的线程,不同的线程处理的事情不一样,线程间是并行处理.
     * @param runner        具体处理的任务.
     */
    public static Future<?> runBgTask(String threadName,Runnable runner){
        // An empty name or a null runner returns null, so callers must handle a null Future.
        if (TextUtils.isEmpty(threadName) || runner == null){
            return null;
        }
        Future<?> submit = null;
        Map<String, ExecutorService> ptMap = mSerialThreadPool.get();
        if (ptMap == null) {
            // compareAndSet installs exactly one map even when first calls race. Each caller then
            // re-reads the winner.
            mSerialThreadPool.compareAndSet(null,new ConcurrentHashMap<String, ExecutorService>());
            ptMap = mSerialThreadPool.get();
        }
        ExecutorService executorService = ptMap.get(threadName);
        if (executorService == null){
            // Each name gets its own single-thread executor, never shut down here. Tasks under one
            // name run in submission order, and different names run in parallel.
            executorService = Executors.newSingleThreadExecutor();
            ptMap.put(threadName,executorService);
        }
        if (executorService != null){
            submit = executorService.submit(runner);
        }
        return submit;
    }

}
