/*
 * ORMLite row of one chat in the session list, keyed by uid and fakeType joined as text. The same
 * peer under another fakeType is therefore a separate session. Both setters rebuild the key, and
 * the time and content shown for the row come from the referenced last message.
 */
package com.duowan.makefriends.msg.repository;

import android.content.Context;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the session list: a peer under one anonymity mode, its last message (a reference to
 * the message row) and the draft typed for it. The unread count is not stored; it is counted when
 * the sessions are read.
 */
@DatabaseTable
public class ImSession {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(index = true)
    private long uid;

    /**
     * Raw queries must name this column "fake", not fakeType.
     */
    @DatabaseField(index = true, columnName = "fake")
    private int fakeType;

    /**
     * ORMLite keeps only the message's id in this row.
     */
    @DatabaseField(foreign = true)
    private ImMessage lastMessage;

    @DatabaseField
    private String draft;

    private int unreadCount;

    public ImSession() {
    }

    public static String createId(long uid, int fakeType) {
        // Example: uid 1001 with fakeType 1 gives "1001_1".
        return uid + "_" + fakeType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
        // Either setter may come first: setUid(1001) with fakeType 0 gives "1001_0", and a later
        // setFakeType(1) turns it into "1001_1".
        this.id = createId(uid, fakeType);
    }

    public int getFakeType() {
        return fakeType;
    }

    public void setFakeType(int fakeType) {
        this.fakeType = fakeType;
        this.id = createId(uid, fakeType);
    }

    public ImMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ImMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** The assistant's session (its uid is ImMessage.ASSIST_UID). */
    public boolean isAssistant() {
        return uid == ImMessage.ASSIST_UID;
    }

    /** The last message's send time in seconds, 0 when there is none. */
    public long getTime() {
        return lastMessage == null ? 0 : lastMessage.getSendTime();
    }

    /** The last message as the session row shows it, empty when there is none. */
    public CharSequence getContent(Context context) {
        return lastMessage == null ? "" : lastMessage.getSessionContent(context);
    }
}
