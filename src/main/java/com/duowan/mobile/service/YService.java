/*
 * Singleton that keeps the app's business models and drives their lifecycle: start, login, logout
 * and stop. start sets mStart once, launches ProxyService if it is not running, then runs
 * mStartTask either inline or on a lazily created background HandlerThread. mStartTask starts each
 * model in list order, and stop posts doStop to that same thread, which stops them in reverse
 * order. mStartModels and mLogin make each start, stop, login and logout take effect once per
 * change of state. Every per-model call catches Throwable, so one failing model does not block the
 * others.
 */
package com.duowan.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.duowan.mobile.LoadLibraryHelper;
import com.duowan.mobile.YYApp;
import com.duowan.mobile.utils.FP;
import com.duowan.mobile.utils.StringUtils;
import com.duowan.mobile.utils.YLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 包含了Model的初始化，Model的启动关闭等
 * 上层可以调用 {@link #getBizModel(Class)} 获取一个Model
 *
 */
public class YService {
    /**
     * Registered models; the list order returned here is the start order, and doStop walks it
     * backwards.
     */
    private final BizModelManager mBizMgr = new BizModelManager();

    /**
     * True from the moment mStartTask starts the models until doStop stops them; kept apart from
     * mStart because the real start and stop may run later on the service thread.
     */
    private AtomicBoolean mStartModels = new AtomicBoolean(false);
    /**
     * Set by start and cleared by stop, so repeated calls of either do nothing until the other is
     * called.
     */
    private AtomicBoolean mStart = new AtomicBoolean(false);
    /**
     * Whether onLogin has been sent to the models; it makes login and logout alternate.
     */
    private AtomicBoolean mLogin = new AtomicBoolean(false);
    /**
     * Created by createServiceThread together with sServiceHandler and quit by stopServiceThread.
     */
    private static HandlerThread sServiceThread;

    // YService的任务运行在一个单独线程里面
    private static AtomicReference<Handler> sServiceHandler = new AtomicReference<Handler>();

    //保证task执行出异常，不会影响后续task
    private static Runnable wrapTask(final Runnable r) {
        // Any Throwable is logged and swallowed, so the looper thread keeps running later tasks.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable e) {
                    YLog.error("YService", "error in wrapTask e: %s", e);
                }
            }
        };
    }

    public static void runInServiceThread(Runnable r) {
        createServiceThread();

        // The unwrapped r is the token, which lets removeServiceTask cancel the wrapper; the
        // current uptime means the task runs as soon as the queue reaches it.
        sServiceHandler.get().postAtTime(wrapTask(r), r, SystemClock.uptimeMillis());
    }


    public static void runInServiceThread(Runnable r, long timeout, TimeUnit unit) {
        createServiceThread();

        // The argument is a delay: timeout 2 with SECONDS posts the task for uptime now plus 2000
        // ms.
        sServiceHandler.get().postAtTime(wrapTask(r), r, SystemClock.uptimeMillis() + unit.toMillis(timeout));
    }

    /**
     * Tasks are wrapped when posted with the original Runnable as token, so passing the original
     * Runnable here removes the wrapped one from the queue.
     */
    public static void removeServiceTask(Runnable r) {
        Handler h = sServiceHandler.get();
        // A null token would remove every queued task.
        if (h != null && r != null) {
            h.removeCallbacksAndMessages(r);
        }
    }

    /**
     * The handler is cleared before quitting, so the next runInServiceThread builds a fresh
     * thread; HandlerThread.quit drops tasks still queued.
     */
    static void stopServiceThread() {
        synchronized (YService.class) {
            sServiceHandler.set(null);
            sServiceThread.quit();
        }
    }

    private static void createServiceThread() {
        // Double-checked creation: the unlocked read skips the lock on every post, and the locked
        // re-check stops two callers from each starting a thread.
        if (sServiceHandler.get() == null) {
            synchronized (YService.class) {
                if (sServiceHandler.get() == null) {
                    sServiceThread = new HandlerThread("ServiceThread");
                    sServiceThread.start();
                    Handler h = new Handler(sServiceThread.getLooper());
                    sServiceHandler.set(h);
                }
            }
        }
    }

    /**
     * Blank names are skipped, and load failures are logged instead of being thrown to the caller.
     */
    public static void loadLibrary(String libName) {
        try {
            if (!StringUtils.isNullOrEmpty(libName)) {
                LoadLibraryHelper.loadLibrary(libName);
            }
        } catch (Throwable e) {
            YLog.error("YService", "fail to load library %s, %s", libName, e);
        }
    }

    // ===================================================================================================================================
    // YService的内容
    // ===================================================================================================================================
    private YService() {

    }

    private static final YService sInstance = new YService();

    public static YService getInstance() {
        return sInstance;
    }

    public <T> T getBizModel(Class<T> clz) {
        // Unchecked cast; the caller's class decides the type that is returned.
        return (T) mBizMgr.getBizModel(clz);
    }

    public boolean addBizModel(Class<?> modelClass) {
        return mBizMgr.addBizModel(modelClass);
    }

    public void clearBizModel() {
        mBizMgr.clear();
    }

    public List<IBizModel> getBizModels() {
        return mBizMgr.getModelList();
    }

    public boolean isStarted() {
        return mStart.get();
    }

    final private void reset() {
    }


    public void tryAutoStart(boolean async) {
        start(async);
    }

    public void start(boolean async) {
        YLog.info(this, "YService.start, mStart = %b", mStart.get());
        // Only the first start after construction or after a stop gets past this check.
        if (mStart.compareAndSet(false, true)) {
            // The proxy service is started through the application context held in YYApp.
            Context c = YYApp.gContext;

            ProxyService s = ProxyService.getService();
            if (s == null) {
                c.startService(new Intent(c, ProxyService.class));
            }

            // With async the models start on the service thread; otherwise they start on the
            // caller's thread before start returns.
            if (async) {
                runInServiceThread(mStartTask);
            }
            else {
                mStartTask.run();
            }
        }
    }

    private void setProtoHandlerForModel(IBizModel model) {
    }

    private void doStart(IBizModel model) {
        try {
            YLog.debug("xiaoming", "YService.doStart, model = " + model);
            model.start();
            YLog.debug(this, "succ to start " + model);
        } catch (Throwable t) {
            YLog.error(this, "start model %s failed, %s", model, t);
        }
    }

    private void startBizModel(IBizModel m) {
        setProtoHandlerForModel(m);
        doStart(m);
    }

    private Runnable mStartTask = new Runnable() {
        @Override
        public void run() {
            YLog.info("xiaoming", "YService.start");
            String tname = Thread.currentThread().getName();
            YLog.info(this, "YService.start begin in thread %s", tname);

            // Example: start, then stop, then start again before doStop has run. doStop sees
            // mStart true and skips, and this check then finds mStartModels still true, so the
            // models are neither stopped nor started twice.
            if (mStartModels.compareAndSet(false, true)) {
                reset();
                List<IBizModel> models = getBizModels();
                if (!FP.empty(models)) {
                    YLog.debug("xiaoming", "YService.start, models.size = " + models.size());
                    for (IBizModel m : models) {
                        startBizModel(m);
                    }
                }
            }

            YLog.info("xiaoming", "after YService.start");
        }
    };

    public void syncLoginForModels() {
        YLog.warn("xiaoming", "YSerivce.syncLoginForModels, mLogin = " + mLogin.get());
        // A second login without a logout in between returns here, so onLogin reaches each model
        // once.
        if (!mLogin.compareAndSet(false, true)) {
            return;
        }

        YLog.info(this, "YSerivce.syncLoginForModels");

        YLog.warn("xiaoming", "YSerivce.syncLoginForModels begin");
        List<IBizModel> models = getBizModels();
        // Runs on the caller's thread, not the service thread.
        for (IBizModel m : models) {
            onLoginForModel(m);
        }
        YLog.warn("xiaoming", "YSerivce.syncLoginForModels end");
    }

    private void onLoginForModel(IBizModel model) {
        try {
            model.onLogin();
        } catch (Throwable t) {
            YLog.error(this, "onLogin of %s fail, %s", model, t);
        }
    }

    public void syncLogoutForModels() {
        YLog.warn("xiaoming", "YSerivce.syncLogoutForModels, mLogin = " + mLogin.get());
        // Logout only goes through after a login, and it resets mLogin so the next login is
        // delivered again.
        if (!mLogin.compareAndSet(true, false)) {
            return;
        }

        YLog.info(this, "YSerivce.syncLogoutForModels");

        YLog.warn("xiaoming", "YSerivce.syncLogoutForModels begin");
        List<IBizModel> models = getBizModels();
        for (IBizModel m : models) {
            onLogoutForModel(m);
        }

        YLog.warn("xiaoming", "YSerivce.syncLogoutForModels end");
    }

    private void onLogoutForModel(IBizModel model) {
        try {
            model.onLogout();
        } catch (Throwable t) {
            YLog.error(this, "onLogout of %s fail, %s", model, t);
        }
    }

    public void stop() {
        YLog.info(this, "YService.stop, mStart = %b", mStart.get());
        if (mStart.compareAndSet(true, false)) {
            runInServiceThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because start may have set mStart once more after this task
                    // was posted.
                    if (!mStart.get()) {
                        doStop();
                    }
                }
            });
        }
    }

    private void doStop() {
        if (mStartModels.compareAndSet(true, false)) {
            reset();
            List<IBizModel> models = getBizModels();
            if (FP.empty(models)) {
                return;
            }

            // Reverse order, so models A, B, C started in that order are stopped as C, B, A.
            for (int i = FP.lastIndex(models); i >= 0; i--) {
                IBizModel m = models.get(i);
                stopBizModel(m);
            }
        }
    }

    /**
     * Public, so a single model can be stopped on its own; a failure is logged with the model's
     * class name.
     */
    public void stopBizModel(IBizModel model) {
        YLog.info(this, "YService.stopBizModel");
        try {
            model.stop();
        } catch (Throwable t) {
            YLog.error(this, "YService.stop, stop %s fail, %s", model.getClass().getName(), t);
        }
    }
}
