/*
 * Ties every screen's registration with the notification hub to its create/destroy pair and logs
 * both under the concrete subclass name, so a subclass gets observer wiring just by extending it.
 */
package com.duowan.makefriends;

import android.os.Bundle;
import android.view.Window;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLActivity;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * Base of the app's screens. While a screen exists it is an observer of the NotificationCenter, so
 * the callback interfaces it implements are called when the app announces them.
 */
public class MakeFriendsActivity extends VLActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        SLog.info("MakeFriendsActivity", "%s onCreate", getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Removal comes before super.onDestroy so the center no longer holds this screen as an
        // observer while it is torn down.
        NotificationCenter.INSTANCE.removeObserver(this);
        SLog.info("MakeFriendsActivity", "%s onDestroy", getClass().getSimpleName());
        super.onDestroy();
    }

    /**
     * Window mode flags, set before onCreate: 0x01 shows the screen without a title bar.
     */
    public void setWindowMode(int mode) {
        // Other bits are ignored; a mode of 0x03 still only removes the title bar.
        if ((mode & 0x01) != 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
