/*
 * Checks the all-gifts path: PersonModel asks the gift service for a user's gifts with JSON naming
 * anchorUid, and a JSON answer fed back through SvcDispatcher fills both the model and the gift
 * screen. The answer lists two gifts, one with count 3 and one with count 0. The screen totals
 * three gifts and its grid shows a single cell, while the model keeps both details, so the
 * zero-count gift stays in the model but not in the grid.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.Charset;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonAllGiftActivityTest {

    @Test
    public void aUsersGiftsAreAskedOfTheGiftServiceAndItsAnswerIsShown() {
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        model.queryUserAllGifts(42);
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        // The query is the newest sent record. It must go to the gift app id, and its UTF-8 text
        // must contain anchorUid 42.
        SvcChannel.Sent query = sent.get(sent.size() - 1);
        assertEquals(SvcApp.GiftAppId.getAppId(), query.appId);
        assertTrue(new String(query.data, Charset.forName("UTF-8")).contains("\"anchorUid\":42"));

        // The screen exists before the answer is delivered, so what it shows comes from that
        // delivery.
        PersonAllGiftActivity screen = Robolectric.buildActivity(PersonAllGiftActivity.class).setup().get();
        String answer = "{\"result\":0,\"anchorUid\":42,\"recvPropsList\":["
                + "{\"propsId\":1,\"iconUrl\":\"http://127.0.0.1/rose.png\",\"count\":3,\"tagName\":\"限定\"},"
                + "{\"propsId\":2,\"count\":0}]}";
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.GiftAppId.getAppId(), answer.getBytes(Charset.forName("UTF-8")));
        // Runs the main looper so work posted while handling the answer reaches the screen.
        ShadowLooper.idleMainLooper();

        assertEquals("共收到3个礼物", ((TextView) screen.findViewById(R.id.person_all_gift_count)).getText().toString());
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.person_all_gift_grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(2, model.getUserAllGiftDetails().size());
    }
}
