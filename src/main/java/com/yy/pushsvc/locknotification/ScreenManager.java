/*
 * Registers a singleton watcher for screen-off and user-present broadcasts and tracks whether the
 * device is unlocked in unLock. That flag is seeded from the keyguard state when the singleton is
 * built. Each screen-off clears the flag, then on the push thread pool loads the stored LockInfo
 * list from FackDBHelper and hands it to LockNotificationManager for display. An unlock only sets
 * the flag again.
 */
package com.yy.pushsvc.locknotification;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.pushsvc.LockInfo;
import com.yy.pushsvc.LockNotificationManager;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;

import java.util.ArrayList;

public class ScreenManager {
    private static final String TAG = "ScreenManager";
    private static ScreenManager instance;
    private Context context;
    private BroadcastReceiver screenReceiver=new ScreenBroadcastReceiver();
    private boolean unLock;
    private ScreenManager(Context c) {
        try {
            // Uses the application context so the singleton and its registered receiver outlive
            // any Activity or Service passed in.
            if(!(c instanceof Application))
                c=c.getApplicationContext();
            context = c;
            registerResceiver();
            KeyguardManager km= (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // True only when the keyguard is not showing at construction. If anything above
            // throws, unLock stays false.
            unLock=!km.inKeyguardRestrictedInputMode();
        }catch (Throwable e){
            PushLog.inst().log("ScreenManagerScreenManager,erro = " + e);
        }
    }

    /**
     * Synchronising on the class makes concurrent first calls create one instance; later context
     * arguments are ignored.
     */
    public static ScreenManager getInstance(Context ctx) {
        synchronized (ScreenManager.class) {
            if (instance == null) {
                instance = new ScreenManager(ctx);
            }
        }
        return instance;
    }

    private void onScreenOff() {
        unLock=false;
        PushLog.inst().log("ScreenManager,onScreenOff");
        // The database read and the show call run off the broadcast thread and use the stored
        // application context.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LockInfo>  infos=FackDBHelper.getInstance(context).getLockInfos();
                LockNotificationManager.getInstance().showNotification(context, infos);
            }
        });
    }

    /**
     * Only updates the flag; no notification work is done on unlock here.
     */
    private void onUnlockScreen() {
        unLock=true;
        PushLog.inst().log("ScreenManager,onUnlockScreen ");
    }
    private void registerResceiver() {
        try{
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(screenReceiver, filter);
        }catch (Throwable e){
            PushLog.inst().log("ScreenManagerregisterResceiver,erro = " + e);
        }
    }
    public boolean isUnLock() {
        return unLock;
    }

    /**
     * Inner, non-static receiver so it can call the enclosing manager's private handlers. Actions
     * other than screen-off and user-present fall through with no effect.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            try {
                action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    onUnlockScreen();
                }
            }catch (Throwable e){
                PushLog.inst().log("ScreenManager,onReceive(),erro=" + e.toString());
            }

        }
    }
}
