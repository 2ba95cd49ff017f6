/*
 * Builds a call-to-fans message from the sender uid, the IM message id and the message's JSON
 * text, which holds the room ids and the words.
 */
package com.duowan.makefriends.msg.repository;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call from a followed user to their fans (IM mtype 50): the room they call to, and the words
 * they send with it. It is shown, not stored.
 */
public class CallFansMessage {

    public long uid;
    public long msgId;
    public long sid;
    public long subSid;
    public String content;

    /**
     * Null when the text is not a JSON object.
     */
    public static CallFansMessage newCallFansMessage(long uid, long msgId, String text) {
        try {
            JSONObject json = new JSONObject(text);
            CallFansMessage msg = new CallFansMessage();
            msg.uid = uid;
            msg.msgId = msgId;
            // Missing keys do not fail: sid and subSid fall back to 0, and content falls back to
            // an empty string.
            msg.sid = json.optLong("sid");
            msg.subSid = json.optLong("subSid");
            msg.content = json.optString("msg");
            return msg;
        } catch (JSONException e) {
            return null;
        }
    }
}
