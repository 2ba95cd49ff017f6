package com.yy.platform.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YYServiceCoreTest {

    @Test
    public void withoutTheNativeLibraryInitGivesAChannelThatStaysDisconnected() {
        IChannel channel = YYServiceCore.init(RuntimeEnvironment.getApplication(), 42L, "user", null, null);

        assertNotNull(channel);
        assertSame(channel, YYServiceCore.getInstance());
        assertEquals(Channel.STATUS_DISCONNECTED, channel.getChannelStatus());
        assertEquals(0, YYServiceCore.deInit());
        assertEquals(-2, YYServiceCore.deInit());
    }
}
