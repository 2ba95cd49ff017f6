/*
 * Exercises PushModel.onConnect, which receives the uid the push channel reports as bound and may
 * send a request through ProxyClient. Each test counts ProxyClient's recorded requests before the
 * call and looks only at the ones added after it. tearDown resets ShadowCore so values held by one
 * test do not carry into the next.
 */
package com.duowan.makefriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.vl.VLApplication;
import com.yy.httpproxy.ProxyClient;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class PushModelTest {

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    @Test
    public void aConnectWhileLoggedOutUnbindsTheDeviceFromTheOldChannel() {
        PushModel model = VLApplication.instance().getModel(PushModel.class);
        // ProxyClient.requests() keeps growing across calls, so only the growth after onConnect
        // belongs to this call.
        int before = ProxyClient.requests().size();

        // A bound uid while logged out must add exactly one request, and its parameter map must be
        // empty.
        model.onConnect("12345", Collections.<String>emptySet());

        List<Map<String, String>> requests = ProxyClient.requests();
        assertEquals(before + 1, requests.size());
        assertTrue(requests.get(before).isEmpty());
    }

    @Test
    public void aConnectAlreadyBoundToMyUidAsksNothing() {
        PushModel model = VLApplication.instance().getModel(PushModel.class);
        int before = ProxyClient.requests().size();

        // When the bound uid equals NativeMapModel.myUid(), no request is added.
        model.onConnect(Long.toString(NativeMapModel.myUid()), Collections.<String>emptySet());

        assertEquals(before, ProxyClient.requests().size());
    }

    @Test
    public void aReconnectAfterManyBoundSessionsStillBindsMyUid() {
        PushModel model = VLApplication.instance().getModel(PushModel.class);
        PackHelper loggedIn = new PackHelper();
        loggedIn.writeBoolean(true);
        // A true, the string "token-1" and the int 5 are held under 59, 84 and 117 before myUid()
        // is read, so myUid is taken with these values in place.
        ShadowCore.hold(59, loggedIn.toByteArray());
        PackHelper token = new PackHelper();
        token.writeString("token-1");
        ShadowCore.hold(84, token.toByteArray());
        PackHelper uid = new PackHelper();
        uid.writeInt(5);
        ShadowCore.hold(117, uid.toByteArray());
        String myUid = Long.toString(NativeMapModel.myUid());
        // Five rounds each pair an unbound connect with one bound to myUid. The later unbound
        // connect must still send a bind, so the earlier rounds must not suppress it.
        for (int i = 0; i < 5; i++) {
            model.onConnect(null, Collections.<String>emptySet());
            model.onConnect(myUid, Collections.<String>emptySet());
        }
        int before = ProxyClient.requests().size();

        model.onConnect(null, Collections.<String>emptySet());

        // The first request added after the count must carry myUid under "uid".
        assertEquals(myUid, ProxyClient.requests().get(before).get("uid"));
    }
}
