/*
 * Registers a DeviceModule on a fresh WebView and calls its methods through the "weblink" Bridge,
 * checking both the string each call returns and the javascript: URL loaded back into the page.
 * The first test sets the carrier name and an active Wi-Fi network on Robolectric's shadows, then
 * reads carrier, network and system values. The second shows that an unknown method gets an error
 * answer and no callback at all.
 */
package com.duowan.makefriends.weblinkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import info.itvincent.weblink.WeblinkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceModuleTest {

    /**
     * Builds a new DeviceModule each time, so no module state carries over between tests.
     */
    private WebView pageWithDeviceModule() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new WeblinkInterface(webView).init().addModule(new DeviceModule());
        return webView;
    }

    /**
     * Every call goes to the "device" module with empty parameters and the callback name
     * "onDevice"; the returned string is the answer the bridge gives at once.
     */
    private static String call(WebView webView, String method) {
        WeblinkInterface.Bridge bridge = (WeblinkInterface.Bridge) shadowOf(webView).getJavascriptInterface("weblink");
        return bridge.invoke("device", method, "", "onDevice");
    }

    @Test
    public void aPageReadsTheCarrierAndTheNetworkOfTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Set before any call so that the module's reads see "CMCC" as the operator name.
        shadowOf(telephony).setNetworkOperatorName("CMCC");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is what the test expects to read back as networkStatus "2".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebView webView = pageWithDeviceModule();

        // Numeric answers come back bare ("1", "2"), while text answers come back JSON-quoted,
        // such as "\"中国移动\"" for the operator "CMCC".
        assertEquals("1", call(webView, "carrier"));
        assertEquals("\"中国移动\"", call(webView, "carrierName"));
        assertEquals("2", call(webView, "networkStatus"));
        assertEquals("\"Android\"", call(webView, "systemName"));
        // Only the last loaded URL is checked, so it holds the systemName answer wrapped in single
        // quotes: javascript:onDevice('"Android"').
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onDevice('\"Android\"')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anUnknownDeviceCallIsRefusedWithoutACallback() {
        WebView webView = pageWithDeviceModule();

        // The unknown method "battery" gets the code -1 JSON at once, and since no URL is ever
        // loaded, the last loaded URL stays null.
        assertEquals("{\"code\":-1,\"msg\":\"not find!\"}", call(webView, "battery"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
