/*
 * Checks the revenue page against a local MockWebServer. The server's host and port are written
 * into the http_setting preferences before the activity starts, so its request goes there, and the
 * canned JSON fills the page's texts. The answer arrives off the main thread, so the test polls
 * the main looper until the money text fills. It then checks the fields and that a withdrawal
 * below the threshold is refused with a toast.
 */
package com.duowan.makefriends.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.xunhuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ProfitExchangeActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Shuts the server down after each test so its port is freed.
        server.shutdown();
    }

    @Test
    public void theRevenueShowsAndTooFewRedDiamondsCannotBeWithdrawn() throws Exception {
        String revenue = "{\"code\":1,\"msg\":\"\",\"data\":{\"amount\":5200,\"income\":12500,\"settleAmount\":3.5,"
                + "\"pageNotice\":\"每月5日结算\",\"rmbAmount\":\"52.00\",\"taxRate\":\"20\"}}";
        // The same body is queued twice so that a second request also gets an answer; only the
        // first request is checked.
        server.enqueue(new MockResponse().setBody(revenue));
        server.enqueue(new MockResponse().setBody(revenue));
        server.start();
        // commit writes synchronously, so the host is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("host", server.getHostName() + ":" + server.getPort()).commit();

        ProfitExchangeActivity activity = Robolectric.buildActivity(ProfitExchangeActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tv_money_count);
        // Polls up to 300 times at 10 ms, about 3 s, running main-looper work each round, until
        // the money text is no longer empty.
        for (int i = 0; i < 300 && money.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.takeRequest().getPath().startsWith("/xh/account_revenue_info?"));
        assertEquals("52.00", money.getText().toString());
        // amount 5200 shows as is, while income 12500 shows as 12.5 yuan, that is, divided by
        // 1000.
        assertEquals("5200", ((TextView) activity.findViewById(R.id.tv_total_red_diamond_count)).getText().toString());
        assertEquals("上次提现：12.5元", ((TextView) activity.findViewById(R.id.tv_last_geted_money)).getText().toString());
        assertEquals("每月5日结算", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());

        // With 5200 red diamonds, which is below 100000, the tap only shows the refusal toast.
        activity.findViewById(R.id.btn_exchange_money).performClick();
        assertEquals("红钻不足100000，暂不能提现", ShadowToast.getTextOfLatestToast());
    }
}
