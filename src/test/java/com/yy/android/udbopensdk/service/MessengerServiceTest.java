/*
 * Stores a logged-in account with DbUtils, binds MessengerService and sends a message with what 3
 * and a replyTo Messenger, as another app would. Since the reply handler runs on the main looper,
 * one idle delivers the reply, which is then read as an accountList of TransferAccount. The name
 * in transit must differ from the stored one, and CommonUtils.decryptAccount must bring back the
 * name, uid and token.
 */
package com.yy.android.udbopensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void anotherAppAskingForAccountsGetsTheLoggedInOnesEncrypted() throws Exception {
        // The SDK is initialised before anything is inserted.
        OpenUdbSdk.INSTANCE.init(RuntimeEnvironment.getApplication());
        AccountData account = new AccountData();
        account.accountName = "alice";
        account.pwd = "secret";
        account.yyUid = 42L;
        account.accessToken = "token-42";
        // Stored before the service is created, so the account is already there when the request
        // arrives.
        DbUtils.insert(account);
        final List<Message> replies = new ArrayList<Message>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the looper recycles the message once
                // handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });

        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        Message ask = Message.obtain(null, 3);
        ask.replyTo = replyTo;
        // The service's binder is wrapped in a Messenger; idling the main looper then runs the
        // queued handling and the reply.
        new Messenger(service.onBind(new Intent("com.duowan.xunhuan.udb.service"))).send(ask);
        shadowOf(Looper.getMainLooper()).idle();

        List<TransferAccount> sent = (List<TransferAccount>) replies.get(0).getData().getSerializable("accountList");
        // The first account's name must not be "alice", so it does not travel in the clear.
        assertNotEquals("alice", sent.get(0).name);
        // Decrypting the sent list must restore the stored account's name, uid and token.
        AccountData received = CommonUtils.decryptAccount(sent).get(0);
        assertEquals("alice", received.accountName);
        assertEquals(42L, received.yyUid);
        assertEquals("token-42", received.accessToken);
    }
}
