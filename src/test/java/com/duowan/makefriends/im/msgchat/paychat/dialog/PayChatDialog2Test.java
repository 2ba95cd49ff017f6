/*
 * Shows the pay-chat dialog with a parameter object and checks its texts and its confirm button.
 * The dialog is found by its tag after the main looper has run the fragment transaction. Pressing
 * sure must notify IMsgViewCallback observers once through NotificationCenter and also dismiss the
 * dialog. The observer is registered before the dialog is shown and removed at the end, because
 * the notification center is shared across tests.
 */
package com.duowan.makefriends.im.msgchat.paychat.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.im.callback.IMsgCallbacksKt;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.im.msgchat.paychat.data.PayDialog2Param;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayChatDialog2Test {

    @Test
    public void showsTheTextsAndSureOpensTheGiftPanel() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Long> giftViews = new ArrayList<>();
        IMsgCallbacksKt.IMsgViewCallback observer = new IMsgCallbacksKt.IMsgViewCallback() {
            @Override
            public void onShowGiftView(long uid) {
                giftViews.add(uid);
            }
        };
        NotificationCenter.INSTANCE.addObserver(observer);

        PayChatDialog2.Companion.show(activity, activity.getSupportFragmentManager(),
                new PayDialog2Param("Unlock the chat", "Send a gift", "Send", 42L));
        shadowOf(Looper.getMainLooper()).idle();
        PayChatDialog2 dialog = (PayChatDialog2) activity.getSupportFragmentManager().findFragmentByTag("PayChatDialog2");
        View root = dialog.getView();
        // The title and subtitle land in their own views unchanged.
        assertEquals("Unlock the chat", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("Send a gift", ((TextView) root.findViewById(R.id.sub_title)).getText().toString());

        // A single press must both ask for the gift view and close the dialog; both are checked
        // after the looper drains.
        root.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, giftViews.size());
        assertEquals(0L, (long) giftViews.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PayChatDialog2"));
        NotificationCenter.INSTANCE.removeObserver(observer);
    }
}
