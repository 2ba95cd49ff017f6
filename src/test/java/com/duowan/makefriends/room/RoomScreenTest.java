/*
 * Exercises RoomChatActivity's own controls after a real join from a list screen through
 * RoomJoinTest.joinFrom, as owner 42 or guest 50. Tool-grid requests go out as call 402 and are
 * answered through the three-argument Core.onNativeEvent, which sends the answer to the request's
 * callback id with event 146. Favourite requests use calls 379 and 380 and are answered with
 * events 123 and 124. Other checks cover the song bar, room-name editing through EditInfoActivity,
 * and sharing the room to WeChat, whose request is read from WXApiStandIn.SENT.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.provider.app.callback.IAppSecretCallback;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.share.ShareBaseDialog;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/** The room screen's own controls, in a room joined from a list of the app. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreenTest {

    /**
     * A fresh list screen is built for each test, because joinFrom reads the started intent from
     * this screen's queue.
     */
    private RoomJoinTest.ListScreen list;

    @Before
    public void setUp() {
        // The reset comes before the list is built, so nothing held earlier affects the new
        // screen.
        ShadowCore.reset();
        list = Robolectric.buildActivity(RoomJoinTest.ListScreen.class).setup().get();
    }

    private RoomChatActivity join(long myUid, Types.TTemplateType template) {
        // Only the activity is kept; the controller from joinFrom is dropped.
        return RoomJoinTest.joinFrom(list, myUid, template).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toolText(GridView tools, int position) {
        // The cell is built fresh from the adapter, so its text reflects the tools' current state
        // without waiting for a layout pass.
        View cell = tools.getAdapter().getView(position, null, tools);
        return ((TextView) cell.findViewById(R.id.txt_tool)).getText().toString();
    }

    private static void tapTool(GridView tools, int position) {
        tools.performItemClick(tools.getAdapter().getView(position, null, tools), position, 0);
    }

    /** The template action the last change request asked for, answered as the server does. */
    private static int changedActionAnswered(Types.TActionInfo now) {
        // The 402 call's data starts with the callback id and then the requested action, both
        // ints.
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(402).data));
        int callback = request.readInt();
        int action = request.readInt();
        Types.SRoomTemplateInfo info = new Types.SRoomTemplateInfo();
        // The answer always claims the PK template, so this helper fits PK rooms only.
        info.templateType = Types.TTemplateType.ETemplateTypePk;
        info.actionInfo = now;
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writePackable(info);
        // The three-argument event delivers the answer as event 146 to the request's callback id,
        // so it reaches the waiting request rather than a general listener.
        Core.onNativeEvent(callback, 146, answer.toByteArray());
        // Returns the action that was asked for, so the caller can compare it with the one it
        // expected.
        return action;
    }

    @Test
    public void theOwnerStartsAndEndsAPkFromTheTools() {
        RoomChatActivity room = join(42, Types.TTemplateType.ETemplateTypePk);
        GridView tools = room.findViewById(R.id.room_tools);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // For the owner in a PK room, the first tool is the start-PK action.
        assertEquals("开始PK", toolText(tools, 0));

        tapTool(tools, 0);
        assertEquals(Types.TActionInfo.EActionInfoStart.getValue(), changedActionAnswered(Types.TActionInfo.EActionInfoStart));

        // the PK service tells the game, then the core the template's new round
        FtsPkProto.FtsPKTemplateProto status = new FtsPkProto.FtsPKTemplateProto();
        status.gameStatus = new FtsPkProto.GameStatus();
        status.gameStatus.stageInfo = new FtsPkProto.StageInfo();
        // The PK service's game status, with an empty stage, is delivered before the core's
        // template event 124, the order the comment above describes.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.PKROOM.getAppId(), MessageNano.toByteArray(status));
        Types.SRoomTemplateInfo running = new Types.SRoomTemplateInfo();
        running.templateType = Types.TTemplateType.ETemplateTypePk;
        running.actionInfo = Types.TActionInfo.EActionInfoStart;
        PackHelper event = new PackHelper();
        event.writePackable(running);
        Core.onNativeEvent(124, event.toByteArray());
        // After the round starts, position 1 now offers ending the PK.
        assertEquals("结束PK", toolText(tools, 1));

        tapTool(tools, 1);
        assertEquals(Types.TActionInfo.EActionInfoNotStartOrEnd.getValue(), changedActionAnswered(Types.TActionInfo.EActionInfoNotStartOrEnd));
    }

    @Test
    public void anEngagementsHeartsAreMadePublicFromTheToolsAndARefusalIsTold() {
        RoomChatActivity room = join(42, Types.TTemplateType.ETemplateTypeAppointment);
        GridView tools = room.findViewById(R.id.room_tools);
        // An engagement room gives the owner three tools, the second making the hearts public.
        assertEquals(3, tools.getAdapter().getCount());
        assertEquals("公布心动", toolText(tools, 1));

        tapTool(tools, 1);
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(402).data));
        int callback = request.readInt();
        assertEquals(Types.TActionInfo.EActionInfoPublic.getValue(), request.readInt());
        PackHelper answer = new PackHelper();
        // Answering with kRoomResultTypeErrorReq and an empty template info makes the room report
        // a failure.
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeErrorReq.getValue());
        answer.writePackable(new Types.SRoomTemplateInfo());
        Core.onNativeEvent(callback, 146, answer.toByteArray());
        idle();

        // The failure text is read from the custom toast view's tv_toast.
        assertEquals("操作失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void theOwnersSongBarOpensThePlayList() {
        // Write-storage permission is granted before joining, so the song bar is set up without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RoomChatActivity room = join(42, Types.TTemplateType.ETemplateTypeNormal);
        View playIcon = room.findViewById(R.id.room_song_play_icon);
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        // With no song playing, the bar shows its empty-playlist text.
        assertEquals("暂无播放歌曲", ((TextView) room.findViewById(R.id.room_song_name_normal)).getText().toString());

        playIcon.performClick();
        // Tapping the play icon opens the normal widget, which holds the play-list button.
        assertEquals(View.VISIBLE, room.findViewById(R.id.normal_widget).getVisibility());
        room.findViewById(R.id.room_song_play_list).performClick();

        assertEquals("com.duowan.makefriends.room.plugin.music.ui.MusicPlayActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnerEditsTheRoomsNameFromItsTitle() {
        RoomChatActivity room = join(42, Types.TTemplateType.ETemplateTypeNormal);
        room.findViewById(R.id.room_title).performClick();
        // Only the owner's title tap starts the editor, built here from the room's started intent.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();

        ((EditText) edit.findViewById(R.id.roomEditName)).setText("Moonlight");
        edit.findViewById(R.id.right_btn_area).performClick();

        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(338).data));
        update.readInt();
        // The update call carries a leading int and then a whole SRoomInfo, whose name is now the
        // edited one.
        assertEquals("Moonlight", update.readPackable(Types.SRoomInfo.class).name);
    }

    @Test
    public void aGuestSharesTheRoomsPageToWeChatButHasNeitherToolsNorTheInfoEditor() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        weChat.versionCode = 553779201;
        // Installing a package with WeChat's package name lets the app treat WeChat as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The secret callback is fired before joining, and the SENT list is cleared so only this
        // share is counted.
        Transfer.getObserver(IAppSecretCallback.class).onSecretCallback();
        WXApiStandIn.SENT.clear();
        RoomChatActivity room = join(50, Types.TTemplateType.ETemplateTypePk);
        // Guest 50 sees no tools, and the title tap at 732 starts no activity, so the info editor
        // stays closed to guests.
        assertEquals(View.GONE, room.findViewById(R.id.room_tools).getVisibility());
        room.findViewById(R.id.room_title).performClick();
        assertNull(shadowOf(room).getNextStartedActivity());

        room.findViewById(R.id.room_share).performClick();
        idle();
        Fragment sheet = room.getSupportFragmentManager().findFragmentByTag("ShareBaseDialog");
        ((ShareBaseDialog) sheet).getView().findViewById(R.id.share_wx_friends).performClick();
        // Polls for up to ten seconds, idling the main looper every 10 ms, until a request appears
        // in SENT; if none arrives, get(0) fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (WXApiStandIn.SENT.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.SENT.get(0);
        assertEquals("我在寻欢的「Night talk」房间等你", req.message.title);
        // The link is built from joinFrom's values: vid 7 as roomId, sid 100 as cid, ssid 200, the
        // guest uid 50 and the userCount 5 as onlineUser.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl
                .endsWith("/xh_share/room.html?roomId=7&cid=100&ssid=200&guestId=50&onlineUser=5"));
    }

    /** Answers the last favourite request (379 add, 380 remove) as the server does. */
    private static void favouriteAnswered(int call, int event) {
        // The request's data is a callback id, the SRoomId, and a long that must be the room owner
        // 42.
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(call).data));
        int callback = request.readInt();
        Types.SRoomId roomId = request.readPackable(Types.SRoomId.class);
        assertEquals(42, request.readLong());
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        // The answer echoes the same room id and marks the favourite as a room, so the room screen
        // recognises it as its own.
        answer.writePackable(roomId);
        answer.writeInt(Types.TFavoriteType.EFavoriteTypeRoom.getValue());
        Core.onNativeEvent(callback, event, answer.toByteArray());
    }

    @Test
    public void theRoomIsFollowedAndThenNoLonger() {
        RoomChatActivity room = join(50, Types.TTemplateType.ETemplateTypeNormal);
        Button follow = room.findViewById(R.id.room_follow);
        // Unfollowed rooms show the follow label; after the 379/123 round trip it reads as
        // followed, and 380/124 restores it.
        assertEquals("收藏", follow.getText().toString());

        follow.performClick();
        favouriteAnswered(379, 123);
        assertEquals("已收藏", follow.getText().toString());

        follow.performClick();
        favouriteAnswered(380, 124);
        assertEquals("收藏", follow.getText().toString());
    }
}
