package com.duowan.makefriends.push.logic;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.framework.portalpref.PortalPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushConfigTest {

    @Test
    public void theNotificationBarReportTimeIsKept() {
        PushConfig config = PortalPref.getPortalPref(RuntimeEnvironment.getApplication()).createProxy(PushConfig.class);

        config.setReportNotificationBarTime(1_700_000_000_000L);

        assertEquals(1_700_000_000_000L, config.getReportNotificationBarTime());
    }
}
