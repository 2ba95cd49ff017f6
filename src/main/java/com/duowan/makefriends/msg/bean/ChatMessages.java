/*
 * Turns a stored ImMessage into a subclass chosen by its msgType and fills that subclass from the
 * message's JSON text. expandMessage picks the subclass, copies the stored message into it, and
 * then calls the subclass's Expandable.parse. Most kinds read their fields from the text's data
 * object through the data helper, which returns an empty object when data is missing, so the opt
 * reads fall back to their defaults. Types without a case, such as TYPE_TEXT, TYPE_FRIEND_ADDED
 * and TYPE_FEED_INFO, come back unchanged, so callers may get either the same object or a new one.
 */
package com.duowan.makefriends.msg.bean;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.adapter.VLChatMsgSysNoticeType;
import com.duowan.makefriends.msg.adapter.VLChatMsgSysSuggestionType;
import com.duowan.makefriends.vl.VLListView;

import org.json.JSONException;
import org.json.JSONObject;

import nativemap.java.NativeMapModel;

/**
 * The kinds of chat message that a stored ImMessage can be, told apart by its msgType (the "type"
 * of its JSON text). expandMessage turns a plain stored message into its kind, with the fields that
 * the kind reads from the text.
 */
public class ChatMessages {

    public static final int TYPE_TEXT = 0;
    /** A local notice row (a tip above the chat); never sent, never the session's last message. */
    public static final int TYPE_NOTICE = 1;
    /** A local suggestion row (befriend, follow); never sent, never the session's last message. */
    public static final int TYPE_SUGGESTION = 2;
    public static final int TYPE_TRUE_WORD = 5;
    public static final int TYPE_TRUE_WORD_ANSWER = 6;
    /**
     * TYPE_FRIEND_ADDED and TYPE_FEED_INFO have no case in expandMessage, so messages of these
     * types come back as plain ImMessage objects.
     */
    public static final int TYPE_FRIEND_ADDED = 10;
    public static final int TYPE_FEED_INFO = 11;
    public static final int TYPE_ROOM_INFO = 12;
    /**
     * Expands to FeedBottleMessage, which reads its fields from the top level of the text rather
     * than from data.
     */
    public static final int TYPE_FEED_BOTTLE = 41;

    /** The room a message was sent from or invites to. */
    public static class RoomInfo {
        public long sid;
        public long subSid;
        public long owner;
        public String roomName;
        public String icon;
    }

    /** The feed a message was sent about. */
    public static class FeedInfo {
        public long feedId;
        public String feed;
        public String icon;
        public String content;
    }

    /** Returns the message as its kind; a plain text (or unknown type) comes back as it is. */
    public static ImMessage expandMessage(ImMessage message) {
        // A null message gives null instead of throwing, so expanding a list keeps null entries as
        // null.
        if (message == null) {
            return null;
        }
        ImMessage expanded;
        // Each case only picks the subclass; the copy and parse after the switch are shared by all
        // cases. Example: msgType 12 gives a RoomInviteMessage.
        switch (message.getMsgType()) {
            case TYPE_NOTICE:
                expanded = new NoticeMessage();
                break;
            case TYPE_SUGGESTION:
                expanded = new SuggestMessage();
                break;
            case TYPE_TRUE_WORD:
                expanded = new TrueWordMessage();
                break;
            case TYPE_TRUE_WORD_ANSWER:
                expanded = new TrueWordAnswerMessage();
                break;
            case TYPE_ROOM_INFO:
                expanded = new RoomInviteMessage();
                break;
            case TYPE_FEED_BOTTLE:
                expanded = new FeedBottleMessage();
                break;
            default:
                // Unknown types skip the copy and the parse entirely, so the caller gets back the
                // very same instance.
                return message;
        }
        // The stored fields are copied through ImMessage.clone, and then id and nick are set again
        // explicitly. All of this must come before parse, because RoomInviteMessage.parse reads
        // isSendByMe and getUid.
        expanded.clone(message);
        expanded.setId(message.getId());
        expanded.setNick(message.getNick());
        // A null text is parsed as "{}", so every field gets its opt default (0, an empty string,
        // false). The cast holds because every class the switch creates implements Expandable.
        try {
            ((Expandable) expanded).parse(new JSONObject(message.getMsgText() == null ? "{}" : message.getMsgText()));
        } catch (JSONException e) {
            // Text that is not a JSON object is only logged. parse is never reached, so the kind's
            // fields keep their initial values, and the expanded message is still returned.
            SLog.error("ChatMessages", "expandMessage, bad text of type %d: %s", message.getMsgType(), e.getMessage());
        }
        return expanded;
    }

