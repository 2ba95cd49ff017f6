/*
 * Abstract base for chat messages. It holds the JSON key names used when message bodies are built
 * or parsed, and constant groups whose values are read from the native core's Types enums. It also
 * keeps a display nickname and declares the abstract hooks each subclass answers per message: chat
 * type, uid, push, name display, forbidden state and peer anonymity.
 */
package com.duowan.makefriends.msg.bean;

import com.duowan.makefriends.common.provider.INoProGuard;

import nativemap.java.Types;

public abstract class Message implements INoProGuard {

    public static final String KEY_FAKE = "fake";

    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";

    public static final String KEY_TYPE = "type";

    protected static final String KEY_TITLE = "title";

    protected static final String KEY_CONTENT = "content";

    protected static final String KEY_PUSH_TITLE = "pushTitle";

    protected static final String KEY_ANONYMOUS = "anonymous";

    /**
     * 用户头像
     */
    protected static final String KEY_LOGO = "logo";

    /**
     * 用户id
     */
    protected static final String KEY_UID = "uid";

    /**
     * 发送时间
     */
    protected static final String KEY_SENDTIME = "sendTime";

    protected static final String KEY_TIME = "time";

    /**
     * 房间Sid
     **/
    protected static final String KEY_ROOM_SID = "sid";

    protected static final String KEY_URL = "url";

    protected static final String SECOND_TYPE = "secongType";


    /**
     * Defaults to empty rather than null; ImMessage.clone leaves it unchanged.
     */
    private String nick = "";

    /** Kinds of message as the native core numbers them (Types.TMsgType). */
    public static class EMsgType {
        public static final int 系统提示 = 2;
    }

    public static class MsgType {
    }

    public static class TextType {
    }

    public static class ChatType {
    }

    /**
     * Values are read from the native enums when the class loads, so they follow whatever
     * numbering Types defines. ImMessage compares fakeType with these, and BlackMsgController
     * converts back with TFakeType.valueOf.
     */
    public static class FakeType {
        public static final int BOTH_REAL_NAME = Types.TFakeType.EFakeTypeBothRealName.getValue();
        public static final int SELF_ANONYMOUS = Types.TFakeType.EFakeTypeSelfAnonymous.getValue();
        public static final int PEER_ANONYMOUS = Types.TFakeType.EFakeTypePeerAnonymous.getValue();
    }

    /**
     * Outgoing delivery states; BlackMsgController sets OUTGOING_FAILED on a message whose peer
     * has the sender in its blacklist.
     */
    public static class MsgStatus  {
        public static final int OUTGOING_NOT_SEND = Types.TImMsgState.EImMsgStateOutgoingNotSend.getValue();
        public static final int OUTGOING_ARRIVED = Types.TImMsgState.EImMsgStateOutgoingArrived.getValue();
        public static final int OUTGOING_FAILED = Types.TImMsgState.EImMsgStateOutgoingFailed.getValue();

    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Default for subclasses that have no message id; ImMessage overrides it with its stored
     * msgId.
     */
    public long getMsgId() {
        return 0;
    }

    public abstract boolean isNeedName();

    public abstract int getChatType();

    public abstract long getUid();

    public abstract boolean shouldPush();

    /**
     * ImMessage answers false here whatever waitForbid is.
     */
    public abstract boolean isForbidden(boolean waitForbid);

    public abstract boolean isPeerFake();
}
