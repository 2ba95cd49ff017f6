/*
 * Keeps a single process-wide screen watcher that registers for screen-off and user-present
 * broadcasts. It tracks whether the device is unlocked in unLock, seeded from the keyguard state
 * at construction. Each screen-off clears the flag. Each unlock sets it and passes the entity held
 * by ScreenCache to FackManager to be shown.
 */
package com.yy.pushsvc.facknotification;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.pushsvc.FackManager;
import com.yy.pushsvc.core.log.PushLog;

public class ScreenManager {
    private static final String TAG = "ScreenManager";
    private static ScreenManager instance;
    private Context context;
    /**
     * Created when the field is initialised, so it already exists when the constructor registers
     * it.
     */
    private BroadcastReceiver screenReceiver=new ScreenBroadcastReceiver();
    private boolean unLock;
    private ScreenManager(Context c) {
        try {
            // Any non-Application context is swapped for the application context, so the
            // long-lived singleton and its registered receiver are not tied to a shorter-lived
            // component.
            if(!(c instanceof Application))
                c=c.getApplicationContext();
            context = c;
            // Registration runs before the keyguard query. If the query throws, the receiver stays
            // registered and unLock keeps its default of false.
            registerResceiver();
            KeyguardManager km= (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // inKeyguardRestrictedInputMode is true while the keyguard is shown, so unLock starts
            // true only when the screen is not locked.
            unLock=!km.inKeyguardRestrictedInputMode();
        }catch (Throwable e){
            PushLog.inst().log("ScreenManagerScreenManager,erro = " + e);
        }
    }

    /**
     * The class lock lets concurrent first calls build just one instance. The context passed on
     * later calls is ignored.
     */
    public static ScreenManager getInstance(Context ctx) {
        synchronized (ScreenManager.class) {
            if (instance == null) {
                instance = new ScreenManager(ctx);
            }
        }
        return instance;
    }

    private void onUnlockScreen() {
        unLock=true;
        PushLog.inst().log("ScreenManager,onUnlockScreen ");
        // Whatever ScreenCache returns for this context is passed straight on, with the flag
        // argument set to true.
        NotificationEntity entity=ScreenCache.getInstance().getEntity(context);
        FackManager.getInstance().showNotification(context,entity,true);

    }

    public void onScreenOff() {
        unLock=false;
        PushLog.inst().log("ScreenManager,onScreenOff");
    }
    private void registerResceiver() {
        try{
            PushLog.inst().log("ScreenManager,registerResceiver");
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
     * Non-static, so it calls the enclosing manager's handlers directly. The private constructor
     * means only the field initialiser creates it.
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
