/*
 * Stand-in for Tinker's application shell (com.tencent.tinker:tinker-android-loader, not served).
 * It asks the loader class named in its constructor for a load result, makes the delegate named in
 * its constructor and hands it the application's lifecycle. There is no patch to load.
 */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;

    private long applicationStartElapsedTime;
    private long applicationStartMillisTime;
    private Intent tinkerResultIntent;
    private DefaultApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag, boolean useDelegateLastClassLoader) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationStartElapsedTime = SystemClock.elapsedRealtime();
        applicationStartMillisTime = System.currentTimeMillis();
        tinkerResultIntent = loadTinker();
        applicationLike = createDelegate();
        applicationLike.onBaseContextAttached(base);
    }

    private Intent loadTinker() {
        try {
            Object loader = Class.forName(loaderClassName, false, getClassLoader()).newInstance();
            return (Intent) loader.getClass().getMethod("tryLoad", TinkerApplication.class).invoke(loader, this);
        } catch (Exception e) {
            // Tinker's shell instead catches a loader failure, puts an unknown-exception code and
            // the exception into a fresh result intent and goes on starting the app; this stub
            // throws, so the app fails to start.
            throw new IllegalStateException("tinker loader " + loaderClassName + " failed", e);
        }
    }

    private DefaultApplicationLike createDelegate() {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            return (DefaultApplicationLike) delegateClass.getConstructor(Application.class, int.class, boolean.class,
                    long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                            applicationStartMillisTime, tinkerResultIntent);
        } catch (Exception e) {
            throw new IllegalStateException("create tinker delegate " + delegateClassName + " failed", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }
}
