/*
 * Routes packets between app code and the service channel held in SvcImpl. Outgoing FTS and XunYou
 * protobuf messages are stamped with a shared header and a shared sequence counter, then
 * serialized and sent under a SvcApp. IEntProtocol messages are wrapped in a MobPacket whose
 * appData string becomes the request key. Incoming bytes arrive through onReceive, are parsed by
 * the handler for their SvcApp and are published to observers obtained from Transfer. Request keys
 * wait in pendingRequests until a DuoWan response carrying the same appData removes them, or a
 * 5-second check reports a timeout; responses are matched against classes added through
 * registerProtocol.
 */
package com.duowan.makefriends.svc;

import android.annotation.SuppressLint;
import android.support.annotation.WorkerThread;
import android.support.v4.util.SimpleArrayMap;

import com.duowan.makefriends.common.protocol.nano.FtsBroadcast;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.protocol.nano.FtsRevenue;
import com.duowan.makefriends.common.protocol.nano.FtsRoom;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.protocol.nano.XhCommon;
import com.duowan.makefriends.common.provider.push.PushImProtoData;
import com.duowan.makefriends.common.svc.ByteString;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.common.svc.SvcImpl;
import com.duowan.makefriends.common.svc.event.SvcNotification_onFtsXunHuanProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onPKRoomProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onRevenueProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onRoomProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onUserProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onXunYouProtocol;
import com.duowan.makefriends.common.svc.event.SvcRandomMatchProtocol;
import com.duowan.makefriends.common.svc.event.Svc_OnProtocolError_EventArgs;
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveProtocol_EventArgs;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.NetworkUtils;
import com.duowan.makefriends.model.gift.GiftProtoProcess;
import com.duowan.makefriends.protocol.nano.FriendCommon;
import com.duowan.makefriends.protocol.nano.XhXunyou;
import com.duowan.makefriends.svc.yyp.IEntProtocol;
import com.duowan.makefriends.svc.yyp.NoConnectionError;
import com.duowan.makefriends.svc.yyp.PMobcli;
import com.duowan.makefriends.svc.yyp.TimeOutError;
import com.duowan.makefriends.svc.yyp.Uint16;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nativemap.java.NativeMapModel;

/**
 * One process-wide instance, built lazily through InstanceHolder because the constructor is
 * private.
 */
public class SvcDispatcher implements ISvcListener {

    /**
     * Starts at 3 but the constructor replaces it with SvcUtils.getVersionCode, so both headers
     * carry the derived code, for example 31100 for version name 3.11.0.
     */
    private static int protocolVersion = 3;

    /**
     * SvcImpl is given this object as its listener, so it calls onReceive and onChannelState here.
     */
    private SvcImpl svcImpl = new SvcImpl(this);
    /**
     * One header object reused by every XunYou send; each send overwrites its uid, seqId and room
     * ids before serializing.
     */
    private XhCommon.WerwolfPHeader xhHeader;
    /**
     * Shared by every FTS send (match, room, PK, user, revenue); each call assigns this same
     * object to its message and overwrites uid and seqId, so values set by one call stay on it
     * until another call replaces them.
     */
    private FtsCommon.PHeader ftsHeader;
    private List<Disposable> disposables;
    /**
     * Keys are appData strings returned by buildPacket: one is added after each real send and
     * removed when a response with the same appData is handled. Access is synchronized on the map
     * itself because the timeout check runs on an RxJava scheduler thread.
     */
    private SimpleArrayMap<String, Boolean> pendingRequests;
    /**
     * Response classes registered per SvcApp, searched by maxType and minType in handleSvcData.
     */
    private SimpleArrayMap<SvcApp, Set<Class<? extends IEntProtocol>>> protocolMap;
    /**
     * Counter shared by all protobuf senders, whatever the SvcApp; it is post-incremented, so the
     * first send carries seqId 0 and each later send the next value.
     */
    private long sequence;

