package com.yy.udbauth.ui.tools;

import com.yy.udbauth.ui.fragment.FindMyPasswordFragment;
import com.yy.udbauth.ui.fragment.RegisterFragment;

/**
 * Stand-in for the UDB auth UI's SMS countdown helper (missing piece): once a flow has ended, the
 * "get SMS code" buttons of the register and find-password pages start free again.
 */
public class CountdownHelper {
    public static void resetCountdown() {
        RegisterFragment.smsSendTime = 0;
        FindMyPasswordFragment.lastSmsSendTime = 0;
    }

    public static void cancelCountdown() {
        resetCountdown();
    }
}
