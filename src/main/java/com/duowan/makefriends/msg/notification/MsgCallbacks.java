/*
 * Listener types for the messaging notifications, which keep the store's answers apart from the
 * news for the screens. Chat answers carry the peer uid and fakeType together. ImSession joins the
 * same pair into its id, so a listener can match an answer to one chat.
 */
package com.duowan.makefriends.msg.notification;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.repository.CallFansMessage;
import com.duowan.makefriends.msg.repository.FeedMessage;
import com.duowan.makefriends.msg.repository.ImSession;

import java.util.List;

import nativemap.java.Types;

/**
 * Notifications of the messaging part, posted through NotificationCenter: the store's answers
 * (to MsgModel) and the model's news for the screens.
 */
public interface MsgCallbacks {

    /** Answers of the message store, which MsgModel observes. */
    interface MsgRepositoryCallBack {
        void onSaveSuccessImMessages(List<ImMessage> messages, boolean bottomTipAllowed);

        /**
         * Answers a query about one chat; uid and fakeType say which chat the list belongs to.
         */
        void onImMessagesBack(long uid, int fakeType, List<ImMessage> messages);

        void onAllImSession(List<ImSession> sessions);
    }

    /**
     * Store answers for feed notices, which are FeedMessage rows keyed by IM message id: newly
     * saved batches and the full list.
     */
    interface MsgFeedRepositoryCallBack {
        void onSaveSuccessFeedMessages(List<FeedMessage> messages);

        void onAllFeedMessage(List<FeedMessage> messages);
    }

    /** New messages were stored. */
    interface ChatImMsgArrivedCallback {
        void onChatImMsgArrived(List<ImMessage> messages);
    }

    /** The stored messages of one chat, answering MsgModel.queryImMessage. */
    interface ImMessageQueryCallBack {
        /**
         * Carries the uid and fakeType of the query, so more than one open chat can tell whose
         * answer it is.
         */
        void onChatMessageBack(long uid, int fakeType, List<ImMessage> messages);
    }

    /** The session list changed. */
    interface ImSessionCallback {
        void onImSessions(List<ImSession> sessions);
    }

    interface ImDraftCallback {
        /**
         * The draft of the chat named by uid and fakeType, the same value that ImSession keeps in
         * its draft column.
         */
        void onImDraft(long uid, int fakeType, String draft);
    }

    interface ImMessageChanged {
        void onImMessageChanged();
    }

    interface ImMessageStatusCallback {
        void onImMessageStatusChanged(long msgId, int status);
    }

    /** A message could not go out because the peer has put the user into their black list. */
    interface MessageBlack {
        void onMessageBlack();
    }

    /**
     * Failure and timeout carry no message, so a listener cannot tell from them which image was
     * meant.
     */
    interface SendImageCallBack {
        void onSendImageSuccess(ImMessage message);

        void onSendImageFail();

        void onSendImageTimeOut();
    }

    interface SendMessageCallback {
        void onSendMessageCallback(ImMessage message);
    }

    interface SendTrueWordMessage {
        void onSendTrueWordMessageResult(Types.TRoomResultType resultType);
    }

    interface FriendFeedNotification {
        void onFriendFeedNotice(boolean haveFriendFeed);
    }

    /** A followed user calls their fans into a room. */
    interface CallFansCallback {
        void onCallFans(CallFansMessage message);
    }

    interface WebActivityFinishNotification {
        void onImInitData();
    }
}
