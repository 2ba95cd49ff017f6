package com.duowan.makefriends.msg.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.bean.TrueWordMessage;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.CallFansMessage;
import com.duowan.makefriends.msg.repository.FeedMessage;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLResHandler;
import com.im.base.IMModuleInitData;
import com.im.base.IMOutletBase;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nativemap.java.SmallRoomPluginModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;

/**
 * The one-to-one chats: sends the user's messages through the IM cloud (DalreMex) after storing
 * them, takes the messages that DalreMex received and the store saved, answers the chat screen's
 * queries from the store, and keeps each sent message's state (sent, failed, refused because the
 * peer has black-listed the user). Its answers go out through NotificationCenter, on the main
 * thread.
 */
public class MsgModel extends VLModel implements MsgCallbacks.MsgRepositoryCallBack,
        MsgCallbacks.MsgFeedRepositoryCallBack, NativeMapModelCallback.LoginNotificationCallback,
        NativeMapModelCallback.LogoutNotificationCallback {

    private static final String TAG = "MsgModel";
    private static final String PREFS = "msg_model";

    public final FeedNoticeEngine mFeedNoticeEngine = new FeedNoticeEngine();

    private final BlackMsgController blackMsgController = new BlackMsgController();
    private DalreMex dalreMex;
    /** The peer of the chat on screen, 0 when none is open. */
    private long chatUid;
    /** Chats ("uid_fakeType") where the befriend suggestion was shown. */
    private final Set<String> suggestedChats = new HashSet<>();

    @Override
    protected void onCreate() {
        NotificationCenter.INSTANCE.addObserver(this);
        dalreMex = new DalreMex(this);
        dalreMex.init2();
    }

    private RelationModel relations() {
        return getApplication().getModel(RelationModel.class);
    }

    private void runOnMain(Runnable r) {
        getApplication().getMainHandler().post(r);
    }

    public boolean isFriend(long uid) {
        return relations().isFriend(uid);
    }

    public boolean isInBlack(long uid) {
        return relations().isInBlack(uid);
    }

    /** Messages from a user the user has black-listed are not taken. */
    public boolean shouldIgnoreMsg(long uid) {
        return isInBlack(uid);
    }

    public void setChatUid(long uid) {
        chatUid = uid;
    }

    // ---- login of the IM cloud follows the app's login ----

    @Override
    public void onLoginSucceccedNotification() {
        RepositoryManager.getInstance().loadAllData();
        dalreMex.login2(false);
    }

    @Override
    public void onLoginFailedNotification(Types.LoginResultData resultData) {
    }

    @Override
    public void onLogoutNotification() {
        dalreMex.logout2();
        blackMsgController.clearCache();
    }

    /** When the chat opens: an IM cloud that is not logged in (its ticket ran out) logs in again. */
    public void checkImUtlTokenDisable() {
        if (!IMModuleInitData.getInstance().getLoginStatus()) {
            dalreMex.login2(false);
        }
    }

    /** A push told of messages waiting in the IM cloud: a logged-out IM logs in, which fetches them. */
    public void handlePushPayload() {
        checkImUtlTokenDisable();
    }

    /** The assistant's messages waiting on the server are fetched. */
    public void getPushMsg() {
        RepositoryManager.getInstance().queryAssistMsgDelayed(0);
    }

    // ---- sending ----

    public ImMessage sendMessageTo(int fakeType, long uid, String text, int source,
                                   ChatMessages.RoomInfo roomInfo, ChatMessages.FeedInfo feedInfo) {
        String msgText;
        if (source == 12 && roomInfo != null) {
            msgText = MsgUtil.buildRoomInfoMsg(fakeType, text, roomInfo);
        } else if (source == 11 && feedInfo != null) {
            msgText = MsgUtil.buildFeedInfoMsg(fakeType, text, feedInfo);
        } else {
            msgText = MsgUtil.buildFakeNormalMsg(fakeType, text);
        }
        return send(uid, fakeType, msgText);
    }

    /**
     * Sends a purchase (a gift bought on a web page for uid) to uid: the page's data is the
     * message body as it stands (weblinkmodule.DataModule).
     */
    public ImMessage sendPurchaseMessage(long uid, String data) {
        return send(uid, Message.FakeType.BOTH_REAL_NAME, data);
    }

    /**
     * Uploads the picture file, then sends its address as an inline picture tag; the screen hears
     * the sent message, the failed upload or its timeout (SendImageCallBack).
     */
    public void sendImageMessageTo(final int fakeType, final long uid, String path, final int source,
                                   final ChatMessages.RoomInfo roomInfo, final ChatMessages.FeedInfo feedInfo) {
        getApplication().getModel(CommonModel.class).uploadPicture(path, new CommonModel.UploadPictureListener() {
            @Override
            public void onSuccess(String url) {
                ImMessage message = sendMessageTo(fakeType, uid, MsgUtil.wrapDyImage(url), source, roomInfo, feedInfo);
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.SendImageCallBack.class).onSendImageSuccess(message);
            }

            @Override
            public void onFail() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.SendImageCallBack.class).onSendImageFail();
            }

            @Override
            public void onTimeOut() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.SendImageCallBack.class).onSendImageTimeOut();
            }
        });
    }

    /**
     * Stores the message as not yet sent (it shows at once, and the session list takes it) and
     * hands it to the IM cloud under the same message id, which the send result comes back with.
     */
    private ImMessage send(long uid, int fakeType, String msgText) {
        ImMessage message = ImMessage.newImMessage(IMOutletBase.getSeqID(), uid, System.currentTimeMillis() / 1000, msgText);
        message.setFakeType(fakeType);
        message.setIsSendByMe(true);
        message.setIsRead(true);
        message.setStatus(Message.MsgStatus.OUTGOING_NOT_SEND);
        RepositoryManager.getInstance().saveImMessage(message);
        dalreMex.sendMessageToPeer(message);
        return ChatMessages.expandMessage(message);
    }

    /** The IM cloud took the message. */
    public void onSendMessageSuccessNotification(long msgId) {
        setStatus(msgId, Message.MsgStatus.OUTGOING_ARRIVED);
    }

    /** The IM cloud refused the message or could not send it. */
    public void onSendMessageFailNotification(long msgId) {
        setStatus(msgId, Message.MsgStatus.OUTGOING_FAILED);
    }

    /** The peer has black-listed the user: the message is marked failed and the screen told. */
    public void dealBlackMsg(long msgId) {
        setStatus(msgId, Message.MsgStatus.OUTGOING_FAILED);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MessageBlack.class).onMessageBlack();
            }
        });
    }

    private void setStatus(final long msgId, final int status) {
        RepositoryManager.getInstance().updateImMessageStatus(msgId, status);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImMessageStatusCallback.class).onImMessageStatusChanged(msgId, status);
            }
        });
    }

    // ---- true words ----

    /** Asks the server for a question for this peer and sends it as a true-word message. */
    public void sendTrueWordMessage(final long uid, final int fakeType) {
        SmallRoomPluginModel.sendGetTrueWordsReq(true, uid, 0, new SmallRoomPluginModelCallback.SendGetTrueWordsReqCallback() {
            @Override
            public void sendGetTrueWordsReq(Types.TRoomResultType rst, boolean isFirst, long questionId, long answerId,
                                            long configId, Types.STrueWordsInfo info) {
                if (rst == Types.TRoomResultType.kRoomResultTypeOk && info != null) {
                    ImMessage message = send(uid, fakeType, buildTrueWordText(fakeType, info));
                    NotificationCenter.INSTANCE.getObserver(MsgCallbacks.SendMessageCallback.class).onSendMessageCallback(message);
                }
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.SendTrueWordMessage.class).onSendTrueWordMessageResult(rst);
            }
        });
    }

    private static String buildTrueWordText(int fakeType, Types.STrueWordsInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put(Message.KEY_FAKE, fakeType);
            json.put(Message.KEY_TYPE, ChatMessages.TYPE_TRUE_WORD);
            json.put(Message.KEY_MSG, info.question);
            JSONObject data = new JSONObject();
            data.put("questionId", info.questionId);
            data.put("question", info.question);
            JSONArray choices = new JSONArray();
            if (info.answers != null) {
                for (Types.STrueWordsAnswerInfo a : info.answers) {
                    choices.put(a.answer);
                }
            }
            data.put("choices", choices);
            json.put(Message.KEY_DATA, data);
        } catch (JSONException e) {
            SLog.error(TAG, "buildTrueWordText: %s", e.getMessage());
        }
        return json.toString();
    }

    /**
     * An answer to one of the user's true-word questions is not a chat row: it is written into the
     * question it answers. True when the message was such an answer.
     */
    public boolean checkReceiveTrueWord(ImMessage message) {
        if (message.getMsgType() != ChatMessages.TYPE_TRUE_WORD_ANSWER) {
            return false;
        }
        ImMessage expanded = ChatMessages.expandMessage(message);
        if (expanded instanceof ChatMessages.TrueWordAnswerMessage) {
            boolean correct = false;
            try {
                JSONObject data = new JSONObject(message.getMsgText()).optJSONObject(Message.KEY_DATA);
                correct = data != null && data.optBoolean("correct");
            } catch (JSONException e) {
                SLog.error(TAG, "checkReceiveTrueWord: %s", e.getMessage());
            }
            RepositoryManager.getInstance().answerTrueWordMessage((ChatMessages.TrueWordAnswerMessage) expanded, correct);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImMessageChanged.class).onImMessageChanged();
                }
            });
        }
        return true;
    }

    /** A question shown again on screen counts its time from now. */
    public void updateTrueWordTime(TrueWordMessage message) {
        message.showTime = System.currentTimeMillis() / 1000;
    }

    private SharedPreferences prefs() {
        return getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimesUseTruth() {
        return !prefs().getBoolean("truth_used", false);
    }

    public boolean isFirstShowTruthGuide() {
        return !prefs().getBoolean("truth_guide_showed", false);
    }

    public void setTruthGuideShowed() {
        prefs().edit().putBoolean("truth_guide_showed", true).putBoolean("truth_used", true).apply();
    }

    // ---- local rows of the chat screen ----

    /** A tip row (not stored, not sent): noticeType picks its text. */
    public ImMessage createNoticeMsg(long uid, int noticeType, int fakeType) {
        return localRow(uid, fakeType, ChatMessages.TYPE_NOTICE, "noticeType", noticeType);
    }

    /** A suggestion row (not stored, not sent); the chat then counts as suggested. */
    public ImMessage addSuggestionMsg(long uid, int suggestType, int fakeType) {
        addSuggestionAddFriend(uid, fakeType);
        return localRow(uid, fakeType, ChatMessages.TYPE_SUGGESTION, "suggestType", suggestType);
    }

    public boolean hasSuggestFriend(long uid, int fakeType) {
        return suggestedChats.contains(uid + "_" + fakeType);
    }

    public void addSuggestionAddFriend(long uid, int fakeType) {
        suggestedChats.add(uid + "_" + fakeType);
    }

    private static ImMessage localRow(long uid, int fakeType, int type, String key, int value) {
        JSONObject json = new JSONObject();
        try {
            json.put(Message.KEY_TYPE, type);
            json.put(Message.KEY_FAKE, fakeType);
            json.put(Message.KEY_DATA, new JSONObject().put(key, value));
        } catch (JSONException e) {
            SLog.error(TAG, "localRow: %s", e.getMessage());
        }
        ImMessage message = ImMessage.newImMessage(0, uid, System.currentTimeMillis() / 1000, json.toString());
        message.setFakeType(fakeType);
        return ChatMessages.expandMessage(message);
    }

    // ---- the store ----

    /** The newest count messages of the chat, oldest first, through ImMessageQueryCallBack. */
    public void queryImMessage(long uid, int fakeType, int count) {
        RepositoryManager.getInstance().queryImMessagesInRange(uid, fakeType, 0, count);
    }

    public void markMessageRead(long uid, int fakeType) {
        RepositoryManager.getInstance().markImMessagesRead(uid, fakeType);
    }

    public void updateDraft(long uid, int fakeType, String draft) {
        RepositoryManager.getInstance().updateMsgDraft(uid, fakeType, draft);
    }

    public void queryDraft(long uid, int fakeType) {
        RepositoryManager.getInstance().queryMsgDraft(uid, fakeType);
    }

    public void removeImMessage(long uid, long msgId, int fakeType, VLResHandler handler) {
        RepositoryManager.getInstance().removeImMessage(uid, fakeType, msgId, handler);
    }

    public void removeImSession(ImSession session) {
        RepositoryManager.getInstance().removeAllImMessages(session.getUid(), session.getFakeType());
    }

    public void markAllLoveFeedRead() {
        RepositoryManager.getInstance().markAllLoveMsgRead();
    }

    public void markAllVoteFeedRead() {
        RepositoryManager.getInstance().markAllSystemMsgRead();
    }

    /** A followed user calls their fans into a room. */
    public void push(final CallFansMessage message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.CallFansCallback.class).onCallFans(message);
            }
        });
    }

    @Override
    public void onSaveSuccessImMessages(List<ImMessage> messages, boolean bottomTipAllowed) {
        final List<ImMessage> expanded = expand(messages);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ChatImMsgArrivedCallback.class).onChatImMsgArrived(expanded);
            }
        });
        RepositoryManager.getInstance().queryAllImSessions();
    }

    @Override
    public void onImMessagesBack(final long uid, final int fakeType, List<ImMessage> messages) {
        final List<ImMessage> expanded = expand(messages);
        Collections.reverse(expanded);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImMessageQueryCallBack.class).onChatMessageBack(uid, fakeType, expanded);
            }
        });
    }

    @Override
    public void onAllImSession(final List<ImSession> sessions) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImSessionCallback.class).onImSessions(sessions);
            }
        });
    }

    @Override
    public void onSaveSuccessFeedMessages(List<FeedMessage> messages) {
    }

    @Override
    public void onAllFeedMessage(List<FeedMessage> messages) {
    }

    private static List<ImMessage> expand(List<ImMessage> messages) {
        List<ImMessage> result = new ArrayList<>();
        for (ImMessage m : messages) {
            result.add(ChatMessages.expandMessage(m));
        }
        return result;
    }
}
