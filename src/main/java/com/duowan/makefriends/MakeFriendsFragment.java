/*
 * A support fragment, tied to RxLifecycle, that calls init on the application singleton each time
 * it is created. It logs its own creation and the teardown of its view.
 */
package com.duowan.makefriends;

import android.os.Bundle;

import com.duowan.makefriends.framework.slog.SLog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class MakeFriendsFragment  extends RxFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragment is already attached when the application's
        // init is called.
        MakeFriendsApplication.instance().init();
        SLog.info("MakeFriendsFragment", "->" + "MakeFriendsFragment onCreate ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SLog.info("MakeFriendsFragment", "->" + "MakeFriendsFragment onDestroyView ");
    }
}
