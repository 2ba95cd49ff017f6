/*
 * Registers CommonUiModule on a WebView through WeblinkInterface, then calls it the way page
 * script would, through the Bridge object exposed as "weblink". The "toast" call is checked with
 * ShadowToast, and the "time" call by the javascript: URL loaded back into the page, which names
 * the callback passed as the fourth argument.
 */
package com.duowan.makefriends.weblinkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import info.itvincent.weblink.WeblinkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUiModuleTest {

    @Test
    public void aPageShowsAToastAndReadsTheTime() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new WeblinkInterface(webView).init().addModule(CommonUiModule.INSTANCE);
        WeblinkInterface.Bridge bridge = (WeblinkInterface.Bridge) shadowOf(webView).getJavascriptInterface("weblink");

        // The callback name is empty here, so only the toast is checked; "isLong":true must give
        // LENGTH_LONG.
        bridge.invoke("CommonUi", "toast", "{\"text\":\"saved\",\"isLong\":true}", "");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Taken before the call so the returned millisecond value can be bounded on both sides.
        long before = System.currentTimeMillis();
        bridge.invoke("CommonUi", "time", "", "onTime");
        // The answer is read only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onTime({\"value\":"));
        // Cuts off the prefix and the closing "})", two characters; for
        // "javascript:onTime({\"value\":12345})" this leaves "12345".
        long value = Long.parseLong(js.substring("javascript:onTime({\"value\":".length(), js.length() - 2));
        assertTrue(value >= before && value <= System.currentTimeMillis());
    }
}
