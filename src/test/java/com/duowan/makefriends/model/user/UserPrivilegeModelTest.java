/*
 * Robolectric tests of UserPrivilegeModel over the SvcChannel. Requests the model sends are read
 * back as FtsUserProto messages. Answers are built with the request's seqId and a result code,
 * then delivered through SvcDispatcher's onReceiveData2. The main looper is idled after each
 * delivery so the LiveData values update. A successful send lowers the remaining count by one,
 * while a refused one keeps it and reports the refusal code.
 */
package com.duowan.makefriends.model.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPrivilegeModelTest {

    @Before
    public void setUp() {
        // AppContext is set before SvcDispatcher.init so the dispatcher starts with an application
        // context.
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
    }

    /**
     * Scans newest first, so a repeated uri yields its latest request. Messages for other app ids
     * are skipped, and an AssertionError is thrown when nothing matches.
     */
    private static FtsUser.FtsUserProto lastSent(int uri) throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).appId == SvcApp.USER.getAppId()) {
                FtsUser.FtsUserProto proto = FtsUser.FtsUserProto.parseFrom(sent.get(i).data);
                if (proto.uri == uri) {
                    return proto;
                }
            }
        }
        throw new AssertionError("nothing sent with uri " + uri);
    }

    private static FtsUser.FtsUserProto answer(FtsUser.FtsUserProto request, int uri, int code) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.uri = uri;
        proto.header = new FtsCommon.PHeader();
        // The seqId is copied from the request so the model can match the answer to the call it is
        // waiting on.
        proto.header.setSeqId(request.header.getSeqId());
        proto.header.result = new FtsCommon.PResult();
        // The tests use 0 for accepted and any other value, such as 7, for refused.
        proto.header.result.code = code;
        return proto;
    }

    private static void receive(FtsUser.FtsUserProto proto) {
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.USER.getAppId(), MessageNano.toByteArray(proto));
        // Runs posted LiveData updates before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentFullServiceTextUsesUpOneOfTheRemainingCalls() throws Exception {
        UserPrivilegeModel model = UserPrivilegeModel.getInstance();
        SafeLiveData<Long> remaining = model.queryResidualTimes();
        // The query sent under uri 8350 is answered under 8351 with 3 calls remaining.
        FtsUser.FtsUserProto times = answer(lastSent(8350), 8351, 0);
        times.privilegeResidualTimesRes = new FtsUser.PGetPrivilegeResidualTimesRes().setResidualTimes(3);
        receive(times);
        assertEquals(Long.valueOf(3), remaining.getValue());

        SafeLiveData<Integer> sent = model.sendFullServiceText("hello everyone");
        FtsUser.FtsUserProto request = lastSent(8352);
        assertEquals("hello everyone", request.fullServiceCallTextReq.getText());
        receive(answer(request, 8353, 0));

        assertEquals(Integer.valueOf(0), sent.getValue());
        // A code 0 answer uses up one call: 3 - 1 = 2.
        assertEquals(Long.valueOf(2), remaining.getValue());
    }

    @Test
    public void aRefusedFullServiceTextKeepsTheRemainingCalls() throws Exception {
        UserPrivilegeModel model = UserPrivilegeModel.getInstance();
        SafeLiveData<Long> remaining = model.queryResidualTimes();
        FtsUser.FtsUserProto times = answer(lastSent(8350), 8351, 0);
        times.privilegeResidualTimesRes = new FtsUser.PGetPrivilegeResidualTimesRes().setResidualTimes(1);
        receive(times);

        SafeLiveData<Integer> sent = model.sendFullServiceText("hello");
        receive(answer(lastSent(8352), 8353, 7));

        // The refusal code 7 is passed through to the caller, and the count stays at 1.
        assertEquals(Integer.valueOf(7), sent.getValue());
        assertEquals(Long.valueOf(1), remaining.getValue());
    }
}
