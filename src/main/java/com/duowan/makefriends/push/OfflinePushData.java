/*
 * Holds the message-type codes and the JSON shapes of offline push payloads, which the
 * notification receiver parses. Fields are matched to JSON keys by name, so renaming a field
 * breaks parsing.
 */
package com.duowan.makefriends.push;

import android.support.annotation.Keep;

@Keep
public class OfflinePushData {

    public static final int MSG_NORMAL_IM = 2;
    public static final int MSG_CHAT_XUNHUAN_ASSIST = 4;
    public static final int MSG_CALL_FANS = 10;//呼叫粉丝

    /**
     * Intent extra key under which the receiver stores msg_type when it opens MainActivity.
     */
    public static final String OFFLINE_PUSH_MSG_TYPE = "offline_push_msg_type";

    @Keep
    public static class OfflineImMessage {
        String cmd;

        int msg_type;

        ImMessageParams params;

        /**
         * A nested JSON string, parsed again as CallFansMsg when msg_type is MSG_CALL_FANS.
         */
        String msg;
    }

    @Keep
    public static class ImMessageParams {

        long seq;
        long uid;
        String ctx;
    }

    @Keep
    public static class XunhuanAssist {

        long uid;
    }

    @Keep
    public static class CallFansMsg {
        int type;
        CallFansData data;
    }

    @Keep
    public static class CallFansData {
        String logo;
        String nikeName;
        long uid;
        long sid;
        long ssid;
        String roomName;
    }
}
