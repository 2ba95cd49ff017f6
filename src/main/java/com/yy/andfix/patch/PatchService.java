/*
 * Runs the isolated patch work once: the first start command that carries an intent reads the ID,
 * version, market and UID extras written by runPatch and passes them to runPatchIsolated, and
 * later commands are ignored. A missing ID extra defaults to 0.
 */
package com.yy.andfix.patch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PatchService extends Service {

    public static final String APP_ID_KEY = "APPID";
    public static final String APP_VERSION_KEY = "APP_VERSION";
    public static final String APP_MARKET_KEY = "APP_MARKET";
    public static final String APP_UID_KEY = "APP_UID";

    private static boolean started = false;

    public PatchService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it is used only through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started && intent != null) {
            started = true;
            int appId = intent.getIntExtra(APP_ID_KEY, 0);
            String appVersion = intent.getStringExtra(APP_VERSION_KEY);
            String appMarket = intent.getStringExtra(APP_MARKET_KEY);
            String appUid = intent.getStringExtra(APP_UID_KEY);
            PatchManager.runPatchIsolated(this, appId, appVersion, appMarket, appUid);
        }
        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it.
        return Service.START_NOT_STICKY;
    }
}
