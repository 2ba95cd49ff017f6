/*
 * Loading dialog shown while a channel join runs. It closes itself on the join result or on
 * timeout. It becomes a Transfer observer of join results each time it is shown, and stops when it
 * is dismissed or when its activity is destroyed. On failure or timeout it shows a join-failure
 * toast.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.content.DialogInterface;

import android.support.v4.app.FragmentActivity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.engagement.EngagementCallbacks;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
public class LoadingTip extends LoadingTipBox implements EngagementCallbacks.JoinChannelResultCallback, LoadingTipBox.OnTimeoutListener, DialogInterface.OnDismissListener {
    /**
     * Source of the strings and the toast host, and the same activity passed to the constructor.
     */
    public Context context;

    @Override
    public void showDialog(int key) {
        super.showDialog(key);
        // Registration happens after the dialog is shown, so join results that arrive while it is
        // hidden never reach it.
        Transfer.register(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Transfer.unregister(this);
    }

    @Override
    public void onJoinChannelSuccess(boolean isReconnect) {
        // A reconnect does not close the dialog; only the first successful join does.
        if (!isReconnect) {
            hideDialog();
        }
    }

    @Override
    public void onJoinChannelFailed(int resultCode) {
        StatisticsLogic.getInstance().reportEvent("v2_EnterShowFail_Show");
        hideDialog();
        String msg = this.context.getString(R.string.room_join_fail);
        // Result code 10 uses the server_busy text; every other code keeps room_join_fail.
        if (resultCode == 10) {
            msg = this.context.getString(R.string.server_busy);
        }
        MFToast.makeToast(this.context, 2, msg, 2000).show();
    }

    @Override
    public void onTimeout() {
        hideDialog();
        // The dialog gives up on the pending join by quitting the channel before telling the user
        // it failed.
        SdkWrapper.quitChannel();
        MFToast.makeToast(this.context, 2, this.context.getString(R.string.room_join_fail), 2000).show();
    }

    public LoadingTip(FragmentActivity context) {
        super(context);
        this.context = context;
        setOnDismissListener(this);
        // Unregisters on ON_DESTROY, so the dialog stops getting join results even if the activity
        // dies before onDismiss runs.
        context.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    Transfer.unregister(LoadingTip.this);
                }
            }
        });
    }
}
