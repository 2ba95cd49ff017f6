package com.duowan.makefriends.framework.moduletransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.duowan.makefriends.common.provider.settings.ISetting;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.context.BackgroundCallback;
import com.duowan.xunhuan.setting.SettingImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    static class Counter implements BackgroundCallback {
        int foreground;

        @Override
        public void onBack2foreground() {
            foreground++;
        }

        @Override
        public void onFore2background() {
        }
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hubHandsOutTheOneImplementationOfAnApi() {
        ISetting setting = Transfer.getHub(ISetting.class);

        assertTrue(setting instanceof SettingImpl);
        assertSame(setting, Transfer.getHub(ISetting.class));
        assertSame(setting, Transfer.getImpl(ISetting.class));
        // onCreate ran once: the implementation reads and writes its preferences
        setting.setTestServer(false);
        // read through the app's typed preferences, the store the implementation writes (bound to
        // the first application of the run, so this holds whichever test made the hub's copy)
        assertTrue(com.duowan.makefriends.common.preference.SharedPreferenceHelper
                .getSharedPreference(com.duowan.xunhuan.setting.config.GlobalPref.class).getFormalServer(false));
        assertFalse(setting.isTestServer());
    }

    @Test
    public void observerProxyReachesEveryRegisteredObserverAndNoneAfterRemoval() {
        Counter first = new Counter();
        Counter second = new Counter();
        Transfer.register(first);
        Transfer.register(second);
        Transfer.register(first);

        Transfer.getObserver(BackgroundCallback.class).onBack2foreground();
        assertEquals(1, first.foreground);
        assertEquals(1, second.foreground);

        Transfer.unregister(first);
        Transfer.getObserver(BackgroundCallback.class).onBack2foreground();
        assertEquals(1, first.foreground);
        assertEquals(2, second.foreground);
        Transfer.unregister(second);
    }
}