    /**
     * SvcUtils version and appTag are read only here, so SvcUtils.refresh must run before the
     * first getInstance for the headers to pick up refreshed values. Platform 3 and client type 1
     * are fixed for every packet built from these headers.
     */
    private SvcDispatcher() {
        protocolVersion = SvcUtils.getVersionCode();
        SLog.debug("SvcDispatcher", "SvcDispatcher %d", protocolVersion);

        xhHeader = new XhCommon.WerwolfPHeader();
        xhHeader.setVersion(protocolVersion);
        xhHeader.roomId = new XhCommon.WerwolfRoomId();
        xhHeader.platformInfo = new XhCommon.WerwolfPlatformInfo();
        xhHeader.platformInfo.setPlatform(3);
        xhHeader.platformInfo.setClientType(1);
        xhHeader.platformInfo.setPlatformCode(SvcUtils.appTag);

        ftsHeader = new FtsCommon.PHeader();
        ftsHeader.setFlag(true);
        ftsHeader.setVersion(protocolVersion);
        ftsHeader.platformInfo = new FriendCommon.PlatformInfo();
        ftsHeader.platformInfo.setPlatform(3);
        ftsHeader.platformInfo.setPlatformCode(SvcUtils.appTag);
        disposables = new ArrayList<>();
        pendingRequests = new SimpleArrayMap<>();
        protocolMap = new SimpleArrayMap<>();
        SLog.info("SvcDispatcher", "->SvcDispatcher construct " + SvcUtils.appTag);
    }

    /**
     * The JVM creates the instance when this holder class is first touched, which happens in
     * getInstance, giving lazy construction that is thread-safe by class initialization.
     */
    private static class InstanceHolder {
        private static SvcDispatcher instance = new SvcDispatcher();
    }

    public static SvcDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only forces construction, so the headers and SvcImpl exist before the first send or receive.
     */
    public static void init() {
        SLog.info("SvcDispatcher", "SvcDispatcher init");
        getInstance();
    }

