/*
 * Holds one one-to-one chat message as an ORMLite table row, and splits its raw text into the
 * parts shown on screen. newImMessage is the usual entry point. It keeps the raw text in msgText,
 * then parses that text as JSON to fill msgType, fakeType and content, with a separate rule for
 * the ASSIST_UID account. The session preview and the push title are built from content and swap
 * in a placeholder when an image pattern is found, while getSendText returns msgText for sending.
 * isSendByMe picks the send or receive list row type, and uid decides the chat type, whether a
 * name is shown and whether the message is pushed.
 */
package com.duowan.makefriends.msg.bean;

import android.content.Context;

import com.duowan.makefriends.common.provider.INoProGuard;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.msg.adapter.VLChatMsgReceiveListViewType;
import com.duowan.makefriends.msg.adapter.VLChatMsgSendListViewType;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.makefriends.vl.VLListView;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An bean object as one im message.
 */
@DatabaseTable
public class ImMessage extends Message implements INoProGuard {


    /**
     * Fixed uid of the assistant account. Its messages are parsed by a different rule in
     * newImMessage, get chat type 3 instead of 1, and show no sender name.
     */
    public static final long ASSIST_UID = 10;

    /**
     * 本地id
     */
    @DatabaseField(generatedId = true)
    private long id;


    /**
     * The peer's uid for this conversation: the target when sending and the account when
     * receiving.
     */
    @DatabaseField(index = true)
    private long uid;

    @DatabaseField(index = true)
    private long msgId;

    @DatabaseField(index = true)
    private long sendTime;

    @DatabaseField
    private int status;

    @DatabaseField
    private boolean isRead;

    @DatabaseField
    private int textType;

    /**
     * 解析后的消息体
     */
    @DatabaseField
    private String content = "";

    @DatabaseField
    private String extra;

    @DatabaseField(index = true)
    private boolean isSendByMe;// True if the message is saved for a outgoing message.

    /**
     * newImMessage overwrites this default with optInt("fake") for non-assistant messages whose
     * type parses, and optInt gives 0 when the key is absent.
     */
    @DatabaseField(index = true)
    private int fakeType = FakeType.BOTH_REAL_NAME;

    /**
     * Raw text as received or to be sent, kept unparsed; content holds the parsed body.
     */
    @DatabaseField
    private String msgText;

    @DatabaseField
    private int msgType = 0;

    private String pushTitle = "";

    @Override
    public boolean isPeerFake() {
        return fakeType == Message.FakeType.PEER_ANONYMOUS;
    }

    protected ImMessage() {
        // All persisted classes must define a no-arg constructor with at least package visibility
    }

    /**
     * Example: for a normal uid and msgText {"type":1,"fake":2,"msg":"hi"}, msgType becomes 1,
     * fakeType 2 and content "hi". If the text is not JSON or has no "type", msgType is 0 and
     * content stays the raw text. For ASSIST_UID, content is replaced by the "content" key only
     * when type is 22, and unparseable text is treated as type 22 with the raw text as content.
     */
    public static ImMessage newImMessage(long msgId, long uid, long sendTime, String msgText) {
        ImMessage imMessage = new ImMessage();
        imMessage.setMsgId(msgId);
        imMessage.setUid(uid);
        imMessage.setSendTime(sendTime);
        imMessage.setMsgText(msgText);
        // Content starts as the raw text so that it is still filled when the JSON parse below
        // fails.
        imMessage.setContent(msgText);
        if (uid == ASSIST_UID) {
            try {
                JSONObject json = new JSONObject(msgText);
                imMessage.setMsgType(json.getInt("type"));
                if (imMessage.getMsgType() == 22) {
                    imMessage.setContent(json.optString("content"));
                }
            } catch(JSONException e) {
               imMessage.setMsgType(22);
            }
        } else {
            try {
                JSONObject json = new JSONObject(msgText);
                imMessage.setMsgType(json.getInt("type"));
                imMessage.setFakeType(json.optInt("fake"));
                // optString gives an empty string when "msg" is absent, so a JSON body with a type
                // but no msg leaves content empty.
                imMessage.setContent(json.optString("msg"));
            } catch(JSONException e) {
                imMessage.setMsgType(0);
            }
        }

        return imMessage;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getContent() {
        // A null content, for example after setContent(null), comes back as an empty string.
        return content == null ? "" : content;
    }

    public String getHintContent(Context ctx) {
        // Uses find, so the image pattern anywhere in the text yields the placeholder, not only a
        // full match.
        if (ImageResolver.imagePattern.matcher(content).find()) {
            return "[图片]";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public boolean isSendByMe() {
        return isSendByMe;
    }

    public void setIsSendByMe(boolean sendByMe) {
        this.isSendByMe = sendByMe;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        this.isRead = read;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFakeType() {
        return fakeType;
    }

    public void setFakeType(int fakeType) {
        this.fakeType = fakeType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Copies the message fields from another instance into this one. id, textType, showTime,
     * pushTitle and the inherited nick keep their current values, so this row keeps its local
     * identity.
     */
    public void clone(ImMessage imMessage) {
        this.uid = imMessage.uid;
        this.msgText = imMessage.msgText;
        this.msgType = imMessage.msgType;
        this.msgId = imMessage.msgId;
        this.sendTime = imMessage.sendTime;
        this.status = imMessage.status;
        this.isRead = imMessage.isRead;
        this.extra = imMessage.extra;
        this.fakeType = imMessage.fakeType;
        this.content = imMessage.content;
        this.isSendByMe = imMessage.isSendByMe;
    }

    /**
     * Not a database field, so it is false for rows read back until a caller sets it.
     */
    private boolean showTime;

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getPushTitle() {
        // A null or empty pushTitle falls back to the same placeholder-or-content rule as
        // getHintContent; BlackMsgController puts the own nickname and a colon in front of the
        // result.
        if (FP.isEmpty(pushTitle)) return ImageResolver.imagePattern.matcher(content).find() ? "[图片]" : content;
        return pushTitle;
    }

    @Override
    public boolean isForbidden(boolean waitForbid) {
        return false;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    @Override
    public int getChatType() {
        // Example: uid 10 gives 3, and any other uid gives 1.
        return uid == ASSIST_UID ? 3 : 1;
    }

    public CharSequence getSessionContent(Context ctx) {
        return getHintContent(ctx);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean isNeedName() {
        return uid != ASSIST_UID;
    }

    /**
     * Returns the unparsed msgText rather than content, so a send carries the original text
     * including any JSON envelope.
     */
    public String getSendText() {
        return msgText;
    }

    @Override
    public boolean shouldPush() {
        return CommonUtils.needHandleImPushMsg(uid);
    }

    public Class<? extends VLListView.VLListViewType> getListViewType() {
        // Outgoing messages use the send row layout; every other message uses the receive one.
        if (isSendByMe) {
            return VLChatMsgSendListViewType.class;
        } else {
            return VLChatMsgReceiveListViewType.class;
        }
    }
}
