package com.yy.udbauth;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native udbauth-shared library under the Robolectric host (registered in
 * robolectric.properties): setUdbInfo takes the device info and succeeds; sendRequest records the
 * request that the library would send to the UDB auth server (not rebuilt). The server's answer
 * comes in as an event through AuthUI.onAuthEvent. The other native methods keep the host's
 * defaults.
 */
@Implements(AuthJNI.class)
public class ShadowAuthJNI {
    private static final List<byte[]> requests = new CopyOnWriteArrayList<byte[]>();

    @Implementation
    protected static boolean setUdbInfo(byte[] info) {
        return info != null;
    }

    @Implementation
    protected static void sendRequest(byte[] dataInfo) {
        requests.add(dataInfo);
    }

    /** The requests sent so far, as AuthRequest marshalled them. */
    public static List<byte[]> getRequests() {
        return requests;
    }
}
