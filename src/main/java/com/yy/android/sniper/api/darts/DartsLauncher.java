/*
 * Keeps one shared registry from class to Darts, fills it from factories and resolves instances
 * from it. getDarts runs the onDartsCreated hook of a DartsTransfer instance the first time that
 * instance is fetched.
 */
package com.yy.android.sniper.api.darts;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartsLauncher {

    private static final String TAG = "DartsLauncher";

    static void init(DartsFactory[] dartsFactories) {
        for (DartsFactory df : dartsFactories) {
            // putAll means a later factory overwrites an earlier one's entry for the same class.
            mMarket.putAll(df.getDartsMap());
        }
    }

    static void beforehand(Class... classes) {
        for (Class cls : classes) {
            // The result is discarded; the call exists so suppliers run and DartsTransfer hooks
            // fire before first real use.
            getDarts(cls);
        }
    }

    /**
     * A concurrent map, so init and lookups may run on different threads.
     */
    private static final Map<Class, Darts> mMarket = new ConcurrentHashMap<>();

    /**
     * 获取 dart
     *
     * @param cls
     * @param <T>
     */
    public static <T> T getDarts(Class<T> cls) {
        if (cls == null) {
            Log.e(TAG, "getDarts >> create DartsImply instance fail, the reason is class in null ");
            return null;
        }
        T t = null;
        try {
            Darts<T> darts = mMarket.get(cls);
            if (darts != null) {
                t = darts.getDartsInstance();
                if (t != null && t instanceof DartsTransfer) {
                    // compareAndSet flips the instance's state flag from false to true only once,
                    // so onDartsCreated runs at most once per instance even under concurrent
                    // fetches. A supplier that returns a fresh object each time triggers it for
                    // every new one.
                    if (((DartsTransfer) t).state.compareAndSet(false, true)) {
                        ((DartsTransfer) t).onDartsCreated();
                    }
                }
            }
        } catch (Exception e) {
            // t is assigned before the hook runs, so if onDartsCreated throws, the error is logged
            // and the instance is still returned.
            Log.e(TAG, "getDarts >> create DartsImply instance fail, the reason is " + e.getMessage());
        }

        return t;

    }
}
