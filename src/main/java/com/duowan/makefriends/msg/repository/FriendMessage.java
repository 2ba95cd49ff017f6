/*
 * ORMLite row of one friend request, keyed by the requester's uid as text. It also holds when the
 * request came, its info text, its answer state and whether it was read. Fields are reached
 * through accessors, so setUid can keep the key in step with the uid.
 */
package com.duowan.makefriends.msg.repository;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import nativemap.java.Types;

/**
 * A friend request from one user. The id is the requester's uid as text, so a second request from
 * the same user targets the row already stored.
 */
@DatabaseTable
public class FriendMessage {

    /**
     * The states are the server's (Types.TFriendMessageStatus), as MsgUtil.toFriendMessage and the
     * old store's rows bring them in: waiting for an answer, agreed, ignored.
     */
    public static final int STATE_NORMAL = Types.TFriendMessageStatus.EMessagePending.getValue();
    public static final int STATE_AGREE = Types.TFriendMessageStatus.EMessageVerifyOk.getValue();
    public static final int STATE_IGNORE = Types.TFriendMessageStatus.EMessageIgnore.getValue();

    /**
     * Null until setUid runs; for uid 1001 it becomes "1001".
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField(index = true)
    private long uid;

    @DatabaseField(index = true)
    private long timestamp;

    @DatabaseField
    private String info;

    /**
     * New rows start as waiting for an answer.
     */
    @DatabaseField
    private int status = STATE_NORMAL;

    @DatabaseField(index = true)
    private boolean isRead;

    public FriendMessage() {
    }

    public String getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
        // Rewriting the key here keeps one row per requester, and no other setter touches id.
        this.id = String.valueOf(uid);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }
}
