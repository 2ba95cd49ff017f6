package com.duowan.makefriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.vl.VLApplication;
import com.yy.httpproxy.ProxyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;

@RunWith(RobolectricTestRunner.class)
public class PushModelTest {

    @Test
    public void aConnectWhileLoggedOutUnbindsTheDeviceFromTheOldChannel() {
        PushModel model = VLApplication.instance().getModel(PushModel.class);
        int before = ProxyClient.requests().size();

        model.onConnect("12345", Collections.<String>emptySet());

        List<Map<String, String>> requests = ProxyClient.requests();
        assertEquals(before + 1, requests.size());
        assertTrue(requests.get(before).isEmpty());
    }

    @Test
    public void aConnectAlreadyBoundToMyUidAsksNothing() {
        PushModel model = VLApplication.instance().getModel(PushModel.class);
        int before = ProxyClient.requests().size();

        model.onConnect(Long.toString(NativeMapModel.myUid()), Collections.<String>emptySet());

        assertEquals(before, ProxyClient.requests().size());
    }
}