    @Override
    public void onReceive(SvcApp app, byte[] data) {
        // Each SvcApp has its own parser; data for an app without a case is dropped without
        // logging.
        switch (app) {
            case XunYou:
                handleXunYouProtocol(data);

                break;
            case SmallRoom:
                handleRoomProtocol(data);

                break;
            case Revenue:
                handleRevenueProtocol(data);
                break;
            case DuoWan:
                handleDuoWanProtocol(data);
                break;
            case PKROOM:
                handlePkRoomProtocol(data);
                break;
            case USER:
                handleUserProtocol(data);
                break;
            case NewBroadcast:
                handleNewBroadcastProtocol(data);
                break;
            case RandomMatch:
                handleRandomMatchProtocol(data);
                break;
            case GiftAppId:
                GiftProtoProcess.Companion.getInstance().onGiftProtocol(data);
                break;
            case ChatImAppId:
                handlePushImProtocol(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChannelState(int channelState) {

    }

    public SvcImpl getSvcImpl() {
        return svcImpl;
    }

    /**
     * Hands the bytes straight to svcImpl without a MobPacket wrapper; callers have already
     * written uri and header into the protobuf message.
     */
    public void sendPacket(SvcApp app, int uri, byte[] entProtocol) {
        svcImpl.send(app, entProtocol);
    }

    /**
     * Allows up to three delayed retries while the channel is not ready.
     */
    public String sendProtocol(SvcApp app, IEntProtocol protocol) {
        return sendProtocolWithRetry(app, protocol, 3);
    }

    @SuppressLint("CheckResult")
    public String sendProtocolWithRetry(final SvcApp app, final IEntProtocol protocol, final int retries) {
        String seq;
        // Offline is reported at once through OnProtocolError and is never retried.
        if(!NetworkUtils.isNetworkAvailable()) {
            Exception e = new NoConnectionError();
            Transfer.getObserver(ISvcCallbacks.OnProtocolError.class).onProtocolError(new Svc_OnProtocolError_EventArgs(e));
            seq = e.getMessage();
        } else if(svcImpl.getCurrentState() != SvcState.STATE_READY.getState() && retries > 0){
            // channel not ready yet: try again in 3 seconds
            Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    sendProtocolWithRetry(app, protocol, retries - 1);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Transfer.getObserver(ISvcCallbacks.OnProtocolError.class).onProtocolError(new Svc_OnProtocolError_EventArgs(new Exception(throwable)));
                }
            });
            seq = SvcState.STATE_READY.name();
        } else {
            ByteString output = new ByteString();
            // The returned appData string keys both pendingRequests and the later response; no
            // extend map is passed and the test-environment flag is off on this path.
            seq = buildPacket(protocol, output, null, NativeMapModel.getSubSid(), false);
            svcImpl.send(app, output.getData());

            synchronized (pendingRequests) {
                pendingRequests.put(seq, true);
            }
            // report a timeout if no response removed the request within 5 seconds
            Observable.just(seq).delay(5L, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    boolean pending;
                    synchronized (pendingRequests) {
                        pending = pendingRequests.containsKey(s);
                    }
                    if (pending) {
                        SLog.info("SvcDispatcher", "svc no receive reponse");
                        Transfer.getObserver(ISvcCallbacks.OnProtocolError.class).onProtocolError(new Svc_OnProtocolError_EventArgs(new TimeOutError()));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    SLog.info("SvcDispatcher", "Svc_OnProtocolError " + throwable);
                    Transfer.getObserver(ISvcCallbacks.OnProtocolError.class).onProtocolError(new Svc_OnProtocolError_EventArgs(new Exception(throwable)));
                }
            });
        }
        return seq;
    }

    /**
     * Fills the MobPacket head with the protocol's maxType and minType, the sub channel id and
     * device and app fields. It serializes the entity into packet.data and then the whole packet
     * into output. appData is read back from the head after setAppData(true) and returned as the
     * request key.
     */
    private String buildPacket(IEntProtocol entProtocol, ByteString output,
                               Map<Uint16, String> extend, long subSid, boolean testEnvCreator) {
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.maxType = new Uint16(entProtocol.getMaxType().intValue());
        packet.head.minType = new Uint16(entProtocol.getMinType().intValue());
        packet.head.setSubCid(subSid);
        packet.head.setPlatformAndroid();
        packet.head.setDevicesId();
        packet.head.setAppData(true);
        packet.head.setVersion();
        packet.head.setChannel();
        packet.head.setHdid();
        packet.head.setAppId();

        // Extra head entries are optional; an empty map adds nothing.
        if (!FP.empty(extend)) {
            packet.head.extend.putAll(extend);
        }

        //for testenv test
        if (testEnvCreator) {
            packet.head.setTestEnvNameGroup("mobEchoApp", 1);
        }

        ByteString entProtoByte = new ByteString();
        // The entity must be serialized first, because packet.data has to hold its bytes before
        // the packet itself is written to output.
        entProtocol.toString(entProtoByte);
        packet.data = entProtoByte.getData();
        packet.toString(output);

        int maxType = entProtocol.getMaxType().intValue();
        int minType = entProtocol.getMinType().intValue();
        String appData = packet.head.getAppData();
        SLog.verbose("SvcDispatcher", "Send entProtocol max=%d,min=%d,appData=%s,entProtocol=%s,sid=%d", maxType, minType, appData, entProtocol.getClass().getSimpleName(), subSid);

        return appData;
    }

    /**
     * Stamps the shared xhHeader with the current uid, the next sequence value and the top and sub
     * channel ids from NativeMapModel, then sends under XunYou; unlike the FTS senders it returns
     * no seq.
     */
    public void sendXunYouNotice(int uri, XhXunyou.XHNoticeProto xhXunyou) {
        xhXunyou.uri = uri;
        xhXunyou.header = xhHeader;
        xhXunyou.header.setUid(NativeMapModel.myUid());
        xhXunyou.header.setSeqId(sequence++);
        xhXunyou.header.roomId.setSid(NativeMapModel.getTopSid());
        xhXunyou.header.roomId.setSsid(NativeMapModel.getSubSid());
        sendPacket(SvcApp.XunYou, uri, MessageNano.toByteArray(xhXunyou));
    }

    /**
     * Catches Throwable, so both parse errors and exceptions thrown by observers are logged and
     * swallowed here.
     */
    private void handleXunYouProtocol(byte data[]) {
        try {
            XhXunyou.XHNoticeProto response = XhXunyou.XHNoticeProto.parseFrom(data);
            SLog.debug("SvcDispatcher", "onXunYouProtocol, uri: %d", response.uri);
            Transfer.getObserver(ISvcCallbacks.OnXunYouProtocol.class).onXunYouProtocol(new SvcNotification_onXunYouProtocol(response));
        } catch (Throwable t) {
            SLog.error("SvcDispatcher", "onXunYouProtocol error. " + t);
        }
    }

    /**
     * Only InvalidProtocolBufferNanoException is caught, so an exception thrown by an observer
     * propagates to the caller of onReceive; the match, PK and user handlers behave the same way.
     */
    private void handleNewBroadcastProtocol(byte data[]) {
        try {
            FtsBroadcast.FtsBroadcastProto ftsBroadcastProto = FtsBroadcast.FtsBroadcastProto.parseFrom(data);
            SLog.debug("SvcDispatcher", "onNewBroadCastProtocol, uri: %d", ftsBroadcastProto.uri);
            Transfer.getObserver(ISvcCallbacks.OnFtsXunHuanProtocol.class).onFtsXunHuanProtocol(new SvcNotification_onFtsXunHuanProtocol(ftsBroadcastProto));
        } catch (InvalidProtocolBufferNanoException e) {
            SLog.error("SvcDispatcher", "onNewBroadCastProtocol error. " + e);
        }
    }

    /**
     * Returns the seqId just written into the shared header, for example 7 if six sends of any
     * kind already took values 0 to 5 and this is the seventh.
     */
    public long sendRandomMatch(int uri, FtsMatch.FtsMatchProto match) {
        match.uri = uri;
        match.header = ftsHeader;
        match.header.setUid(NativeMapModel.myUid());
        long seq = sequence++;
        match.header.setSeqId(seq);
        sendPacket(SvcApp.RandomMatch, uri, MessageNano.toByteArray(match));
        return seq;
    }

    private void handleRandomMatchProtocol(byte data[]) {
        try {
            FtsMatch.FtsMatchProto response = FtsMatch.FtsMatchProto.parseFrom(data);
            SLog.debug("SvcDispatcher", "onRandomMatchProtocol, uri: %d", response.uri);
            Transfer.getObserver(ISvcCallbacks.OnRandomMatchProtocol.class).onRandomMatchProtocol(new SvcRandomMatchProtocol(response));
        } catch (InvalidProtocolBufferNanoException e) {
            SLog.error("SvcDispatcher", "onRandomMatchProtocol error. " + e);
        }
    }

    /**
     * Same stamping as sendRandomMatch, sent under SmallRoom.
     */
    public long sendRoomProtocol(int uri, FtsRoom.FtsRoomProto roomProto) {
        roomProto.uri = uri;
        roomProto.header = ftsHeader;
        roomProto.header.setUid(NativeMapModel.myUid());
        long seq = sequence++;
        roomProto.header.setSeqId(seq);
        sendPacket(SvcApp.SmallRoom, uri, MessageNano.toByteArray(roomProto));
        return seq;
    }

    /**
     * Catches Throwable like the XunYou handler, so observer failures are swallowed as well.
     */
    private void handleRoomProtocol(byte data[]) {
        try {
            FtsRoom.FtsRoomProto response = FtsRoom.FtsRoomProto.parseFrom(data);
            SLog.debug("SvcDispatcher", "onRoomProtocol, uri: %d", response.uri);
            Transfer.getObserver(ISvcCallbacks.OnRoomProtocol.class).onRoomProtocol(new SvcNotification_onRoomProtocol(response));
        } catch (Throwable t) {
            SLog.error("SvcDispatcher", "onRoomProtocol error. " + t);
        }
    }

    /**
     * Same stamping as sendRandomMatch, sent under PKROOM.
     */
    public long sendPkProtocol(int uri, FtsPkProto.FtsPKTemplateProto pkProto) {
        pkProto.uri = uri;
        pkProto.header = ftsHeader;
        pkProto.header.setUid(NativeMapModel.myUid());
        long seq = sequence++;
        pkProto.header.setSeqId(seq);
        sendPacket(SvcApp.PKROOM, uri, MessageNano.toByteArray(pkProto));
        return seq;
    }

    private void handlePkRoomProtocol(byte[] data) {
        try {
            FtsPkProto.FtsPKTemplateProto ftsRoomPkProto = FtsPkProto.FtsPKTemplateProto.parseFrom(data);
            if (ftsRoomPkProto == null) {
                SLog.debug("SvcDispatcher", "onPKRoomProtocol ack empty");
            } else {
                SLog.debug("SvcDispatcher", "onPKRoomProtocol, uri: %d", ftsRoomPkProto.uri);
                Transfer.getObserver(ISvcCallbacks.OnPKRoomProtocol.class).onPKRoomProtocol(new SvcNotification_onPKRoomProtocol(ftsRoomPkProto));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            SLog.error("SvcDispatcher", "onPKRoomProtocol error. " + e);
        }
    }

    /**
     * Same stamping as sendRandomMatch, sent under USER.
     */
    public long sendUserProtocol(int uri, FtsUser.FtsUserProto userProto) {
        userProto.uri = uri;
        userProto.header = ftsHeader;
        userProto.header.setUid(NativeMapModel.myUid());
        long seq = sequence++;
        userProto.header.setSeqId(seq);
        sendPacket(SvcApp.USER, uri, MessageNano.toByteArray(userProto));
        return seq;
    }

    private void handleUserProtocol(byte[] data) {
        try {
            FtsUser.FtsUserProto ftsUserProto = FtsUser.FtsUserProto.parseFrom(data);
            if (ftsUserProto == null) {
                SLog.debug("SvcDispatcher", "onUserProtocol ack empty");
            } else {
                SLog.debug("SvcDispatcher", "onUserProtocol, uri: %d", ftsUserProto.uri);
                Transfer.getObserver(ISvcCallbacks.OnUserProtocol.class).onUserProtocol(new SvcNotification_onUserProtocol(ftsUserProto));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // User parse failures are logged only at verbose level, with an empty message and the
            // exception attached.
            SLog.verbose("SvcDispatcher", "", e, new Object[0]);
        }
    }

    /**
     * Unlike the other FTS senders, it sets a fresh RoomId built from the current small room (a
     * default SRoomId when none is known). Because ftsHeader is shared, that RoomId stays on it
     * for later FTS sends; no seq is returned.
     */
    public void sendRevenueProtocol(int uri, FtsRevenue.FtsRevenueProto revenueProto) {
        revenueProto.uri = uri;
        revenueProto.header = ftsHeader;
        revenueProto.header.setUid(NativeMapModel.myUid());
        revenueProto.header.roomId = new FtsCommon.RoomId();
        revenueProto.header.roomId.setSid(SvcUtils.getCurrentSid());
        revenueProto.header.roomId.setSsid(SvcUtils.getCurrentSsid());
        revenueProto.header.roomId.setVid(SvcUtils.getCurrentVid());
        revenueProto.header.setSeqId(sequence++);
        sendPacket(SvcApp.Revenue, uri, MessageNano.toByteArray(revenueProto));
    }

    private void handleRevenueProtocol(byte data[]) {
        try {
            FtsRevenue.FtsRevenueProto response = FtsRevenue.FtsRevenueProto.parseFrom(data);
            SLog.debug("SvcDispatcher", "onRevenueProtocol, uri: %d", response.uri);
            Transfer.getObserver(ISvcCallbacks.OnRevenueProtocol.class).onRevenueProtocol(new SvcNotification_onRevenueProtocol(response));
        } catch (Throwable t) {
            SLog.error("SvcDispatcher", "onRevenueProtocol error. " + t);
        }
    }

    /**
     * Raw bytes are forwarded without parsing; the PushImProtoData observer owns decoding.
     */
    private void handlePushImProtocol(byte[] data) {
        Transfer.getObserver(PushImProtoData.class).onPushImProtocol(data);
    }

    /**
     * DuoWan packets are MobPacket-wrapped IEntProtocol messages, the kind sent by
     * sendProtocolWithRetry.
     */
    private void handleDuoWanProtocol(byte data[]) {
        SLog.verbose("SvcDispatcher", "onDuoWanProtocol");
        handleSvcData(data);
    }

    @WorkerThread
    protected void handleSvcData(byte[] data) {
        try {
            PMobcli.MobPacket packet = new PMobcli.MobPacket();
            packet.unString(new ByteString(data));

            ByteString byteBuffer = new ByteString(packet.data);

            int maxType = packet.head.maxType.intValue();
            int minType = packet.head.minType.intValue();
            String appData = packet.head.getAppData();

            // Empty appData has no pending entry to remove.
            if (!FP.empty(appData)) {
                synchronized (pendingRequests) {
                    pendingRequests.remove(appData);
                }
            }

            IEntProtocol entProtocol = null;
            // Classes registered under any SvcApp are candidates; the packet's own app is not
            // consulted.
            for (int i = 0; i < protocolMap.size(); i++) {
                Set<Class<? extends IEntProtocol>> protosMapper = protocolMap.valueAt(i);
                if (protosMapper != null) {
                    for (Class<? extends IEntProtocol> clazz : protosMapper) {
                        IEntProtocol tmpProtocol = clazz.newInstance();
                        if (tmpProtocol.getMaxType().intValue() == maxType) {
                            if (minType == tmpProtocol.getMinType().intValue()) {
                                entProtocol = tmpProtocol;
                                break;
                            }
                        }
                    }
                }
            }

            // Unmatched types are only logged, with no error event, so the pending entry has
            // already been cleared without any observer hearing of it.
            if (entProtocol != null) {
                entProtocol.unString(byteBuffer);
                Transfer.getObserver(ISvcCallbacks.OnReceiveProtocol.class).onReceiveProtocol(new Svc_OnReceiveProtocol_EventArgs(appData, entProtocol));
            } else {
                SLog.warn("SvcDispatcher", "OnSvcData ProtosMapper can't not find max %d min %d appdata %s", maxType, minType, appData);
            }
        } catch (Throwable tr) {
            SLog.error("SvcDispatcher", "onSvcData error " + tr);
            Transfer.getObserver(ISvcCallbacks.OnProtocolError.class).onProtocolError(new Svc_OnProtocolError_EventArgs(new Exception(tr)));
        }
    }

    /**
     * Creates the set on the first registration for an app. LinkedHashSet ignores a duplicate
     * class and keeps insertion order, which is the order handleSvcData tries the classes in.
     */
    public void registerProtocol(SvcApp app, Class<? extends IEntProtocol> cls) {
        Set<Class<? extends IEntProtocol>> set = protocolMap.get(app);
        if (set != null) {
            set.add(cls);
        } else {
            Set<Class<? extends IEntProtocol>> protoMapper = new LinkedHashSet<>();
            protoMapper.add(cls);
            protocolMap.put(app, protoMapper);
        }
    }
}
