package com.yy.udbauth;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthSDKTest {

    @Test
    public void initHandsTheDeviceInfoToTheNativeLayerOnceAndIdsCarryTheAppId() {
        assertTrue(AuthSDK.init(RuntimeEnvironment.getApplication(), "5060", "app-key", "android", false, ""));
        assertTrue(AuthSDK.isInitialized());
        assertTrue(AuthSDK.init(RuntimeEnvironment.getApplication(), "other", "other-key", "android", false, ""));

        String first = AuthSDK.nextRequestId();
        assertTrue(first.startsWith("5060_"));
        assertTrue(!first.equals(AuthSDK.nextRequestId()));
    }
}
