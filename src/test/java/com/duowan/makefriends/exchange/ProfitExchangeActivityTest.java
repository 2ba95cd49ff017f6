/*
 * Checks the revenue screen against a local HTTPS mock server. The test points the app's HTTP host
 * setting at the server and swaps the process-wide HTTPS defaults to the server's certificate. It
 * then polls the main looper until the amount appears and checks each text field. Last, it taps
 * exchange and expects a toast refusing the withdrawal; tearDown puts the saved HTTPS defaults
 * back.
 */
package com.duowan.makefriends.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.pushsvc.FakePushGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ProfitExchangeActivityTest {

    /**
     * A new server per test instance; tearDown shuts it down whether or not serveHttps ran.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Saved by serveHttps before it replaces the defaults; it stays null when a test serves plain
     * HTTP, and tearDown then leaves the defaults alone.
     */
    private SSLSocketFactory defaultFactory;
    private HostnameVerifier defaultVerifier;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        if (defaultFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
        }
    }

    /** The server answers over HTTPS with the push gateway's test certificate, which the app's connections trust. */
    private void serveHttps() throws Exception {
        // These must be read before the overrides below, or tearDown would restore the test's own
        // factory and leak it into later tests in the same process.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLContext ssl = FakePushGateway.sslContext();
        server.useHttps(ssl.getSocketFactory(), false);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Host names are matched exactly against the server's, so any other host fails
        // verification for the rest of the test.
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> hostname.equals(server.getHostName()));
    }

    @Test
    public void theRevenueShowsAndTooFewRedDiamondsCannotBeWithdrawn() throws Exception {
        // The expected texts below follow from these fields: rmbAmount is shown verbatim, amount
        // 5200 as the red diamond count, income 12500 as "12.5元" (12500 / 1000), and pageNotice as
        // the tip.
        String revenue = "{\"code\":1,\"msg\":\"\",\"data\":{\"amount\":5200,\"income\":12500,\"settleAmount\":3.5,"
                + "\"pageNotice\":\"每月5日结算\",\"rmbAmount\":\"52.00\",\"taxRate\":\"20\"}}";
        // Each request to MockWebServer takes one queued response, so the body is queued twice to
        // answer a second fetch of the same data.
        server.enqueue(new MockResponse().setBody(revenue));
        server.enqueue(new MockResponse().setBody(revenue));
        // HTTPS has to be set up before start, because useHttps only affects connections accepted
        // after the server is listening.
        serveHttps();
        server.start();
        // commit is synchronous, so the host is stored before the activity is built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("host", server.getHostName() + ":" + server.getPort()).commit();

        ProfitExchangeActivity activity = Robolectric.buildActivity(ProfitExchangeActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tv_money_count);
        // Polls for up to about 3 s (300 × 10 ms), idling the main looper so that a result posted
        // from the network thread can fill the amount view.
        for (int i = 0; i < 300 && money.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The app's request goes to /xh/account_revenue_info with a query string, so only the
        // prefix is compared.
        assertTrue(server.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/xh/account_revenue_info?"));
        assertEquals("52.00", money.getText().toString());
        assertEquals("5200", ((TextView) activity.findViewById(R.id.tv_total_red_diamond_count)).getText().toString());
        assertEquals("上次提现：12.5元", ((TextView) activity.findViewById(R.id.tv_last_geted_money)).getText().toString());
        assertEquals("每月5日结算", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());

        // 5200 red diamonds is below the 100000 that the expected toast names, so the click should
        // be refused with a toast.
        activity.findViewById(R.id.btn_exchange_money).performClick();
        assertEquals("红钻不足100000，暂不能提现", ShadowToast.getTextOfLatestToast());
    }
}
