/*
 * Shows and dismisses through the fragment manager's state-loss variants once the host has saved
 * its state, and through the normal path otherwise. Any IllegalStateException that still comes out
 * of show is logged rather than thrown.
 */
package com.duowan.makefriends;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.duowan.makefriends.framework.slog.SLog;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * Base of the app's dialogs: showing or dismissing after the host saved its state loses the
 * state instead of throwing, and while the dialog exists it observes the NotificationCenter for
 * the callback interfaces it implements.
 */
public class SafeDialogFragment extends DialogFragment {

    private static final String TAG = "SafeDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager leaves no host to show in, so the call does nothing.
        if (manager == null) {
            return;
        }
        // After the host saves its state, a normal commit throws. Adding the fragment by hand with
        // commitAllowingStateLoss shows it anyway, but it is not restored if the host is
        // recreated.
        if (manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            return;
        }
        // A manager in another bad state can still throw here; the error is logged and the dialog
        // is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            SLog.error(TAG, "show", e);
        }
    }

    @Override
    public void dismiss() {
        // Without a fragment manager the dialog is not attached, so there is nothing to dismiss.
        if (getFragmentManager() == null) {
            return;
        }
        // dismissAllowingStateLoss avoids the exception that a normal dismiss throws after the
        // state is saved.
        if (isStateSaved()) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
