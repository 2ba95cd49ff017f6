/*
 * Tests PreLoginModel, taken from VLApplication, with no login screen involved. A password login
 * must reach the core, and events 4 and 22 must move the login type from anonymous to account and
 * back. A freeze notice (event 87) must be shown once through checkBanDialog. An account record
 * left in cacheaccounts.xml must be sent to the core once and then removed. recorded() fails the
 * test when no call with the given dispatch id was made, and otherwise unpacks that call's
 * payload.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.makefriends.prelogin.account.AccountManager;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PreLoginModelTest {

    /**
     * Asks the application each time, so every test works on whatever PreLoginModel instance it
     * holds.
     */
    private PreLoginModel model() {
        return VLApplication.instance().getModel(PreLoginModel.class);
    }

    private static UnPackHelper recorded(int dispatchId) {
        ShadowCore.Call call = ShadowCore.lastCall(dispatchId);
        assertNotNull("no call " + dispatchId, call);
        return new UnPackHelper(ByteBuffer.wrap(call.data));
    }

    @Test
    public void aPasswordLoginGoesToTheNativeCoreAndItsSuccessEndsTheVisit() {
        PreLoginModel model = model();
        // The model starts anonymous, which is the baseline the changes below are measured
        // against.
        assertEquals(PreLoginModel.LOGIN_TYPE_ANONYMOUS, model.getLoginType());

        model.login("alice", "secret");
        UnPackHelper request = recorded(46);
        assertEquals("alice", request.readString());
        assertEquals("secret", request.readString());

        Core.onNativeEvent(4, new byte[0]);
        assertEquals(PreLoginModel.LOGIN_TYPE_ACCOUNT, model.getLoginType());
        // getState is static, and it must read 1 once event 4 has arrived.
        assertEquals(1, PreLoginModel.getState());

        PackHelper loggedOut = new PackHelper();
        // Event 22 carries one packed boolean; false must put the login type back to anonymous.
        loggedOut.writeBoolean(false);
        Core.onNativeEvent(22, loggedOut.toByteArray());
        assertEquals(PreLoginModel.LOGIN_TYPE_ANONYMOUS, model.getLoginType());
    }

    @Test
    public void aFreezeIsToldOnceWithItsReason() {
        PreLoginModel model = model();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Types.SAccountFreezeInfo info = new Types.SAccountFreezeInfo();
        info.freezeEndTime = 1700000000L;
        info.freezeReason = "spam";
        PackHelper event = new PackHelper();
        event.writePackable(info);
        Core.onNativeEvent(87, event.toByteArray());
        // Event 87's payload is a packed SAccountFreezeInfo, and receiving it must set isFreeze.
        assertTrue(model.isFreeze());

        model.checkBanDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.fw_message_box_message)).getText().toString();
        assertTrue(text, text.contains("spam"));
        // Showing the dialog clears the freeze flag, so the second checkBanDialog below shows
        // nothing and the latest dialog stays the same object.
        assertFalse(model.isFreeze());

        model.checkBanDialog(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // With the UDB ban flag set, checkBanDialog must show the prelogin_account_banned text
        // rather than a freeze reason.
        model.setUDBBanned(true);
        model.checkBanDialog(activity);
        Dialog banned = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prelogin_account_banned),
                ((TextView) banned.findViewById(R.id.fw_message_box_message)).getText().toString());
    }

    @Test
    public void anOldClientsLoginRecordIsKeptAndHandedToTheNativeCoreOnce() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // The record is written in the parent of the cache directory, which is the app's data
        // directory.
        File record = new File(cacheDir.getParentFile(), "cacheaccounts.xml");
        FileWriter writer = new FileWriter(record);
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><user uid=\"4242\" name=\"oldbob\" pass=\"0a1b\" portraiturl=\"\" thirdparty=\"0\" token=\"\"/>");
        writer.close();
        // Setting the private static instance to null means the next autoLogin does not reuse an
        // AccountMigrateModel left by an earlier test.
        Field instance = AccountMigrateModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        model().autoLogin();

        // Call 40 carries the old account as one JSON string holding its name and pass.
        String json = recorded(40).readString();
        assertTrue(json, json.contains("\"name\":\"oldbob\"") && json.contains("\"pass\":\"0a1b\""));
        assertEquals("oldbob", AccountManager.getInstance().getFirstAccount().account);
        // The file is gone once its account is handed on, which is why the second autoLogin sends
        // call 39 and no call 40.
        assertFalse(record.exists());

        // Clearing the recorded calls lets the second autoLogin be checked on its own.
        ShadowCore.reset();
        model().autoLogin();
        assertNotNull(ShadowCore.lastCall(39));
        assertEquals(null, ShadowCore.lastCall(40));
    }
}
