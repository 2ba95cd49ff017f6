/*
 * Runs the one-to-one chat screen against fake native core and IM SDK layers. setUp logs in as
 * MY_UID, sends base info for both users and waits for the first session list, which shows the
 * message store is open. Then it clears the recorded SDK requests. Each test opens the chat
 * through MsgUtil.openChat, acts on the screen, and reads results from three places: the list
 * rows, the P2P request recorded by ImSdk, and the sessions or messages the observer puts on
 * blocking queues. Callbacks go through NotificationCenter, so the observer is added in setUp and
 * removed in tearDown to keep it from hearing later tests.
 */
package com.duowan.makefriends.msg;

import static com.duowan.makefriends.msg.ImEvents.await;
import static com.duowan.makefriends.msg.ImEvents.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.common.input.ImageFunction;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.im.base.Marshallable;
import com.im.jni.ImSdk;
import com.im.protocol.channel.IMP2PMsgRequest;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class MsgChatActivityTest {

    private static final long MY_UID = 1001;
    private static final long PEER = 2002;
    /**
     * Native event numbers passed to Core.onNativeEvent in setUp and baseInfo.
     */
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_USER_BASE_INFO = 81;

    /**
     * Each callback delivery adds one entry to the matching queue; ImEvents.await takes entries
     * from these queues for the waiting test.
     */
    private final BlockingQueue<List<ImSession>> sessions = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<ImMessage>> stored = new LinkedBlockingQueue<>();
    /**
     * Holds the uid of each chat whose history query has returned, so openChat can wait until the
     * screen has loaded.
     */
    private final BlockingQueue<Long> histories = new LinkedBlockingQueue<>();

    /**
     * Kept in a field so that tearDown can remove the same instance it registered.
     */
    private final Object observer = new Observer();

    private class Observer implements MsgCallbacks.ImSessionCallback, MsgCallbacks.ChatImMsgArrivedCallback,
            MsgCallbacks.ImMessageQueryCallBack {
        @Override
        public void onChatMessageBack(long uid, int fakeType, List<ImMessage> messages) {
            histories.add(uid);
        }

        @Override
        public void onImSessions(List<ImSession> list) {
            sessions.add(list);
        }

        @Override
        public void onChatImMsgArrived(List<ImMessage> messages) {
            stored.add(messages);
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowCore.hold(59, new byte[]{1});
        // MY_UID is held as four little-endian bytes; the cast to int is exact because 1001 fits
        // in 32 bits.
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        // The repository posts its callbacks to the main looper, which the tests run by idling it.
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Models are created before the login event so that they are already registered to react
        // to it.
        VLApplication.instance().getModel(MsgModel.class);
        VLApplication.instance().getModel(PersonModel.class);
        VLApplication.instance().getModel(PreLoginModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);
        baseInfo(MY_UID, "me");
        baseInfo(PEER, "peer");
        Core.onNativeEvent(EVENT_LOGIN_SUCCEEDED, new byte[0]);
        // Blocks until the first session list arrives, so no test starts before login has finished
        // opening storage.
        await(sessions);        // the store is open
        // Drops requests made during login, so p2pRequest and assertNull only see what a test
        // itself sent.
        ImSdk.clearRequests();
    }

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    /**
     * Packs one SPersonBaseInfo and sends it as a native user-info event, so both users have
     * nicknames when the chat opens.
     */
    private static void baseInfo(long uid, String nick) {
        Types.SPersonBaseInfo info = new Types.SPersonBaseInfo();
        info.uid = uid;
        info.nickname = nick;
        PackHelper packed = new PackHelper();
        packed.writePackable(info);
        Core.onNativeEvent(EVENT_USER_BASE_INFO, packed.toByteArray());
    }

    /** Opens the chat as the program does and waits for its history. */
    private MsgChatActivity openChat(long uid) throws InterruptedException {
        // Opens the chat from a throwaway activity, so the intent built by MsgUtil is the one that
        // is tested.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MsgUtil.openChat(from, uid);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), intent.getComponent().getClassName());
        MsgChatActivity chat = Robolectric.buildActivity(MsgChatActivity.class, intent).setup().visible().get();
        // The chat screen queries its history on open; the uid of the returned history must be the
        // peer just opened.
        assertEquals(Long.valueOf(uid), await(histories));
        return chat;
    }

    private static void type(MsgChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The send is handled through main-looper posts, so idling here lets the row appear before
        // the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ImMessage> rows(MsgChatActivity chat) {
        // Returns the list view's own data, so tests can read status changes made to a row after
        // it is shown.
        return ((VLListView) chat.findViewById(R.id.lv_chat)).getAllDatas();
    }

    /**
     * Returns the last recorded request with module 100 and the signed P2P chat request type, or
     * null if there is none.
     */
    private static ImSdk.Request p2pRequest() {
        ImSdk.Request found = null;
        for (ImSdk.Request r : ImSdk.getRequests()) {
            if (r.modType == 100 && r.reqType == IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq.rtype) {
                found = r;
            }
        }
        return found;
    }

    private ImSession sessionOf(long uid) throws InterruptedException {
        // Drops any stale session lists, so the await below gets the answer to this query.
        sessions.clear();
        RepositoryManager.getInstance().queryAllImSessions();
        for (ImSession s : await(sessions)) {
            if (s.getUid() == uid) {
                return s;
            }
        }
        // Null when the peer has no session; callers dereference the result, so a missing session
        // fails as an exception.
        return null;
    }

    @Test
    public void aTypedTextIsShownStoredAndHandedToTheImServer() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        type(chat, "hello there");

        List<ImMessage> shown = rows(chat);
        assertEquals("hello there", shown.get(shown.size() - 1).getContent());
        ImSdk.Request request = p2pRequest();
        assertNotNull(request);
        Marshallable sent = new Marshallable();
        // Fields are read in the order the request packs them: message id (int64), peer uid as a
        // 16-bit-length string, an int that is skipped, then a 32-bit-length string that holds the
        // text.
        sent.unmarshall(request.data);
        long msgId = sent.popInt64();
        assertEquals(String.valueOf(PEER), sent.popString16());
        sent.popInt();
        assertTrue(sent.popString32().contains("hello there"));
        // The id sent to the server must be the id of the shown row, because server replies find
        // the row by this id.
        assertEquals(shown.get(shown.size() - 1).getMsgId(), msgId);

        ImSession session = sessionOf(PEER);
        assertEquals("hello there", session.getLastMessage().getContent());
    }

    @Test
    public void aSendTheImServerRefusesIsShownAsFailed() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        type(chat, "not through");
        ImMessage row = rows(chat).get(rows(chat).size() - 1);

        // Builds a send reply for the row just sent: peer uid, its message id, then two ints, the
        // second being the error code.
        Marshallable res = new Marshallable();
        res.pushString16(String.valueOf(PEER));
        res.pushInt64(row.getMsgId());
        res.pushInt(0);
        res.pushInt(2);                 // a network error
        // Delivered as SDK event 4 of module 100; the resulting status change is posted, so the
        // looper is idled before checking.
        ImSdk.onEvent(100, 4, res.marshall());
        shadowOf(Looper.getMainLooper()).idle();

        // The same row object read before the reply is checked, so its status must have been
        // updated in place.
        assertEquals(Message.MsgStatus.OUTGOING_FAILED, row.getStatus());
    }

    @Test
    public void aReceivedMessageShowsInTheChatAndInTheSessions() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        // Message id 77 is the key that the row search below uses to find this message.
        receive(PEER, 77, "{\"type\":0,\"fake\":0,\"msg\":\"hi from peer\"}");
        // The store hands the single arrived message to observers before the screen is checked.
        assertEquals(1, await(stored).size());
        shadowOf(Looper.getMainLooper()).idle();

        ImMessage shown = null;
        for (ImMessage row : rows(chat)) {
            if (row.getMsgId() == 77) {
                shown = row;
            }
        }
        // shown stays null if no row has id 77, and the test then fails with an exception.
        assertEquals("hi from peer", shown.getContent());
        ImSession session = sessionOf(PEER);
        assertEquals("hi from peer", session.getLastMessage().getContent());
    }

    @Test
    public void anEmptyTextSendsNothing() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        int before = rows(chat).size();
        // Whitespace-only input counts as empty.
        type(chat, "   ");

        assertNull(p2pRequest());
        assertEquals(before, rows(chat).size());
        // The toast uses a custom view, so its text is read from tv_toast rather than from
        // ShadowToast.getTextOfLatestToast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(chat.getString(R.string.send_message_null), toast.getText().toString());
    }

    /** Picks a picture in the album through the input panel; the core answers the upload with url. */
    private static void sendPicture(MsgChatActivity chat, String url) {
        PackHelper uploaded = new PackHelper();
        uploaded.writeString(url);
        // Held before the picture is picked, so the upload step started by the pick result gets
        // this url back from the core.
        ShadowCore.hold(147, uploaded.toByteArray());
        chat.findViewById(R.id.iv_functions).performClick();
        GridView functions = (GridView) chat.findViewById(R.id.gv_functions);
        // Position 1 of the function grid is the album entry, which must start SelectPhotoActivity
        // for a result.
        functions.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result carries only a file path and no image data, so the code reads just the path
        // from ImageFunction.EXTRA_PATH.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImageFunction.EXTRA_PATH, "/sdcard/DCIM/a.jpg"));
    }

    @Test
    public void aPickedPictureIsUploadedAndItsAddressSent() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        sendPicture(chat, "http://127.0.0.1/pic/a.jpg");
        // The upload finishes off the main thread, so the test polls for up to about 2 s (100 × 20
        // ms) until the P2P request appears.
        for (int i = 0; i < 100 && p2pRequest() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Marshallable sent = new Marshallable();
        sent.unmarshall(p2pRequest().data);
        long msgId = sent.popInt64();
        List<ImMessage> shown = rows(chat);
        ImMessage last = shown.get(shown.size() - 1);
        assertEquals(msgId, last.getMsgId());
        // Picture messages send the url wrapped in [dyimg] tags, and the session list shows "[图片]"
        // in place of those tags.
        assertEquals("[dyimg]http://127.0.0.1/pic/a.jpg[/dyimg]", last.getContent());
        assertEquals("[图片]", sessionOf(PEER).getContent(chat).toString());
    }

    @Test
    public void aFailedUploadSendsNothing() throws Exception {
        MsgChatActivity chat = openChat(PEER);
        // An empty url from the core counts as a failed upload.
        sendPicture(chat, "");
        // Polls until any toast appears or about 2 s pass.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(p2pRequest());
        assertEquals(chat.getString(R.string.person_photo_upload_fail), ShadowToast.getTextOfLatestToast());
    }
}
