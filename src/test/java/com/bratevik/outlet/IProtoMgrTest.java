/*
 * Runs IProtoMgr against YYSdk, which records outgoing requests and accepts injected events. setUp
 * shuts down the manager left by the app's start, clears the request log and re-initialises the
 * manager with a direct executor. Every test therefore sees only its own requests. Tests build
 * event payloads from sessEvent plus the event's own fields and check what reaches the watcher.
 */
package com.bratevik.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bratevik.base.IWatcher;
import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.jni.YYSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IProtoMgrTest {

    private final List<ProtoEvent> events = new ArrayList<>();
    /**
     * Every event the session passes to this watcher is appended to events, in order.
     */
    private final IWatcher watcher = events::add;

    @Before
    public void setUp() {
        // the app's start already set the SDK up: this test starts its own
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
        // The log is cleared before init, so the SystemInfoSetReq found by the first test can only
        // come from this init.
        YYSdk.clearSentRequests();
        // Runnable::run executes each task at once on the calling thread, so nothing has to be
        // awaited before asserting.
        IProtoMgr.instance().setExecutor(Runnable::run);
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = "xunhuan".getBytes();
        appInfo.appVer = "1.0".getBytes();
        IProtoMgr.instance().init(RuntimeEnvironment.getApplication(), appInfo);
    }

    @After
    public void tearDown() {
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
    }

    /** The header every session event starts with: context, tracing context, top sid, asid. */
    private static Marshallable sessEvent(long topSid, long asid) {
        // Callers append the event's own fields after this header, in the order the event reads
        // them.
        Marshallable m = new Marshallable();
        m.pushString16("");
        m.pushString16("");
        m.pushInt(topSid);
        m.pushInt(asid);
        return m;
    }

    /**
     * Returns true as soon as one recorded request matches both types; repeats are not counted.
     */
    private static boolean sent(int modType, int reqType) {
        for (YYSdk.Request r : YYSdk.sentRequests()) {
            if (r.modType == modType && r.reqType == reqType) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initSendsSystemInfoAndJoinResultReachesSessionWatchers() {
        assertTrue(sent(LoginRequest.mtype, LoginRequest.SystemInfoSetReq.rtype));

        ISession sess = IProtoMgr.instance().getSess();
        sess.watch(watcher);
        // sendRequest returns 0 here; the join request must then be in the log under the session
        // base module type.
        assertEquals(0, sess.sendRequest(new SessRequest.SessJoinReq(100, 100, 200)));
        assertTrue(sent(SessRequest.SessBaseReq.mtype, SessRequest.SessJoinReq.rtype));

        Marshallable res = sessEvent(100, 100);
        // After the header, the payload holds a success flag, an int 0, then 100, 100 and 200, and
        // an empty string; the assertions tie 100 to mRootSid and 200 to mSubSid.
        res.pushBool(true);
        res.pushInt(0);
        res.pushInt(100);
        res.pushInt(100);
        res.pushInt(200);
        res.pushString16("");
        YYSdk.deliverEvent(1, SessEvent.evtType.EVENT_JOIN_RES, res.marshall());

        assertEquals(1, events.size());
        SessEvent.ETSessJoinRes joinRes = (SessEvent.ETSessJoinRes) events.get(0);
        assertTrue(joinRes.mSuccess);
        assertEquals(100, joinRes.mRootSid);
        assertEquals(200, joinRes.mSubSid);
    }

    @Test
    public void micEventCarriesTheQueueTheSdkHolds() {
        IProtoMgr.instance().getSess().watch(watcher);
        Marshallable queue = new Marshallable();
        queue.pushIntArray(new long[]{7, 8});
        queue.pushInt(1234);
        // Gives the SDK a mic queue of 7 and 8, followed by an int 1234, as its answer to the mic
        // info query for 200.
        YYSdk.setQueryInfo(SessQuery.SESS_QUERY_MIC_INFO, SessQuery.SESS_QUERY_MIC_INFO, 200, queue.marshall());

        Marshallable mic = sessEvent(100, 100);
        mic.pushInt(SessMicEvent.SessMicEvtType.MIC_ADDBATCH);
        mic.pushInt(200);
        mic.pushIntArray(new long[]{8});
        YYSdk.deliverEvent(1, SessEvent.evtType.EVENT_SESS_MIC, mic.marshall());

        SessMicEvent.ETSessMicAddBatch batch = (SessMicEvent.ETSessMicAddBatch) events.get(0);
        assertEquals(List.of(8L), batch.uids);
        // uids come from the event, which holds only 8, while micList holds the whole queue 7, 8
        // that the SDK answered.
        assertEquals(List.of(7L, 8L), batch.micList);
    }

    @Test
    public void nothingIsSentAfterDeInit() {
        IProtoMgr.instance().deInit();
        YYSdk.clearSentRequests();

        // After deInit the request is refused with 255 and nothing reaches the SDK.
        assertEquals(255, IProtoMgr.instance().getLogin().sendRequest(new LoginRequest.AppStatusReq(true)));
        assertTrue(YYSdk.sentRequests().isEmpty());
    }
}
