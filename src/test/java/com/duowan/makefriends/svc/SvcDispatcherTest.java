/*
 * Tests of SvcDispatcher's routing in both directions. Bytes given to onReceiveData2 reach only
 * the handlers of the service whose app id they carry, and an unknown app id reaches none.
 * sendUserProtocol stamps the uri, a sequence id, the platform code and the version onto a user
 * proto. It then hands the proto to the channel under the user service's app id. Observers go
 * through observe, so tearDown can unregister each one and none stays registered for the next
 * test.
 */
package com.duowan.makefriends.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.duowan.makefriends.callback.IUserProtocalCallBack;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.common.svc.event.SvcRandomMatchProtocol;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.model.user.UserPrivilegeModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SvcDispatcherTest {

    /**
     * Every observer registered by a test, kept so tearDown can unregister them all.
     */
    private final List<Object> observers = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (Object o : observers) {
            Transfer.unregister(o);
        }
    }

    private void observe(Object observer) {
        observers.add(observer);
        Transfer.register(observer);
    }

    /**
     * An encoded user-service answer with uri 8333 and result code 0 that pairs the given uid with
     * the given imid.
     */
    private static byte[] imidAnswer(long uid, long imid) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.uri = 8333;
        proto.header = new FtsCommon.PHeader();
        proto.header.result = new FtsCommon.PResult();
        proto.header.result.code = 0;
        proto.userGetImidByUidRes = new FtsUser.PUserGetImidByUidRes();
        proto.userGetImidByUidRes.setUid(uid);
        proto.userGetImidByUidRes.setImid(imid);
        return MessageNano.toByteArray(proto);
    }

    @Test
    public void userServiceAnswerReachesTheUserHandler() {
        // The model instance exists before the answer is fed in.
        UserPrivilegeModel.getInstance();
        // Holds the imId, the uid and the result plus one. The plus one tells a delivered result
        // of 0 apart from the array's initial zero, so got[2] == 1 means result 0 arrived.
        final long[] got = new long[3];
        observe(new IUserProtocalCallBack.IUserRelation() {
            @Override
            public void onSendQueryUidByImid(long imId, long uid, int result) {
                got[0] = imId;
                got[1] = uid;
                got[2] = result + 1;
            }
        });

        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.USER.getAppId(), imidAnswer(1001L, 50050L));

        assertEquals(50050L, got[0]);
        assertEquals(1001L, got[1]);
        assertEquals(1, got[2]);
    }

    @Test
    public void dataIsRoutedByItsAppId() {
        final List<Object> user = new ArrayList<>();
        final List<FtsMatch.FtsMatchProto> match = new ArrayList<>();
        observe(new ISvcCallbacks.OnUserProtocol() {
            @Override
            public void onUserProtocol(com.duowan.makefriends.common.svc.event.SvcNotification_onUserProtocol event) {
                user.add(event.proto);
            }
        });
        observe(new ISvcCallbacks.OnRandomMatchProtocol() {
            @Override
            public void onRandomMatchProtocol(SvcRandomMatchProtocol event) {
                match.add(event.proto);
            }
        });

        // The same bytes sent under the RandomMatch app id are decoded as a match proto. They
        // reach only the match observer, which reads uri 8333 from them.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.RandomMatch.getAppId(), imidAnswer(1L, 2L));
        // an app id that no service has is dropped
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(12345, imidAnswer(1L, 2L));

        assertEquals(0, user.size());
        assertEquals(1, match.size());
        assertEquals(8333, match.get(0).uri);
    }

    @Test
    public void userProtocolGoesOutStampedToTheUserService() throws Exception {
        SvcChannel channel = (SvcChannel) Transfer.getHub(ISvc.class);
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.userGetMatchAudioReq = new FtsUser.PUserGetMatchAudioReq();
        proto.userGetMatchAudioReq.setUid(77L);

        // The returned sequence number must equal the seqId in the header that went out.
        long seq = SvcDispatcher.getInstance().sendUserProtocol(8260, proto);

        List<SvcChannel.Sent> sent = channel.getSent();
        SvcChannel.Sent last = sent.get(sent.size() - 1);
        assertEquals(SvcApp.USER.getAppId(), last.appId);
        FtsUser.FtsUserProto out = FtsUser.FtsUserProto.parseFrom(last.data);
        assertEquals(8260, out.uri);
        assertEquals(seq, out.header.getSeqId());
        assertEquals(SvcUtils.appTag, out.header.platformInfo.getPlatformCode());
        assertEquals(SvcUtils.getVersionCode(), out.header.getVersion());
        assertEquals(77L, out.userGetMatchAudioReq.getUid());
        // An outgoing request carries platform info and no result.
        assertNull(out.header.result);
        assertNotNull(out.header.platformInfo);
    }
}
