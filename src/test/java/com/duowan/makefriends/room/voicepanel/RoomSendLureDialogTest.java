/*
 * Tests the night-tease send dialog against the service dispatcher, whose outgoing channel records
 * every request sent. Before each test, a fresh host activity opens the dialog and the number of
 * requests already recorded is noted, so requests() sees only this test's traffic. Server answers
 * are built as PlayProto messages with the request's sequence id and pushed through onReceiveData2
 * on the small-room play app id. Idling the main looper then lets the dialog react.
 */
package com.duowan.makefriends.room.voicepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsPlay;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomSendLureDialogTest {

    /**
     * A bare host activity, public and static so Robolectric can build it.
     */
    public static class RoomScreen extends MakeFriendsActivity {
    }

    /**
     * Messages the dialog reports through its success listener; it stays empty when a send is
     * refused or fails.
     */
    private final List<NightTeaseMsgInfo> sent = new ArrayList<>();
    private RoomSendLureDialog dialog;
    /**
     * Size of the channel's sent list before this test's dialog opened; every entry before that
     * index belongs to an earlier test.
     */
    private int sentBefore;

    @Before
    public void openTheDialog() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
        sentBefore = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent().size();
        RoomScreen room = Robolectric.buildActivity(RoomScreen.class).setup().get();
        dialog = new RoomSendLureDialog(room, new RoomSendLureDialog.OnSendNightTeaseSuccessListener() {
            @Override
            public void onSendNightTeaseSuccess(NightTeaseMsgInfo msg) {
                sent.add(msg);
            }
        });
        dialog.show("小明", "夜聊", null);
        ShadowLooper.idleMainLooper();
    }

    /** The requests with this uri sent since the dialog opened (the channel keeps all of its JVM's). */
    private List<FtsPlay.PlayProto> requests(int uri) throws Exception {
        List<FtsPlay.PlayProto> found = new ArrayList<>();
        List<SvcChannel.Sent> all = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        // Only requests on the small-room play app id are parsed, and every one with the uri is
        // returned in send order.
        for (SvcChannel.Sent s : all.subList(sentBefore, all.size())) {
            if (s.appId == SvcApp.kSmallRoomPlayAppId.getAppId()) {
                FtsPlay.PlayProto proto = FtsPlay.PlayProto.parseFrom(s.data);
                if (proto.uri == uri) {
                    found.add(proto);
                }
            }
        }
        return found;
    }

    @Test
    public void typedMessageGoesToTheServerAndItsAnswerClosesTheDialog() throws Exception {
        ((EditText) dialog.findViewById(R.id.text_lure)).setText("  今晚有人聊天吗  ");
        assertTrue(dialog.findViewById(R.id.send_lure_send).isEnabled());
        dialog.findViewById(R.id.send_lure_send).performClick();

        List<FtsPlay.PlayProto> sendReqs = requests(14036);
        assertEquals(1, sendReqs.size());
        FtsPlay.PlayProto request = sendReqs.get(0);
        assertEquals(1, request.nightTeaseMsgReq.getMsgType());
        // The request carries the text with the typed spaces around it trimmed off.
        assertEquals("今晚有人聊天吗", request.nightTeaseMsgReq.getText());

        FtsPlay.PlayProto answer = new FtsPlay.PlayProto();
        answer.uri = 14037;
        answer.header = new FtsCommon.PHeader();
        // Copying the request's sequence id ties this answer to that request.
        answer.header.setSeqId(request.header.getSeqId());
        answer.header.result = new FtsCommon.PResult();
        answer.header.result.code = 0;
        answer.nightTeaseMsgRes = new FtsPlay.NightTeaseMsgRes();
        answer.nightTeaseMsgRes.msg = new FtsPlay.NightTeaseMsg().setMsgId(77L).setMsgType(1).setText("今晚有人聊天吗");
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.kSmallRoomPlayAppId.getAppId(), MessageNano.toByteArray(answer));
        ShadowLooper.idleMainLooper();

        // A zero result code closes the dialog, hands message id 77 to the listener and shows the
        // success toast.
        assertFalse(dialog.isShowing());
        assertEquals(1, sent.size());
        assertEquals(77L, sent.get(0).getId());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankMessageIsRefusedWithoutARequest() throws Exception {
        ((EditText) dialog.findViewById(R.id.text_lure)).setText("   ");
        dialog.findViewById(R.id.send_lure_send).performClick();

        // With only spaces typed, no send request is made, and the dialog stays open with the
        // empty-content toast.
        assertEquals(0, requests(14036).size());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void forbiddenSenderIsToldHowLong() throws Exception {
        ((EditText) dialog.findViewById(R.id.text_lure)).setText("hi");
        dialog.findViewById(R.id.send_lure_send).performClick();
        FtsPlay.PlayProto request = requests(14036).get(0);

        FtsPlay.PlayProto answer = new FtsPlay.PlayProto();
        answer.uri = 14037;
        answer.header = new FtsCommon.PHeader();
        answer.header.setSeqId(request.header.getSeqId());
        answer.header.result = new FtsCommon.PResult();
        // A nonzero result code, 13 here, leaves the dialog open and the listener silent; the
        // toast must include the 120 placed in the answer's msg id field.
        answer.header.result.code = 13;
        answer.nightTeaseMsgRes = new FtsPlay.NightTeaseMsgRes();
        answer.nightTeaseMsgRes.setMsgId(120L);
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.kSmallRoomPlayAppId.getAppId(), MessageNano.toByteArray(answer));
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(0, sent.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("120"));
    }
}
