/*
 * On each broadcast, checks whether a network is available and tells NetworkChangeCallbacks
 * observers. When connected, it then also fires the room re-entry callback.
 */
package com.duowan.makefriends.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.util.NetworkUtils;
import com.yy.androidlib.util.notification.NotificationCenter;

public class NetworkBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connect = NetworkUtils.isNetworkAvailable(context);
        NotificationCenter.INSTANCE.getObserver(NetworkChangeCallbacks.class).onNetWorkStateChanged(connect);
        if (connect) {
            NotificationCenter.INSTANCE.getObserver(RoomCallbacks.OnEnterRoomAgain.class).onEnterRoomAgainConnect();
        }
    }
}
