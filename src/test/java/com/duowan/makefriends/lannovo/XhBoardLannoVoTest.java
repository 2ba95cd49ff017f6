/*
 * Tests the billboard request for a user's charm and money over the SVC channel. Requests are read
 * back as FtsBoardProto from the channel's record of sent data and checked for the billboard app
 * id. Answers are fed through the dispatcher's onReceiveData2 and matched to requests by header
 * sequence id. The callback receives result, charm and money; a timeout delivers -1 as the result
 * instead.
 */
package com.duowan.makefriends.lannovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.common.protocol.nano.FtsBoard;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

@RunWith(RobolectricTestRunner.class)
public class XhBoardLannoVoTest {

    /**
     * Each callback becomes one row of result, charm and money.
     */
    private final List<long[]> answers = new ArrayList<>();
    private final Function3<Integer, Long, Long, Unit> callback = new Function3<Integer, Long, Long, Unit>() {
        @Override
        public Unit invoke(Integer result, Long charm, Long money) {
            answers.add(new long[]{result, charm, money});
            return Unit.INSTANCE;
        }
    };

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // AppContext and the dispatcher must be set up before the first request, so that a channel
        // exists to record it.
        SvcDispatcher.init();
    }

    private static FtsBoard.FtsBoardProto lastSent() throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        SvcChannel.Sent last = sent.get(sent.size() - 1);
        assertEquals(SvcApp.BillboardAppId.getAppId(), last.appId);
        return FtsBoard.FtsBoardProto.parseFrom(last.data);
    }

    @Test
    public void charmQueryGoesOutWithTheUserHeaderAndGetsItsAnswer() throws Exception {
        XhBoardLannoVo.getInstance().sendPGetUserCharmAndMoneyReq(1001L, callback);

        FtsBoard.FtsBoardProto request = lastSent();
        assertEquals(12006, request.uri);
        assertEquals(1001L, request.userCharmAndMoneyReq.getUid());
        assertTrue(request.header.getFlag());
        // The version, platform number and platform code are pinned exactly as the request header
        // is expected to carry them.
        assertEquals(31100, request.header.getVersion());
        assertEquals(3, request.header.platformInfo.getPlatform());
        assertEquals("yym105and3.11.0", request.header.platformInfo.getPlatformCode());

        // an unrelated answer (other sequence) is not taken for this request
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.BillboardAppId.getAppId(), answer(request.header.getSeqId() + 100, 1, 1));
        assertEquals(0, answers.size());

        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.BillboardAppId.getAppId(), answer(request.header.getSeqId(), 520L, 1314L));

        assertEquals(1, answers.size());
        // The answer's result code 0 comes through as the first value, followed by charm 520 and
        // money 1314.
        assertEquals(0L, answers.get(0)[0]);
        assertEquals(520L, answers.get(0)[1]);
        assertEquals(1314L, answers.get(0)[2]);
    }

    @Test
    public void unansweredQueryTimesOut() {
        XhBoardLannoVo.getInstance().sendPGetUserCharmAndMoneyReq(1002L, callback);

        // With no answer, 11 seconds of fake time must fire the timeout exactly once, with result
        // -1.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(1, answers.size());
        assertEquals(-1L, answers.get(0)[0]);
    }

    /**
     * Builds an answer under uri 12007 with the given sequence, result code 0 and the charm and
     * money, serialized with protobuf nano.
     */
    private static byte[] answer(long seq, long charm, long money) {
        FtsBoard.FtsBoardProto proto = new FtsBoard.FtsBoardProto();
        proto.uri = 12007;
        proto.header = new FtsCommon.PHeader();
        proto.header.setSeqId(seq);
        proto.header.result = new FtsCommon.PResult();
        proto.header.result.code = 0;
        proto.userCharmAndMoneyRes = new FtsBoard.PGetUserCharmAndMoneyRes();
        proto.userCharmAndMoneyRes.setCharm(charm);
        proto.userCharmAndMoneyRes.setMoney(money);
        return MessageNano.toByteArray(proto);
    }
}
