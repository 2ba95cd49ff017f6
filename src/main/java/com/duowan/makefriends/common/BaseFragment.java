/*
 * Observer registration follows the fragment's life: it is added in onCreate and removed in
 * onDestroy, so callbacks stop once the fragment is destroyed. The handler is made on first use,
 * and its queue is emptied in onDestroy as well.
 */
package com.duowan.makefriends.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.MakeFriendsFragment;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * Base of the app's fragments that take the app's notifications: while it exists the fragment
 * observes the NotificationCenter for the callback interfaces it implements.
 */
public class BaseFragment extends MakeFriendsFragment {

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    /** Whether the fragment has no live screen to show things on (not added, or its activity gone). */
    public boolean isFragmentInvalid() {
        // getActivity is checked for null before isFinishing, so a fragment without an activity
        // gives true before isFinishing is reached.
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    /** A main-thread handler whose pending messages are dropped when the fragment is destroyed. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every callback and message in the queue, whoever posted it.
            handler.removeCallbacksAndMessages(null);
        }
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }
}
