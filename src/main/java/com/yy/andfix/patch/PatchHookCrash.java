/*
 * Detects early crashes of a patched app and removes the patch after repeated ones. hook stores
 * the manager, the context and a start time in static fields. It then swaps a crash-report class's
 * static callback, by reflection, for a dynamic proxy backed by this handler. Each call through
 * that proxy first runs onAppCrash, which acts once per process. If the crash comes within ten
 * seconds of hook and a patch ID is stored, it raises a persisted counter, and it cleans the patch
 * once that counter has already reached two.
 */
package com.yy.andfix.patch;

import android.content.Context;

import com.yy.andfix.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PatchHookCrash implements InvocationHandler {

    /**
     * Seconds; multiplied by 1000 in onAppCrash to compare with millisecond timestamps.
     */
    private static final int MIN_RUN_TIME = 10; //10s
    /**
     * A crash that reads a stored count already equal to this cleans the patch, so the third quick
     * crash in a row (reads 0, 1, then 2) removes it.
     */
    private static final int MAX_STARTUP_CRASH_COUNT = 2;

    private static final String TAG = "PatchHookCrash";
    /**
     * Set on the first onAppCrash, so later calls in the same process do nothing, whether they
     * come through the proxy or PatchManager.onAppCrash.
     */
    private static boolean handled = false;

    /**
     * The replaced callback that every proxied call is forwarded to.
     */
    private Object object;
    private static Context context;
    private static PatchManager patchManager;

    /**
     * Zero until hook runs; the elapsed time is then far above ten seconds, so no crash is
     * counted.
     */
    private static long appStartTime;

    public PatchHookCrash(Object object) {
        this.object = object;
    }

    /**
     * Crash bookkeeping runs before forwarding, so the counter is updated even if the original
     * callback fails; any exception from either step is only logged, and the method then returns
     * null instead of rethrowing.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object obj = null;
        try {
            onAppCrash();
            obj = method.invoke(object, args);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return obj;
    }

    public static void onAppCrash() {
        if (!handled) {
            handled = true;
            LogUtil.e(TAG, "app crashed");
            // Example: hook at 0 ms and a crash at 8000 ms gives 8000 < 10000, so with a patch ID
            // above zero the counter is read; a crash at 12000 ms is ignored.
            if ((System.currentTimeMillis() - appStartTime) < MIN_RUN_TIME * 1000 && PatchManager.isAppPatched(context)) {
                int crashCount = PatchSharedPreferences.getInt("startUpCrash");
                if (crashCount >= MAX_STARTUP_CRASH_COUNT) {
                    patchManager.cleanPatch();
                    PatchSharedPreferences.putSync("startUpCrash", 0);
                } else {
                    PatchSharedPreferences.putSync("startUpCrash", crashCount + 1);
                }
            }
        }
    }


    /**
     * Must run before any crash for the time window to apply. It gets the singleton through the
     * class's static instance method, reads the private sCallback field and writes back a proxy
     * implementing the interfaces declared directly by the current callback's class, so the crash
     * reporter calls invoke above. Writing with a null target treats sCallback as static. If the
     * class or field is absent, the failure is only logged and no proxy is installed, but the
     * static fields are already set.
     */
    @SuppressWarnings("unchecked")
    protected static void hook(PatchManager pm, Context c) {
        try {
            patchManager = pm;
            context = c;
            appStartTime = System.currentTimeMillis();

            Class CrashHandler = Class.forName("com.yy.sdk.crashreport.CrashHandler");
            Method instanceMethod = CrashHandler.getMethod("instance");
            Object crashHandlerInstance = instanceMethod.invoke(null);

            Field callbackField = CrashHandler.getDeclaredField("sCallback");
            callbackField.setAccessible(true);
            Object mH = callbackField.get(crashHandlerInstance);

            Object newProxy = Proxy.newProxyInstance(CrashHandler.getClassLoader(), mH.getClass().getInterfaces(), new PatchHookCrash(mH));
            callbackField.set(null, newProxy);

            LogUtil.d(TAG, "hook crash init success");
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
