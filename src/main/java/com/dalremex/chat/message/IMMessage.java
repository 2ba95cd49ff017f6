/*
 * Base class for chat messages. It holds addressing (peer account, group id or recipient set),
 * content, type, chat type, direction, status and three typed extra maps, and each subclass
 * implements send(). New messages take an id from IMOutletBase.getSeqID() unless one is supplied,
 * start as private chat with empty extra maps, and carry an empty default AppSignature. Setters
 * store references as given, so a map or set passed in stays shared with the caller.
 */
package com.dalremex.chat.message;

import com.im.base.IMOutletBase;
import com.dalremex.common.AppSignature;
import com.dalremex.common.ImConst;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * IM消息抽象基类
 */

public abstract class IMMessage implements Comparable<IMMessage> {
    /**
     * Passed as the request id on every send path, and as the cache and upload key in image and
     * voice sends.
     */
    protected long mMsgID;
    protected long mMsgTime;
    protected String mAccount = "";
    protected long mGroupId;
    /**
     * Recipients for multi chat only; null until setAccounts is called, since no constructor sets
     * it.
     */
    protected Set<String> mToAccounts;
    protected String mNickName = "";

    /**
     * Only multi chat sends read it, taking its signature, timestamp and nonce fields.
     */
    protected AppSignature mAppSign = null;

    protected String mMsgContent = "";
    protected int mMsgType;
    /**
     * Holds one of ChatType's constants; send() in text and custom messages picks its request type
     * from this value.
     */
    protected int mChatType;
    protected int mDirection;
    protected int mStatus;
    protected boolean mIsReaded = false;
    /**
     * The extra maps go out with every send request. The setExtra*Map setters may replace a map
     * with null, which the put and get helpers guard against.
     */
    protected Map<String, Boolean> mMapExtraBool;
    protected Map<String, Integer> mMapExtraInt;
    protected Map<String, String> mMapExtraString;

    /**
     * Each message built this way draws a fresh sequence id.
     */
    protected IMMessage(int msgType) {
        this.mMsgID = IMOutletBase.getSeqID();
        this.mMsgType = msgType;
        this.mChatType = IMMessage.ChatType.PRIVATE_CHAT;
        this.mMapExtraBool = new HashMap<>();
        this.mMapExtraInt = new HashMap<>();
        this.mMapExtraString = new HashMap<>();

        mAppSign = new AppSignature(new byte[0], 0, "");
    }

    /**
     * Same defaults as the constructor above but keeps the caller's id, so the caller must keep
     * ids unique.
     */
    protected IMMessage(int msgType, long msgId) {
        this.mMsgID = msgId;
        this.mMsgType = msgType;
        this.mChatType = IMMessage.ChatType.PRIVATE_CHAT;
        this.mMapExtraBool = new HashMap<>();
        this.mMapExtraInt = new HashMap<>();
        this.mMapExtraString = new HashMap<>();

        mAppSign = new AppSignature(new byte[0], 0, "");
    }

    /**
     * Copies through getters, so the three extra maps are shared with the source, not duplicated.
     * Recipients, direction, status and read flag are not copied and stay null, 0, 0 and false,
     * and the app signature resets to the empty default.
     */
    protected IMMessage(IMMessage msg) {
        this.mChatType = msg.getChatType();
        this.mMsgType = msg.getMsgType();
        this.mMsgContent = msg.getContent();
        this.mMsgID = msg.getMsgId();
        this.mAccount = msg.getAccount();
        this.mGroupId = msg.getGroupId();
        this.mMsgTime = msg.getMsgTime();
        this.mNickName = msg.getNickName();
        this.mMapExtraBool = msg.getExtraBooleanMap();
        this.mMapExtraInt = msg.getExtraIntMap();
        this.mMapExtraString = msg.getExtraStringMap();
        mAppSign = new AppSignature(new byte[0], 0, "");
    }

    /*
     * 设置对端账号
     */
    public void setAccount(String account) {
        this.mAccount = account;
    }

    /*
     * 获取对端账号
     */
    public String getAccount() {
        return mAccount;
    }

    /*
     * 设置自己账号昵称
     * 为应用层扩展使用
     */
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /*
     * 获取自己账号昵称
     * 为应用层扩展使用
     */
    public String getNickName() {
        return mNickName;
    }

    /*
     * 设置群组id
     */
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    /*
     * 获取群组id
     */
    public long getGroupId() {
        return mGroupId;
    }

    /*
     * 设置群发消息账号
     */
    public void setAccounts(Set<String> accounts) {
        this.mToAccounts = accounts;
    }

    /*
     * 获取群发消息账号
     */
    public Set<String> getAccounts() {
        return mToAccounts;
    }

    /*
     * 设置应用鉴权
     */
    public void setAppSignature(AppSignature appSign) {
        this.mAppSign = appSign;
    }

    /*
     * 获取应用鉴权
     */
    public AppSignature getAppSignature() {
        // Recreates the empty default after setAppSignature(null), so this getter never returns
        // null.
        if (mAppSign == null) {
            mAppSign = new AppSignature(new byte[0], 0, "");
        }
        return mAppSign;
    }

    /*
     * 设置消息内容
     */
    public void setContent(String content) {
        this.mMsgContent = content;
    }

