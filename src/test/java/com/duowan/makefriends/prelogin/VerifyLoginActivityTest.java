/*
 * Drives the picture-code round trip on the login screen. A native event carrying a
 * VerifyCodeReceivedData is fed into Core while LoginActivity is up. The started intent must name
 * VerifyLoginActivity, and that activity is then built from the same intent. Typing a code and
 * tapping submit must record a native call under 53 whose packed strings are the typed code, the
 * id and the context, in that order.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class VerifyLoginActivityTest {

    @Test
    public void aPictureCodeAskedAtLoginIsAnsweredOnItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Types.VerifyCodeReceivedData asked = new Types.VerifyCodeReceivedData();
        asked.theId = "id-1";
        asked.imageCodePath = "";
        asked.context = "ctx-1";
        asked.reason = "";
        PackHelper event = new PackHelper();
        event.writePackable(asked);
        Core.onNativeEvent(60, event.toByteArray());
        // The event's handling is posted to the main looper, so the looper must be drained before
        // the started activity can be read from the shadow.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
        VerifyLoginActivity verify = Robolectric.buildActivity(VerifyLoginActivity.class, next).setup().get();
        ((EditText) verify.findViewById(R.id.verifyCodeInput)).setText("x7k2");
        verify.findViewById(R.id.btn_submit).performClick();

        // lastCall gives the newest recorded call under 53; a null here means the submit tap sent
        // nothing.
        ShadowCore.Call call = ShadowCore.lastCall(53);
        assertNotNull(call);
        UnPackHelper answer = new UnPackHelper(ByteBuffer.wrap(call.data));
        // The answer is read back in pack order: the typed code, then theId, then context. If the
        // sender changes its field order, these reads fail.
        assertEquals("x7k2", answer.readString());
        assertEquals("id-1", answer.readString());
        assertEquals("ctx-1", answer.readString());
    }
}
