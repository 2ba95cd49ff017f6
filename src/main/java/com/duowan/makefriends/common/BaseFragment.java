package com.duowan.makefriends.common;

import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsFragment;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * Base of the app's fragments that take the app's notifications: while it exists the fragment
 * observes the NotificationCenter for the callback interfaces it implements.
 */
public class BaseFragment extends MakeFriendsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    /** Whether the fragment has no live screen to show things on (not added, or its activity gone). */
    public boolean isFragmentInvalid() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }
}
