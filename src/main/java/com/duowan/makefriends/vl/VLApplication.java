/*
 * Holds the one app-wide instance, set in the constructor, together with the model manager, a
 * main-thread handler and a lazily made VLHttpClient. onCreate registers two things. The first is
 * a lifecycle tracker that keeps every created, not yet destroyed activity in creation order, plus
 * the last resumed one. The second is a connectivity receiver that calls
 * NetworkUtils.updateNetworkState on each broadcast. The navigation methods loop over copies of
 * that list, so the tracker removing entries never disturbs a loop.
 */
package com.duowan.makefriends.vl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.util.NetworkUtils;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The application of the VL framework, run as the Tinker delegate of the real Application: it holds
 * the model manager and the main handler, keeps the stack of the app's activities and passes
 * connectivity changes to NetworkUtils. There is one, reached through instance().
 */
public class VLApplication extends PatchApplicationLike {

    /**
     * Set in the constructor; before that, instance() returns null and getContext() throws
     * NullPointerException.
     */
    private static VLApplication sInstance;

    private final VLModelManager modelManager = new VLModelManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public VLApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        sInstance = this;
        // AppContext gets the real Application here, before onCreate, and
        // NetworkUtils.updateNetworkState reads it through AppContext.getApplicationContext.
        AppContext.init(application);
    }

    public static VLApplication instance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only activities created after this registration are tracked.
        registerActivityLifecycleCallbacks(activityTracker);
        // The first broadcast received only seeds the stored state in NetworkUtils; later ones
        // report changes.
        getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkUtils.updateNetworkState();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public VLModelManager getModelManager() {
        return modelManager;
    }

    public <T> T getModel(Class<T> modelClass) {
        return modelManager.getModel(modelClass);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** The activity last resumed, null when none is shown. */
    private VLHttpClient httpClient;

    /** The file downloader of the VL screens (the update checker's APK download). */
    public synchronized VLHttpClient getHttpClient() {
        // The method is synchronized, so two threads cannot each make a client; every later call
        // returns the same one.
        if (httpClient == null) {
            httpClient = new VLHttpClient();
        }
        return httpClient;
    }

    /** The activity last resumed, null when none is shown or it is not one of the VL screens. */
    public VLActivity getCurrentActivity() {
        // currentActivity is cleared on destroy, not on pause, so a paused or stopped screen can
        // still be returned.
        return currentActivity instanceof VLActivity ? (VLActivity) currentActivity : null;
    }

    /** Finishes every activity of the app except the given one (which may be null). */
    public void finishAllActivies(Activity except) {
        // Example: with stack A, B, C and except B, A and C are finished; a null except finishes
        // all three.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != except) {
                activity.finish();
            }
        }
    }

    /** Finishes the activities above the first one of the stack. */
    public void popToRootActivity() {
        List<Activity> stack = new ArrayList<>(activities);
        // Stops at index 1, so index 0, the oldest tracked activity, is kept; an empty or
        // single-entry list finishes nothing.
        for (int i = stack.size() - 1; i > 0; i--) {
            stack.get(i).finish();
        }
    }

    /**
     * Finishes the activities above the topmost one of the given class; false, finishing nothing,
     * when the stack holds none.
     */
    public boolean popToActivityWithCheckName(Class<? extends Activity> activityClass) {
        List<Activity> stack = new ArrayList<>(activities);
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Exact class match, so a subclass of activityClass does not count. Example: stack A,
            // B, A, C searched for A matches the upper A and finishes only C.
            if (stack.get(i).getClass() == activityClass) {
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).finish();
                }
                return true;
            }
        }
        return false;
    }

    private DisplayMetrics metrics() {
        return getResources().getDisplayMetrics();
    }

    public int screenWidth() {
        // Pixel values from the display metrics of the app's resources, read anew on each call.
        return metrics().widthPixels;
    }

    public int screenHeight() {
        return metrics().heightPixels;
    }

    public float screenDensity() {
        return metrics().density;
    }

    private final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Added on create and removed on destroy, so the list runs from the oldest to the
            // newest tracked activity.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Kept through pause and stop; only another resume or the destroy of this same
            // activity replaces it.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    };
}
