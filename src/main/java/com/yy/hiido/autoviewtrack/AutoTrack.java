/*
 * Turns activity resume and pause callbacks into "ActShow" and "ActHide" events and queues them on
 * a single AutoTrackWorker. init builds that worker (cache directory, encrypting HTTP util, send
 * controller) and only if it succeeds publishes the static instance and registers the lifecycle
 * callbacks on the Application. The static instance is the state every entry point shares, and the
 * report methods do nothing until it is set, so events from before a successful init are lost.
 */
package com.yy.hiido.autoviewtrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.hiido.autoviewtrack.beans.ActEvent;
import com.yy.hiido.autoviewtrack.track.ResourceIds;
import com.yy.hiido.autoviewtrack.track.ResourceReader;
import com.yy.hiidostatis.defs.controller.HttpSendController;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.inner.util.http.IStatisHttpUtil;
import com.yy.hiidostatis.inner.util.http.StatisHttpEncryptUtil;

import java.io.File;
import java.util.TimerTask;

public class AutoTrack {
    public static AutoTrack instance;

    private AutoTrackWorker worker;

    private ResourceIds mappingIds;

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
        }
    };

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume maps to show and pause maps to hide, so each period an activity spends in the
            // foreground yields a show/hide pair.
            reportActivityShow(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            reportActivityHide(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private AutoTrack(AutoTrackWorker worker, Context context) {
        // Resource ids are read for the host app's own package, taken from the context passed to
        // init.
        this.mappingIds = new ResourceReader.Ids(context.getPackageName(), context);
        this.worker = worker;
        // Runs timerTask on the shared pool timer, first after 60000 ms and then every 60000 ms,
        // for as long as the process lives.
        ThreadPool.getPool().getTimer().schedule(timerTask, 60000L, 60000L);
    }

    private static AutoTrackWorker createWorker(Context context, String appKey, String appVersion, String sdkVer, String symmetricKey, String[] rsaKeys, String testHost) {
        AutoTrackWorker worker = null;
        try {
            // Events waiting to be sent are cached under the app's cache directory; mkdirs is
            // harmless when the directory already exists.
            String cacheDir = context.getCacheDir().getAbsolutePath() + "/hiido_metrics" ;
            File cache = new File(cacheDir);
            cache.mkdirs();
            IStatisHttpUtil httpUtil = new StatisHttpEncryptUtil(symmetricKey, rsaKeys);
            httpUtil.setTestServer(testHost);

            HttpSendController sendController = new HttpSendController(httpUtil, cache, 20, 2);
            // Batches hold 10 events, and 108000 ms is stored as timeoutMillis and passed to every
            // send call.
            worker = new AutoTrackWorker(context, 10, sendController, 108000L, appKey, appVersion, sdkVer);
        } catch (Throwable e) {
        }
        // Null when any step above threw, because the catch swallows every Throwable.
        return worker;
    }

    /**
     * Only the first successful call takes effect; later calls return without changing keys, versions or the
     * test host.
     */
    public static void init(Context context, String appKey, String appVersion, String sdkVer, String symmetricKey, String[] rsaKeys, String testHost) {
        // Checked again inside the class lock so that two racing init calls build at most one
        // worker and register the callbacks only once.
        if (instance == null) {
            synchronized (AutoTrack.class) {
                if (instance == null) {
                    Application app = null;
                    // Any Context is accepted; a non-Application context is resolved to its
                    // application context, because only the Application can register lifecycle
                    // callbacks.
                    if (context instanceof Application) {
                        app = (Application) context;
                    } else {
                        app = (Application) context.getApplicationContext();
                    }
                    AutoTrackWorker worker = createWorker(context, appKey, appVersion, sdkVer, symmetricKey, rsaKeys, testHost);
                    if (worker == null) {
                        // The instance stays null here, so a later init call can try again.
                        return;
                    }
                    instance = new AutoTrack(worker, context);
                    app.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
                }
            }
        }
    }

    public static void reportActivityShow(Activity activity) {
        if (instance != null) {
            // The activity's class name becomes the screen and its title becomes the text; there
            // is no view path, and checked is always false for activity events.
            instance.worker.add(new ActEvent(activity.getClass().getName(), null, "ActShow", activity.getTitle().toString(), false));
        }
    }

    public static void reportActivityHide(Activity activity) {
        if (instance != null) {
            instance.worker.add(new ActEvent(activity.getClass().getName(), null, "ActHide", activity.getTitle().toString(), false));
        }
    }
}
