/*
 * Sends requests of the user service over the LannoVo proto channel and receives their answers. A
 * single instance is built by LannoVoBuilder on the first getInstance. Every outgoing FtsUserProto
 * gets a fresh header just before it is sent. The annotation makes the proto context the header's
 * sequence id. Notifications from the service are ignored.
 */
package com.duowan.makefriends.growninfo;

import android.support.annotation.NonNull;

import com.duowan.makefriends.common.lannovo.BaseLannoVo;
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender;
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.slog.SLog;

import net.lannovo.LannoVoBuilder;
import net.lannovo.ProtoReceiver;
import net.lannovo.annotation.LannoVoClass;

/**
 * Growth requests of the user service: reporting a completed mission (for example a share).
 */
@LannoVoClass(protoContextLiteral = "header.getSeqId()")
public abstract class AbstractFtsUserLannoVo extends BaseLannoVo<FtsUser.FtsUserProto, Long> {

    private static final String TAG = "AbstractFtsUserLannoVo";
    /**
     * Built on the first call of the synchronized getInstance, so all callers share one queue and
     * its sequence counter.
     */
    private static AbstractFtsUserLannoVo instance;

    private IProtoHeaderAppender headerAppender = new ProtoHeaderAppender();

    public static synchronized AbstractFtsUserLannoVo getInstance() {
        if (instance == null) {
            instance = LannoVoBuilder.create(AbstractFtsUserLannoVo.class, BaseLannoVo.getProtoSender()).build();
        }
        return instance;
    }

    @Override
    protected void onProtoPreProcess(@NonNull FtsUser.FtsUserProto protoObject) {
        // A new header on every send replaces any header the caller set. The appender fills it,
        // with this queue passed in.
        protoObject.header = new FtsCommon.PHeader();
        headerAppender.applyFtsUserHeader(protoObject.header, this);
    }

    @Override
    protected void onNotificationData(@NonNull FtsUser.FtsUserProto protoObject) {
    }

    @Override
    protected int getOwnAppId() {
        // Ties the queue to the user service through SvcApp.USER's app id.
        return SvcApp.USER.getAppId();
    }

    /**
     * Reports that the user completed the mission of this type; the answer is only logged.
     */
    public void sendCompleteMission(final int missionType) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        // The request goes out under uri 8356, and the receiver is registered with enqueue for uri
        // 8357.
        proto.uri = 8356;
        proto.completeMissionReq = new FtsUser.PCompleteMissionReq();
        proto.completeMissionReq.setMissionType(missionType);
        enqueue(proto, 8357, new ProtoReceiver<FtsUser.FtsUserProto>() {
            @Override
            public void onProto(FtsUser.FtsUserProto response) {
                // A missing header or result is logged as -1, which keeps it apart from any code
                // the server sent.
                int result = response.header != null && response.header.result != null ? response.header.result.code : -1;
                SLog.info(TAG, "[sendCompleteMission] type: %d result: %d", missionType, result);
            }
        });
    }
}
