/*
 * Bridges the chat service's push channel and the push module. Incoming frames arrive through
 * onPushImProtocol as raw bytes and are parsed into a PSC_YYChatProto. The uri field picks the
 * handler, and each result is forwarded to the IPushReceiver taken from the Transfer hub. For the
 * outgoing direction, unbindOldVersionPush wraps a token in a uri-8 request, and sendProto stamps
 * the version and transmits it. There is a single lazily created instance, and it registers itself
 * with Transfer when it is built.
 */
package com.duowan.makefriends.push.dispatcher;

import com.duowan.makefriends.common.protocol.nano.Yychat;
import com.duowan.makefriends.common.provider.push.PushImProtoData;
import com.duowan.makefriends.common.provider.svc.api.ISVC;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.push.api.IPushReceiver;
import com.google.protobuf.nano.MessageNano;

public class PushDispatcher implements PushImProtoData{



    /****************************** public method **********************************/

    public static PushDispatcher getInstance() {
        // The holder-class idiom: the JVM builds the instance, and runs the constructor's register
        // call, only on the first getInstance call.
        return Builder.instance;
    }

    /****************************** react message **********************************/

    @Override
    public void onPushImProtocol(byte[] paramArrayOfByte) {
        Yychat.PSC_YYChatProto msg = null;
        try {
            msg = Yychat.PSC_YYChatProto.parseFrom(paramArrayOfByte);
            // Uri 8 carries the answer to the unbind request sent with the same uri below, and uri
            // 9 carries a payload notify. Any other uri is parsed and then silently ignored.
            switch (msg.uri) {
                case 8:
                    dispatchUnbindOldVersion(msg.unbindTokenIdRes);
                    break;
                case 9:
                    dispatchPayloadNotify(msg.payloadNotify);
                    break;
            }
        } catch (Exception e) {
            SLog.error(TAG, "onPushImProtocol error ", e);
        }
    }

    private void dispatchPayloadNotify(Yychat.PSC_PayloadNotify message) {
        SLog.debug(TAG, "onPayloadNotify: " + message);
        // Passes cid, seqno and content in that order; PushImpl treats the third argument as the
        // JSON to parse.
        Transfer.getHub(IPushReceiver.class).onPayloadNotify(message.getCid(), message.getSeqno(), message.getContent());
    }

    public void unbindOldVersionPush(String psToken) {
        SLog.info(TAG, "unbindOldVersionPush");
        Yychat.PCS_UnbindTokenIDReq req = new Yychat.PCS_UnbindTokenIDReq();
        req.setTokenId(psToken);

        Yychat.PCS_YYChatProto proto = new Yychat.PCS_YYChatProto();
        proto.unbindTokenIdReq = req;
        // Uri 8 is how the server side tells this request apart; the matching reply comes back
        // through the uri-8 branch in onPushImProtocol.
        proto.uri = 8;
        sendProto(proto);
    }

    private void dispatchUnbindOldVersion(Yychat.PSC_UnbindTokenIDRes response) {
        SLog.debug(TAG, "onUnbindOldVersion: status = " + response.status);
        // Only a status of exactly 1 counts as success; any other value, such as 0 or 2, is
        // reported as false.
        Transfer.getHub(IPushReceiver.class).onUnbindOldVersion(response.status == 1);
    }

    private void sendProto(Yychat.PCS_YYChatProto proto) {
        // The version is set here for every outgoing frame, so callers need only fill in the uri
        // and the body.
        proto.version = 1;
        // Serializes the frame and sends it through the SVC hub under the chat IM app id.
        Transfer.getHub(ISVC.class).sendTransmit(SvcApp.ChatImAppId.getAppId(), 0, 0, MessageNano.toByteArray(proto));
    }

    /****************************** private method **********************************/

    private static class Builder {
        private static final PushDispatcher instance = new PushDispatcher();
    }

    private PushDispatcher() {
        Transfer.register(this);
    }

    private static final String TAG = "XhPush_PushDispatcher";
}
