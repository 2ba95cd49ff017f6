/*
 * Sends three user-service requests through the proto queue and turns each response into a plain
 * value for the caller's receiver. Each method builds an FtsUserProto with its request uri and
 * body, and enqueue pairs it with the response uri expected back, which here is the request uri
 * plus one. onProtoPreProcess replaces the header of each proto it is given with a new PHeader,
 * which the header appender fills. resultOf reads the result code, and each callback logs it and
 * falls back to a failure value when the code is not 0. One shared instance is built by
 * LannoVoBuilder on the base class's proto sender.
 */
package com.duowan.makefriends.lannovo;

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
 * User privilege requests of the user service: the remaining server-wide calls, sending one, and a
 * user's animated portrait. Each answer reaches its receiver; a failed request answers its failure
 * value (0 times, its result code, "").
 */
@LannoVoClass(protoContextLiteral = "header.getSeqId()")
public abstract class UserPrivilegeLannoVo extends BaseLannoVo<FtsUser.FtsUserProto, Long> {

    private static final String TAG = "UserPrivilegeLannoVo";
    /**
     * Set once by getInstance, whose lock makes concurrent first calls share one queue.
     */
    private static UserPrivilegeLannoVo instance;

    private IProtoHeaderAppender headerAppender = new ProtoHeaderAppender();

    public static synchronized UserPrivilegeLannoVo getInstance() {
        if (instance == null) {
            instance = LannoVoBuilder.create(UserPrivilegeLannoVo.class, BaseLannoVo.getProtoSender()).build();
        }
        return instance;
    }

    @Override
    protected void onProtoPreProcess(@NonNull FtsUser.FtsUserProto protoObject) {
        // A fresh header replaces whatever header the proto carried, so callers never set one
        // themselves; the appender then fills it with this queue's values.
        protoObject.header = new FtsCommon.PHeader();
        headerAppender.applyFtsUserHeader(protoObject.header, this);
    }

    @Override
    protected void onNotificationData(@NonNull FtsUser.FtsUserProto protoObject) {
    }

    @Override
    protected int getOwnAppId() {
        return SvcApp.USER.getAppId();
    }

    /**
     * Gives -1 when the response lacks a header or a result, so such a response fails like any
     * nonzero code. For example, a header whose result code is 0 gives 0, and a header with a null
     * result gives -1.
     */
    private static int resultOf(FtsUser.FtsUserProto response) {
        return response.header != null && response.header.result != null ? response.header.result.code : -1;
    }

    public void sendGetUserPrivilegeResidualTimesReq(final ProtoReceiver<Long> receiver) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.uri = 8350;
        proto.privilegeResidualTimesReq = new FtsUser.PGetPrivilegeResidualTimesReq();
        enqueue(proto, 8351, new ProtoReceiver<FtsUser.FtsUserProto>() {
            @Override
            public void onProto(FtsUser.FtsUserProto response) {
                int result = resultOf(response);
                SLog.info(TAG, "[sendGetUserPrivilegeResidualTimesReq] result: %d", result);
                // The times are passed on only when the result is 0 and a body is present;
                // otherwise the receiver gets 0, so it cannot tell a failure from none left. For
                // example, result 3 gives 0 even if a body came.
                long times = result == 0 && response.privilegeResidualTimesRes != null ? response.privilegeResidualTimesRes.getResidualTimes() : 0;
                receiver.onProto(times);
            }
        });
    }

    public void sendFullServiceCallText(String text, final ProtoReceiver<Integer> receiver) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.uri = 8352;
        proto.fullServiceCallTextReq = new FtsUser.PFullServiceCallTextReq();
        proto.fullServiceCallTextReq.setText(text);
        enqueue(proto, 8353, new ProtoReceiver<FtsUser.FtsUserProto>() {
            @Override
            public void onProto(FtsUser.FtsUserProto response) {
                int result = resultOf(response);
                SLog.info(TAG, "[sendFullServiceCallText] result: %d", result);
                // The receiver gets only the code: 0 means success, -1 means a response without a
                // header or result, and any other value is the code from the header.
                receiver.onProto(result);
            }
        });
    }

    public void sendGetUserGifHeader(long uid, final ProtoReceiver<String> receiver) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.uri = 8354;
        proto.userGifHeaderReq = new FtsUser.PGetUserGifHeaderReq();
        proto.userGifHeaderReq.setUid(uid);
        enqueue(proto, 8355, new ProtoReceiver<FtsUser.FtsUserProto>() {
            @Override
            public void onProto(FtsUser.FtsUserProto response) {
                int result = resultOf(response);
                SLog.info(TAG, "[sendGetUserGifHeader] result: %d", result);
                // Any failure or missing body gives an empty string, so an empty gif header looks
                // the same as a failed request.
                String gifHeader = result == 0 && response.userGifHeaderRes != null ? response.userGifHeaderRes.getGifHeader() : "";
                receiver.onProto(gifHeader);
            }
        });
    }
}
