/*
 * Turns a feed notice's IM text into an ORMLite row. newFeedMsg keeps the raw text and lifts its
 * type and feedId into indexed columns, so notices can be found by feed, by type or by read state.
 */
package com.duowan.makefriends.msg.repository;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice about a feed (a like, a comment, a system notice) sent as an IM message of mtype 4. Its
 * JSON text carries the notice type and the feed it is about; the IM message id is the key.
 */
@DatabaseTable
public class FeedMessage {

    /**
     * The IM message id is the key, so storing the same message twice targets one row.
     */
    @DatabaseField(id = true)
    public long msgId;

    @DatabaseField(index = true)
    public long uid;

    @DatabaseField(index = true)
    public int type;

    @DatabaseField(index = true)
    public long feedId;

    @DatabaseField
    public String msgText;

    @DatabaseField(index = true)
    public boolean isRead;

    public FeedMessage() {
    }

    /**
     * Text that is not JSON keeps type and feedId at 0.
     */
    public static FeedMessage newFeedMsg(long uid, long msgId, String msgText) {
        FeedMessage msg = new FeedMessage();
        msg.uid = uid;
        msg.msgId = msgId;
        msg.msgText = msgText;
        // Only the parse can throw; a missing type or feedId key gives 0 through optInt and
        // optLong.
        try {
            JSONObject json = new JSONObject(msgText);
            msg.type = json.optInt("type");
            msg.feedId = json.optLong("feedId");
        } catch (JSONException e) {
            msg.type = 0;
        }
        return msg;
    }
}
