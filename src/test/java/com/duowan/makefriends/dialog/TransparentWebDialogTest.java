/*
 * Exercises TransparentWebDialog, which loads a page in a static off-screen web view and adds a
 * floating dialog fragment only once the page finishes. The page is opened three ways: from the
 * home screen's ad icon, through showWebDialog directly, and as a queue of two pages where the
 * first fails. The tests read the static "webView" and "webClient" fields by reflection. The X5
 * view holds a system WebView as its first child, and that child's Robolectric shadow gives the
 * loaded URL and the client to call onPageFinished on. tearDown dismisses the dialog and idles the
 * looper after each test.
 */
package com.duowan.makefriends.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.main.fragment.NewRoomsFragment;
import com.duowan.xunhuan.R;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.wrapper.PackHelper;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import nativemap.java.Core;

@RunWith(RobolectricTestRunner.class)
public class TransparentWebDialogTest {

    /**
     * Native event id whose payload, a packed string, is run in the page as JavaScript.
     */
    private static final int ROOM_GIFT_CALL_JS = 99;

    @After
    public void tearDown() {
        TransparentWebDialog.dismissWebDialog();
        // the dialog's dismissal (which frees the shared web view) is handled on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given type, or fails the test with "no" plus the type's
     * name; the dialog and the rooms fragment are found among the activity's fragments this way
     * rather than by tag.
     */
    private static <T> T find(Class<T> type, List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theHomesAdOpensItsPageFloatingAndTheCoresGiftCallRunsInIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Sets up the ad area with a page URL and an icon URL, so the ad icon clicked below opens
        // that page.
        find(NewRoomsFragment.class, home.getSupportFragmentManager().getFragments())
                .showAdArea("https://ad.example/page", "https://ad.example/icon.png", true, false);

        home.findViewById(R.id.ad_icon).performClick();
        // the page loads off screen (the X5 view frames the system's web view) ...
        ViewGroup x5 = ReflectionHelpers.getStaticField(TransparentWebDialog.class, "webView");
        WebView page = (WebView) x5.getChildAt(0);
        assertEquals("https://ad.example/page", shadowOf(page).getLastLoadedUrl());
        // ... and once it has finished, floats over the home
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://ad.example/page");
        shadowOf(Looper.getMainLooper()).idle();
        TransparentWebDialog popup = find(TransparentWebDialog.class, home.getSupportFragmentManager().getFragments());
        // The dialog fragment exists only after onPageFinished has been called and the looper has
        // run.
        assertTrue(popup.getDialog().isShowing());

        PackHelper js = new PackHelper();
        js.writeString("onGiftSent(3)");
        // The packed string is delivered to the page as a javascript: URL once the main looper
        // runs.
        Core.onNativeEvent(ROOM_GIFT_CALL_JS, js.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onGiftSent(3)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aFinishedPageReportsItsPathWithCodeZero() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The URL includes a query so that the check below shows the reported uri drops it along
        // with the scheme.
        String url = "https://act.yy.com/event/index.html?from=room";
        TransparentWebDialog.showWebDialog(url, false);
        ViewGroup x5 = ReflectionHelpers.getStaticField(TransparentWebDialog.class, "webView");
        WebView page = (WebView) x5.getChildAt(0);
        // The SDK's list may already hold events, so the count is taken first and the new report
        // is read at index before.
        int before = HiidoSDK.instance().getEvents().size();

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        List<HiidoSDK.Event> events = HiidoSDK.instance().getEvents();
        assertEquals(before + 1, events.size());
        StatisContent report = events.get(before).content;
        // A finished page reports this scode with code "0", and its uri is the host plus the path.
        assertEquals("50192", report.get("scode"));
        assertEquals("act.yy.com/event/index.html", report.get("uri"));
        assertEquals("0", report.get("code"));
    }

    @Test
    public void aFailedPageStaysHiddenWhileTheNextQueuedPageLoads() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TransparentWebDialog.showWebDialog("https://act.yy.com/a.html", false);
        // The second call queues b.html behind a.html, which is still loading.
        TransparentWebDialog.showWebDialog("https://act.yy.com/b.html", false);
        // Read before the error, because the error switches the field to the queued page's view.
        ViewGroup first = ReflectionHelpers.getStaticField(TransparentWebDialog.class, "webView");
        WebView failedPage = (WebView) first.getChildAt(0);
        // The shared static client receives onReceivedError with the X5 view, while onPageFinished
        // goes to the client on the system view's shadow.
        WebViewClient client = ReflectionHelpers.getStaticField(TransparentWebDialog.class, "webClient");

        // the first page fails, the queued one starts, and then the failed page reports its end
        client.onReceivedError((com.tencent.smtt.sdk.WebView) first, -2, "net::ERR_FAILED", "https://act.yy.com/a.html");
        ViewGroup second = ReflectionHelpers.getStaticField(TransparentWebDialog.class, "webView");
        WebView nextPage = (WebView) second.getChildAt(0);
        assertEquals("https://act.yy.com/b.html", shadowOf(nextPage).getLastLoadedUrl());
        // The failed page's late finish must not make the dialog float.
        shadowOf(failedPage).getWebViewClient().onPageFinished(failedPage, "https://act.yy.com/a.html");
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof TransparentWebDialog);
        }

        // Only the queued page's finish adds the floating dialog.
        shadowOf(nextPage).getWebViewClient().onPageFinished(nextPage, "https://act.yy.com/b.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(TransparentWebDialog.class, home.getSupportFragmentManager().getFragments()).getDialog().isShowing());
    }
}
