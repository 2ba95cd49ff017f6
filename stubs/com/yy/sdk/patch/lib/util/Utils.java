/*
 * Stand-in for the maker's patch SDK helpers (com.yy.sdk, not served): ScreenState calls back once
 * when the screen next turns off.
 */
package com.yy.sdk.patch.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Utils {

    public static class ScreenState {

        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff listener) {
            final Context appContext = context.getApplicationContext();
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    appContext.unregisterReceiver(this);
                    listener.onScreenOff();
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
