/*
 * Defines the numeric event IDs shared with the native push layer and maps an incoming ID to a
 * fresh message object for decoding. Wire events use small codes, channel state and native log
 * form a separate pair, and internal events sit in a higher range. newMessage returns a new
 * instance on every call, so callers can fill it without affecting others. IDs without a case,
 * including the internal events and several outgoing request types, yield null.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class EventType {
    /**
     * These values must match the IDs the native layer sends, since decoding picks the class by
     * number alone.
     */
    public static final int EVENT_LOGIN = 0;
    public static final int EVENT_LOGIN_RES = 1;
    public static final int EVENT_PING = 2;
    public static final int EVENT_PONG = 3;
    /**
     * Codes 4 and 6 have no constant here.
     */
    public static final int EVENT_FORCE_OUT = 5;
    public static final int EVENT_PUSH_NOTIFICATION = 7;
    public static final int EVENT_FETCH_PUSH_MSG = 8;
    public static final int EVENT_FETCH_PUSH_MSG_RES = 9;
    public static final int EVENT_FETCH_PUSH_MSG_ACK = 10;
    public static final int EVENT_REG_CARED_APP = 11;
    public static final int EVENT_REG_CARED_APP_RES = 12;
    /**
     * Outgoing-only types such as this one have no case in newMessage.
     */
    public static final int EVENT_PUSH_INIT_ENV = 13;
    public static final int EVENT_MSG_DIRECT = 14;
    public static final int EVENT_UNREG_PUSH_APP = 15;
    public static final int EVENT_UNREG_PUSH_APP_RES = 16;
    public static final int EVENT_PUSH_MSG_STAT = 17;
    public static final int EVENT_PUSH_MSG_STAT_ACK = 18;
    public static final int EVENT_REG_PUSH_APP_V2 = 19;
    public static final int EVENT_REG_PUSH_APP_RES_V2 = 20;
    public static final int EVENT_UNREG_PUSH_APP_V2 = 21;
    public static final int EVENT_UNREG_PUSH_APP_RES_V2 = 22;
    public static final int EVENT_PUSH_SVC_INFO = 23;
    public static final int EVENT_CTL_INFO = 24;
    public static final int EVENT_PUSH_REPORT_INFO = 25;
    public static final int EVENT_SET_TAG_RES = 26;
    public static final int EVENT_PUSH_SET_TAG = 27;
    public static final int EVENT_DEL_TAG_RES = 28;
    public static final int EVENT_PUSH_DEL_TAG = 29;

    public static final int EVENT_CHANNEL_STATE = 0X0063;
    public static final int EVENT_NATIVE_LOG = 0X0064;

    /**
     * newMessage never produces internal events; they sit in a range apart from the wire codes.
     */
    public static final int INTERNAL_EVENT_APP_REGISTER = 0XC8;
    public static final int INTERNAL_EVENT_APP_DEREGISTER = 0XC9;
    public static final int INTERNAL_EVENT_SM_TIMER = 0XCA;
    public static final int INTERNAL_EVENT_NETWORK_CHANGED = 0XCB;

    /**
     * Maps a type ID to a new, empty message of the matching class. For example,
     * EVENT_PUSH_NOTIFICATION returns a PushNotification, EVENT_NATIVE_LOG returns the msg
     * PushLog, and EVENT_PUSH_INIT_ENV returns null because it has no case.
     */
    public static Marshallable newMessage(int type) {
        Marshallable msg = null;
        // With no default branch, an unmatched type leaves msg null.
        switch (type) {
            case EVENT_LOGIN:
                msg = new PushLogin();
                break;
            case EVENT_LOGIN_RES:
                msg = new PushLoginRes();
                break;
            case EVENT_PING:
                msg = new APPing();
                break;
            case EVENT_PONG:
                msg = new APPong();
                break;
            case EVENT_FORCE_OUT:
                msg = new ForceOut();
                break;
            case EVENT_PUSH_NOTIFICATION:
                msg = new PushNotification();
                break;
            case EVENT_FETCH_PUSH_MSG:
                msg = new FetchPushMsg();
                break;
            case EVENT_FETCH_PUSH_MSG_RES:
                msg = new FetchPushMsgRes();
                break;
            case EVENT_FETCH_PUSH_MSG_ACK:
                msg = new FetchPushMsgAck();
                break;
            case EVENT_REG_CARED_APP:
                msg = new RegCaredApp();
                break;
            case EVENT_REG_CARED_APP_RES:
                msg = new RegCaredAppRes();
                break;
            case EVENT_MSG_DIRECT:
                msg = new PushMsgDirect();
                break;
            case EVENT_UNREG_PUSH_APP:
                msg = new UnregPushApp();
                break;
            case EVENT_UNREG_PUSH_APP_RES:
                msg = new UnregPushAppRes();
                break;
            case EVENT_PUSH_MSG_STAT:
                msg = new PushMsgStat();
                break;
            case EVENT_PUSH_MSG_STAT_ACK:
                msg = new PushMsgStatAck();
                break;
            case EVENT_REG_PUSH_APP_RES_V2:
                msg = new PushEvtRegPushAppResV2();
                break;
            case EVENT_UNREG_PUSH_APP_RES_V2:
                msg = new PushEvtUnRegPushAppResV2();
                break;
            case EVENT_CTL_INFO:
                msg = new PushEvtCtlInfo();
                break;
            case EVENT_NATIVE_LOG:
                // This is the message class in this package, not the util logger with the same
                // simple name.
                msg = new PushLog();
                break;
            case EVENT_SET_TAG_RES:
                msg = new PushEvtSetTagRes();
                break;
            case EVENT_DEL_TAG_RES:
                msg = new PushEvtDelTagRes();
                break;
            case EVENT_CHANNEL_STATE:
                msg = new PushChannelState();
                break;
        }

        return msg;
    }
}
