package com.yy.platform.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YYServiceCoreTest {

    @Test
    public void initBindsAChannelThatReportsItIsConnectingAndDeInitReleasesIt() throws Exception {
        final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
        final CountDownLatch twoStatuses = new CountDownLatch(2);
        IChannel channel = YYServiceCore.init(RuntimeEnvironment.getApplication(), 42L, "user", null,
                new IChannelListener.IChannelStatusNotify() {
                    @Override
                    public void onStatus(int status) {
                        statuses.add(status);
                        twoStatuses.countDown();
                    }
                });

        assertSame(channel, YYServiceCore.getInstance());
        assertTrue(twoStatuses.await(30, TimeUnit.SECONDS));
        assertEquals(Channel.STATUS_CONNECTING, (int) statuses.get(1));
        assertEquals(0, YYServiceCore.deInit());
        assertEquals(-2, YYServiceCore.deInit());
    }
}
