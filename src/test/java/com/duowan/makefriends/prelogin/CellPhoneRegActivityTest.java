/*
 * Drives the phone registration screen against a UdbServerStandIn on a local port, which UdbConfig
 * is pointed at before each test. The screen checks the number itself, then sends a JSON request
 * whose uri names the SMS-code request. It moves on or shows a toast depending on the resCode the
 * server answers. Requests and replies go through a socket, so the helpers idle the main looper
 * and wait in short steps until a request or a started activity shows up. tearDown closes the
 * server after every test.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.common.web.WebActivity;

import com.duowan.xunhuan.R;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbServerStandIn;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CellPhoneRegActivityTest {

    private UdbServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new UdbServerStandIn();
        // With debug on, UdbConfig is given the local address and the server's own port.
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1");
        UdbConfig.INSTANCE.setDebugPort(server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Up to 400 rounds of an idle and a 50 ms sleep, about 20 s; it returns null if no activity
     * was started.
     */
    private Intent awaitNextActivity(CellPhoneRegActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    /**
     * Idles the main looper between waits of up to 50 ms on the server, 400 times at most; null
     * means no request arrived.
     */
    private JSONObject awaitRequest() throws Exception {
        JSONObject request = null;
        for (int i = 0; i < 400 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(50);
        }
        return request;
    }

    @Test
    public void aNewNumberGetsItsSmsCodeAndGoesOnToThePasswordStep() throws Exception {
        CellPhoneRegActivity activity = Robolectric.buildActivity(CellPhoneRegActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phonenuminput)).setText("13900000002");
        activity.findViewById(R.id.btn_nextStep).performClick();

        JSONObject request = awaitRequest();
        assertEquals("UdbSendSmsReq4Reg", request.getString("uri"));
        // No activity is started before the server has answered.
        assertNull(shadowOf(activity).getNextStartedActivity());

        UdbProtoParser.UDBSendSmscodeRes4Reg sent = new UdbProtoParser.UDBSendSmscodeRes4Reg();
        sent.resCode = SendSmsCode4RegAck.SUCCESS;
        // A SUCCESS resCode is what lets the screen go on to SetPasswordActivity with the number
        // and step 2.
        server.answer(sent);
        Intent next = awaitNextActivity(activity);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000002", next.getStringExtra("phone"));
        assertEquals(2, next.getIntExtra("step", 0));

        // the code step tells where the code went, the number in its own colour
        SetPasswordActivity codeStep = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        // Half a second of looper time lets the code step fill in its notice before it is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        String notice = ((TextView) codeStep.findViewById(R.id.tv_smsOk)).getText().toString();
        assertTrue(notice, notice.contains("13900000002"));
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        CellPhoneRegActivity activity = Robolectric.buildActivity(CellPhoneRegActivity.class).setup().get();
        activity.findViewById(R.id.tv_protocol).performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // outside a room the page gets no room id
        assertEquals("https://terms.example/license.html?xhWebToken=", page.getStringExtra("url"));
    }

    @Test
    public void aNumberThatIsNoMobileOrIsRegisteredStaysOnThePageWithWhy() throws Exception {
        CellPhoneRegActivity activity = Robolectric.buildActivity(CellPhoneRegActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phonenuminput)).setText("23900000000");
        // This number is refused on the screen itself. The toast names a wrong number, and the
        // server sees no request within 300 ms.
        activity.findViewById(R.id.btn_nextStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.prelogin_wrong_cellphone_num), toastText());
        assertNull(server.takeRequest(300));

        ((EditText) activity.findViewById(R.id.phonenuminput)).setText("13900000000");
        activity.findViewById(R.id.btn_nextStep).performClick();
        JSONObject request = awaitRequest();
        assertEquals("UdbSendSmsReq4Reg", request.getString("uri"));
        UdbProtoParser.UDBSendSmscodeRes4Reg sent = new UdbProtoParser.UDBSendSmscodeRes4Reg();
        // RE_REGISTER keeps the screen in place and shows a second toast saying the account is
        // registered.
        sent.resCode = SendSmsCode4RegAck.RE_REGISTER;
        server.answer(sent);
        // Waits for the second toast, since the first one came from the refused number.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("账户已经被注册", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The toasts use their own layout, so the text is read from its tv_toast view.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