    /** A kind that reads its own fields from the message's JSON text. */
    interface Expandable {
        void parse(JSONObject json) throws JSONException;
    }

    /**
     * Returns the object under Message.KEY_DATA, or a fresh empty one when that key is missing or
     * does not hold an object. Callers can then read with opt methods and need no null checks.
     */
    private static JSONObject data(JSONObject json) {
        JSONObject data = json.optJSONObject(Message.KEY_DATA);
        return data == null ? new JSONObject() : data;
    }

    /** A tip row: noticeType picks the text (4: safety tip, 1: anonymous chat tip, ...). */
    public static class NoticeMessage extends ImMessage implements Expandable {
        public int noticeType;

        @Override
        public void parse(JSONObject json) {
            // A missing noticeType reads as 0.
            noticeType = data(json).optInt("noticeType");
        }

        @Override
        public Class<? extends VLListView.VLListViewType> getListViewType() {
            return VLChatMsgSysNoticeType.class;
        }
    }

    /** A suggestion row: suggestType 1 asks to befriend the peer. */
    public static class SuggestMessage extends ImMessage implements Expandable {
        private int suggestType;

        @Override
        public void parse(JSONObject json) {
            // A missing suggestType reads as 0.
            suggestType = data(json).optInt("suggestType");
        }

        public int getSuggestType() {
            return suggestType;
        }

        @Override
        public Class<? extends VLListView.VLListViewType> getListViewType() {
            return VLChatMsgSysSuggestionType.class;
        }
    }

    /** The answer to a true-word question: which question (by message id) and which choice. */
    public static class TrueWordAnswerMessage extends ImMessage implements Expandable {
        public long questionMsgId;
        public int answerId;

        @Override
        public void parse(JSONObject json) {
            JSONObject data = data(json);
            // Missing keys give 0 for both fields.
            questionMsgId = data.optLong("questionMsgId");
            answerId = data.optInt("answerId");
        }
    }

    /** An invitation into a room; isOwSelf when the sender invites into a room of their own. */
    public static class RoomInviteMessage extends ImMessage implements Expandable {
        public long sid;
        public long subSid;
        public long owner;
        public String roomName;
        public boolean isOwSelf;

        @Override
        public void parse(JSONObject json) {
            JSONObject data = data(json);
            sid = data.optLong("sid");
            subSid = data.optLong("subSid");
            owner = data.optLong("owner");
            roomName = data.optString("roomName");
            // The sender is the user when the message was sent by the user, and otherwise the
            // message's uid. Example: a peer with uid 42 inviting into a room whose owner is 42
            // gives isOwSelf true.
            long sender = isSendByMe() ? NativeMapModel.myUid() : getUid();
            isOwSelf = owner == sender;
        }
    }

    /** A message answering a drift bottle: the bottle's feed and icon. */
    public static class FeedBottleMessage extends ImMessage implements Expandable {
        public long feedId;
        public String icon;

        @Override
        public void parse(JSONObject json) {
            // Unlike the other kinds, these fields are read from the top level of the text. A
            // missing feedId gives 0 and a missing icon gives an empty string.
            feedId = json.optLong("feedId");
            icon = json.optString("icon");
        }
    }
}