    /*
     * 获取消息内容
     */
    public String getContent() {
        return mMsgContent;
    }

    /*
     * 设置消息发送类型
     */
    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    /*
     * 获取消息发送类型
     */
    public int getChatType() {
        return mChatType;
    }

    /*
     * 设置消息发送/接收时间
     */
    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /*
     * 获取消息发送时间
     */
    public long getMsgTime() {
        return mMsgTime;
    }

    /*
     * 获取消息id
     */
    public long getMsgId() {
        return mMsgID;
    }

    /*
     * 获取消息类型
     */
    public int getMsgType() {
        return mMsgType;
    }

    /*
     * 设置字符串扩展字段
     */
    public void putStringExtra(String key, String value) {
        // The value is dropped without notice if the map was set to null.
        if (null != mMapExtraString) {
            mMapExtraString.put(key, value);
        }
    }

    /*
     * 获取字符串扩展字段
     */
    public String getStringExtra(String key) {
        if (null != mMapExtraString) {
            return mMapExtraString.get(key);
        } else {
            return null;
        }
    }

    /*
     * 设置布尔型扩展字段
     */
    public void putBooleanExtra(String key, boolean value) {
        if (null != mMapExtraBool) {
            mMapExtraBool.put(key, value);
        }
    }

    /*
     * 获取布尔型扩展字段
     */
    public boolean getBooleanExtra(String key, boolean defValue) {
        // Falls back to defValue when the map is null or the key is absent; with no entry for a
        // key, getBooleanExtra(key, true) returns true.
        boolean ret = defValue;
        if (mMapExtraBool != null) {
            Boolean boolRet = mMapExtraBool.get(key);
            if (boolRet != null) {
                ret = boolRet.booleanValue();
            }
        }
        return ret;
    }

    /*
     * 设置整数型扩展字段
     */
    public void putIntegerExtra(String key, int value) {
        if (null != mMapExtraInt) {
            mMapExtraInt.put(key, value);
        }
    }

    /*
     * 获取整数型扩展字段
     */
    public int getIntegerExtra(String key, int defValue) {
        // Same fallback rule; MediaMessage relies on it to report 255 and VoiceMessage to report 0
        // for missing keys.
        int ret = defValue;
        if (mMapExtraInt != null) {
            Integer intRet = mMapExtraInt.get(key);
            if (intRet != null) {
                ret = intRet.intValue();
            }
        }

        return ret;
    }

    /*
     * 获取布尔型扩展字段map
     */
    public Map<String, Boolean> getExtraBooleanMap() {
        return mMapExtraBool;
    }

    /*
     * 设置布尔型扩展字段map
     */
    public void setExtraBooleanMap(Map<String, Boolean> map) {
        this.mMapExtraBool = map;
    }

    /*
     * 获取整型扩展字段map
     */
    public Map<String, Integer> getExtraIntMap() {
        return mMapExtraInt;
    }

    /*
     * 设置整型扩展字段map
     */
    public void setExtraIntMap(Map<String, Integer> map) {
        this.mMapExtraInt = map;
    }

    /*
     * 获取字符串扩展字段map
     */
    public Map<String, String> getExtraStringMap() {
        return mMapExtraString;
    }

    /*
     * 设置字符串扩展字段map
     */
    public void setExtraStringMap(Map<String, String> map) {
        this.mMapExtraString = map;
    }

    /*
     * 设置发送方向
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    /*
     * 获取发送方向
     */
    public int getDirection() {
        return mDirection;
    }

    /*
     * 设置消息发送状态
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /*
     * 获取消息发送状态
     */
    public int getStatus() {
        return mStatus;
    }

    /*
     * 设置是否已读
     */
    public void setRead(boolean read) {
        this.mIsReaded = read;
    }

    /*
     * 获取是否已读
     */
    public boolean getRead() {
        return mIsReaded;
    }

    /**
     * Sorts ascending by time, and Long.compare cannot overflow the way subtracting two longs can.
     */
    @Override
    public int compareTo(IMMessage o) {
        // Returns 0 for two messages with equal times.
        // Sorting relies on time alone, and the ordering of ties is unspecified.
        return Long.compare(this.getMsgTime(), o.getMsgTime());
    }

    /*
     * 发送消息，子类实现
     */
    public abstract void send();

    /*
     * 消息类型
     */
    public static class MessageType implements ImConst.ImConstMsgType {

    }

    /*
     * 消息所属对话类型
     */
    public static class ChatType {
        /**
         * Text and custom sends handle exactly these three values.
         */
        public static final int PRIVATE_CHAT = 0;
        public static final int GROUP_CHAT = 1;
        public static final int MULTI_CHAT = 2;
    }

    /*
     * 消息方向，发送，接收
     */
    public static class MsgDirection {
        public static final int SEND = 0;
        public static final int RECV = 1;
    }

    /*
     * 消息发送状态
     */
    public static class MsgStatus {
        /**
         * IMMessageFactory marks outgoing messages UNSEND and incoming ones SUCCESS.
         */
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
        public static final int TIMEOUT = 2;
        public static final int UNSEND = 3;
        public static final int SENDING = 4;
    }
}
