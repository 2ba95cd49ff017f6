/*
 * Tests how the noble privilege module handles service messages. A change notice makes it ask the
 * service for the current user's noble info, and the change info in the reply decides whether the
 * change dialog opens. A broadcast about another user is cached and passed to registered
 * observers. Incoming messages are built as XhNobleProto and fed through SvcDispatcher's receive
 * path under the noble app id, followed by a main-looper idle. Outgoing messages are read back
 * from SvcChannel's record of sent data. setUp resets the core shadow, holds the user id, then
 * initialises the app context, the dispatcher and the privilege model before fetching the noble
 * hub.
 */
package com.duowan.makefriends.noble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.XhNoble;
import com.duowan.makefriends.common.protocol.nano.XhNobleService;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege;
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.noble.dialog.NobleChangeDialog;
import com.duowan.makefriends.privilege.PrivilegeModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class NobleChangeTest {

    private static final long MY_UID = 1001;

    /**
     * An empty subclass of MakeFriendsActivity, used as a screen whose support fragment manager
     * can host the dialog.
     */
    public static class Screen extends MakeFriendsActivity {
    }

    @Before
    public void setUp() {
        ShadowCore.reset();
        // Key 117 holds MY_UID, written by PackHelper.writeInt.
        PackHelper uid = new PackHelper();
        uid.writeInt((int) MY_UID);
        ShadowCore.hold(117, uid.toByteArray());
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
        // the start makes the privilege model, which starts the noble service
        PrivilegeModel.getInstance();
        // Fetching the hub makes sure the INoblePrivilege side exists before any message is fed
        // in.
        Transfer.getHub(INoblePrivilege.class);
    }

    @After
    public void tearDown() {
        // the held user is the core's state of these tests only
        ShadowCore.reset();
    }

    /**
     * Walks the sent records newest first and parses only those sent under the noble app id. It
     * returns the latest with the given uri, or null if none was sent. A parse failure propagates
     * as an exception.
     */
    private static XhNobleService.XhNobleProto lastSent(int uri) throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).appId == SvcApp.XhNobleAppId.getAppId()) {
                XhNobleService.XhNobleProto proto = XhNobleService.XhNobleProto.parseFrom(sent.get(i).data);
                if (proto.uri == uri) {
                    return proto;
                }
            }
        }
        return null;
    }

    /**
     * Idling after delivery runs whatever the handling posted to the main thread before the test
     * asserts.
     */
    private static void receive(XhNobleService.XhNobleProto proto) {
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.XhNobleAppId.getAppId(), MessageNano.toByteArray(proto));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static XhNoble.NobleInfo noble(int grade, String name) {
        XhNoble.NobleInfo info = new XhNoble.NobleInfo();
        info.setGrade(grade);
        info.setName(name);
        return info;
    }

    /**
     * Builds a successful info reply whose header copies the request's sequence id, tying the
     * reply to that request, with result code 0.
     */
    private static XhNobleService.XhNobleProto answer(XhNobleService.XhNobleProto request, XhNoble.NobleInfo info,
                                                      XhNoble.NobleChangeInfo change) {
        XhNobleService.XhNobleProto proto = new XhNobleService.XhNobleProto();
        proto.uri = XhNobleService.kUriGetNobleInfoRes;
        proto.header = new FtsCommon.PHeader();
        proto.header.setSeqId(request.header.getSeqId());
        proto.header.result = new FtsCommon.PResult();
        proto.header.result.code = 0;
        proto.getNobleInfoRes = new XhNobleService.PGetNobleInfoRes();
        proto.getNobleInfoRes.nobleInfo = info;
        proto.getNobleInfoRes.changeInfo = change;
        return proto;
    }

    /**
     * A notice carries only its uri; the details come from the info request it triggers.
     */
    private static XhNobleService.XhNobleProto changeNotice() {
        XhNobleService.XhNobleProto notice = new XhNobleService.XhNobleProto();
        notice.uri = XhNobleService.kUriNobleChangeNotify;
        return notice;
    }

    @Test
    public void aGradeUpNoticeAsksForMyNobleInfoAndShowsTheDialog() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        receive(changeNotice());
        XhNobleService.XhNobleProto request = lastSent(XhNobleService.kUriGetNobleInfoReq);
        // The request's uid is the held MY_UID, so the notice is taken to concern the current
        // user.
        assertEquals(MY_UID, request.getNobleInfoReq.uid);

        XhNoble.NobleChangeInfo change = new XhNoble.NobleChangeInfo();
        change.from = noble(1, "Bronze");
        change.to = noble(2, "Silver");
        // Type 1 with grade 1 going to 2. The grade-down test uses type 2 with 2 going to 1 and
        // expects no dialog.
        change.setChangeType(1);
        receive(answer(request, noble(2, "Silver"), change));

        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(NobleChangeDialog.TAG);
        TextView title = dialog.getDialog().findViewById(R.id.tv_noble_change_title);
        // The title is noble_change_title formatted with the new grade's name.
        assertEquals(screen.getString(R.string.noble_change_title, "Silver"), title.getText().toString());
    }

    @Test
    public void aGradeDownNoticeShowsNoDialog() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        receive(changeNotice());
        XhNoble.NobleChangeInfo change = new XhNoble.NobleChangeInfo();
        change.from = noble(2, "Silver");
        change.to = noble(1, "Bronze");
        change.setChangeType(2);
        receive(answer(lastSent(XhNobleService.kUriGetNobleInfoReq), noble(1, "Bronze"), change));

        // No fragment under the dialog's tag means it was never shown for this change.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(NobleChangeDialog.TAG));
    }

    @Test
    public void aBroadcastGradeIsKeptAndToldToObservers() {
        final List<NobleInfo> heard = new ArrayList<>();
        INoblePrivilegeCallback.INobleChangeBroadcast observer = new INoblePrivilegeCallback.INobleChangeBroadcast() {
            @Override
            public void onNobleChangeBroadcast(NobleInfo info) {
                heard.add(info);
            }
        };
        // The observer is registered only for the delivery and removed in finally, so a failed
        // delivery leaves no observer behind for other tests.
        Transfer.register(observer);
        try {
            XhNobleService.XhNobleProto broadcast = new XhNobleService.XhNobleProto();
            broadcast.uri = XhNobleService.kUriNobleChangeBroadcast;
            broadcast.nobleChangeBroadcast = new XhNoble.NobleChangeBroadcast();
            broadcast.nobleChangeBroadcast.setUid(77);
            broadcast.nobleChangeBroadcast.nobleInfo = noble(4, "Platinum");
            receive(broadcast);
        } finally {
            Transfer.unregister(observer);
        }

        assertEquals(1, heard.size());
        assertEquals(77, heard.get(0).getUid());
        final List<NobleInfo> cached = new ArrayList<>();
        // cached.get(0) is read right after the call, so getNobleInfo must answer within it. Grade
        // 4 from the broadcast must come back as PLATINUM, showing the info was stored as well as
        // forwarded.
        Transfer.getHub(INoblePrivilege.class).getNobleInfo(77, new INoblePrivilegeCallback.INobleInfo() {
            @Override
            public void onNobleInfoCallback(NobleInfo info) {
                cached.add(info);
            }
        });
        assertEquals(NobleGrade.PLATINUM, cached.get(0).getGrade());
    }
}
