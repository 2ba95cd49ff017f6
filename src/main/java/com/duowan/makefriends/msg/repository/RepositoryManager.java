/*
 * Sends message, relation and exchange-gift storage work to one background IO thread, so the three
 * repositories that share one SQLite connection source run their posted work one task at a time. A
 * process-wide instance is created by init and read through getInstance. Most public methods first
 * check that SdkWrapper reports a logged-in user, then post a Runnable to ioHandler. Results go
 * back to observers fetched from NotificationCenter, mostly called directly on the IO thread.
 * loadAllData binds the repositories to the current uid, and because ioHandler runs tasks in post
 * order, any task posted after it sees the bound repositories.
 */
package com.duowan.makefriends.msg.repository;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.ExchangeGiftRepository;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.TrueWordMessage;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLResHandler;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import nativemap.java.NativeMapModel;

public class RepositoryManager{
    /**
     * Null until init (or the public constructor through init) has run; getInstance returns it as
     * is.
     */
    private static RepositoryManager instance;

    /**
     * Backed by a single HandlerThread, so tasks posted here run one after another in the order
     * they were posted; the repository calls in this class rely on that ordering instead of
     * locking.
     */
    private Handler ioHandler;
    private Handler mainHandler;

    /**
     * Package-private so SaveFeedMessageRunnable can reach it through the manager.
     */
    MsgRepository msgRepository;

    private RelationRepository relationRepository;

    /**
     * Package-private so SaveExchangeInfosRunnable can call saveExchangeInfos on it.
     */
    ExchangeGiftRepository exchangeGiftRepository;

    /**
     * friendsLoaded and blacksLoaded are cleared by loadAllData and set by initFriends and
     * initBlacklist; whichever of the two calls arrives second sends onRelationInit.
     */
    private boolean friendsLoaded;

    private boolean blacksLoaded;

    /**
     * Wall-clock millis of the last queryAllFeedMessages that was let through; calls within 2000
     * ms of it are dropped.
     */
    private long lastFeedQueryTime;

    public static RepositoryManager getInstance() {
        return instance;
    }

    /**
     * Starts the IO thread and opens the database "makefriends" at schema version 2 through
     * DatabaseHelper. All three repositories share one ORMLite connection source. They are bound
     * to a uid only later, by loadAllData or, for relations, initFriendsBeforeLogin.
     */
    public RepositoryManager(Context context, Handler mainHandler) {

        HandlerThread ioThread = new HandlerThread("IoThread");
        // The thread must be started before getLooper, or it has no looper to hand out.
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());

        DatabaseHelper databaseHelper = new DatabaseHelper(context, "makefriends", 2);
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(databaseHelper);

        msgRepository = new MsgRepository(connectionSource);
        relationRepository = new RelationRepository(connectionSource);
        exchangeGiftRepository = new ExchangeGiftRepository(connectionSource);
        this.mainHandler = mainHandler;
    }

    /**
     * Replaces any earlier instance outright; callers holding the old reference keep using it.
     */
    public static void init(Context context, Handler mainHandler) {
        instance = new RepositoryManager(context, mainHandler);
    }

    /**
     * Clears both relation flags at once on the caller thread. The IO task then binds every
     * repository to the current uid, runs the one-time migration, loads friends, blacks and
     * follows, and publishes them on the IO thread itself.
     */
    public void loadAllData() {
        blacksLoaded = false;
        friendsLoaded = false;
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                long uid = NativeMapModel.myUid();
                msgRepository.initForUser(uid);
                relationRepository.init(uid);
                exchangeGiftRepository.initDao(uid);

                // The three move steps run in order feed, friend, IM, and deleteIfMigrated runs
                // after all of them. When open(uid) returns false, none of the four steps runs.
                RepositoryMover mover = new RepositoryMover(msgRepository, MakeFriendsApplication.getContext());
                if (mover.open(uid)) {
                    mover.moveFeedMessages();
                    mover.moveFriendMessages();
                    mover.moveImMessages();
                    mover.deleteIfMigrated();
                }

                // Keyed by uid; if the list holds a uid twice, the later entry wins.
                HashMap<Long, Friend> friendHashMap = new HashMap<>();
                for (Friend friend : relationRepository.getFriendList()) {
                    friendHashMap.put(friend.uid, friend);
                }
                HashMap<Long, Black> blackHashMap = new HashMap<>();
                for (Black black : relationRepository.getBlackList()) {
                    blackHashMap.put(black.getUid(), black);
                }
                List<FollowedUid> followedUids = relationRepository.getFollowedUids();
                // onRelationFollows is sent before onRelationData, both from the IO thread, not
                // the main thread.
                NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationRepositoryCallback.class).onRelationFollows(followedUids);
                NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationRepositoryCallback.class).onRelationData(friendHashMap, blackHashMap);
            }
        });

        // These three queries post after the load task above. On the single IO thread they
        // therefore read only after initForUser and the migration have finished, unless their own
        // login check or throttle drops them first.
        queryAllFeedMessages();
        queryAllFriendMessages();
        queryAllImSessions();
    }

    /**
     * Binds only relationRepository, skips the login check, and hands the friend and black maps to
     * mainHandler so onRelationData runs on the main thread. onRelationFollows is not sent here.
     */
    public void initFriendsBeforeLogin() {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.init(NativeMapModel.myUid());
                // Declared final because the inner main-thread Runnable captures them.
                final HashMap<Long, Friend> friendHashMap = new HashMap<>();
                for (Friend friend : relationRepository.getFriendList()) {
                    friendHashMap.put(friend.uid, friend);
                }
                final HashMap<Long, Black> blackHashMap = new HashMap<>();
                for (Black black : relationRepository.getBlackList()) {
                    blackHashMap.put(black.getUid(), black);
                }
                SLog.i("RepositoryManager", "initFriendsBeforeLogin,%s", friendHashMap.size());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationRepositoryCallback.class).onRelationData(friendHashMap, blackHashMap);
                    }
                });
            }
        });
    }

    /**
     * The same list object is saved on the IO thread and then passed to onSaveSuccessFeedMessages,
     * so changes the caller makes after this call can show up in both.
     */
    public void saveFeedMessages(final List<FeedMessage> messages) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryAssistMsg,not login");
            return;
        }
        SLog.i("RepositoryManager", "saveFeedMsg,size:%d", messages.size());
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.saveFeedMessages(messages);
                getFeedCallback().onSaveSuccessFeedMessages(messages);
            }
        });
    }

    /**
     * Worked throttle example: with lastFeedQueryTime at 10,000, a call at 11,500 is dropped
     * because 1,500 is at most 2,000, while a call at 12,001 goes through and moves the mark to
     * 12,001. A dropped call returns before posting and does not move the mark.
     */
    public void queryAllFeedMessages() {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryAssistMsg,not login");
            return;
        }
        if (!SdkWrapper.instance().isUserLogin()) {
            return;
        }
        SLog.i("RepositoryManager", "queryAllFeedMsg");
        long now = System.currentTimeMillis();
        if (now - lastFeedQueryTime <= 2000) {
            return;
        }
        lastFeedQueryTime = now;
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FeedMessage> messages = msgRepository.getAllFeedMessages();
                getFeedCallback().onAllFeedMessage(messages);
            }
        });
    }

    /**
     * The unread count and the full list are read in the same IO task and sent together in one
     * onAllFriendMessage call.
     */
    public void queryAllFriendMessages() {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryAssistMsg,not login");
            return;
        }
        if (!SdkWrapper.instance().isUserLogin()) {
            return;
        }
        SLog.i("RepositoryManager", "queryAllFriendMsg");
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FriendMessage> messages = msgRepository.getAllFriendMessages();
                getRelationCallback().onAllFriendMessage(msgRepository.getUnreadFriendMessageCount(), messages);
            }
        });
    }

    public void markAllFriendMsgRead() {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markAllFriendMsgRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markAllFriendMsgRead();
            }
        });
    }

    /**
     * The uid arrives as a String here, unlike the long used by markFriendMsgAgree, and is passed
     * to the repository unchanged.
     */
    public void markFriendMsgIgnore(final String uid) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markFriendMsgIgnore,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markFriendMsgIgnored(uid);
            }
        });
    }

    public void markFriendMsgAgree(final long uid) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markFriendMsgAgree,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markFriendMsgAgreed(uid);
            }
        });
    }

    public void markFeedMsgRead(final long msgId) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markFeedMsgRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markFeedMsgReadById(msgId);
            }
        });
    }

    /**
     * Passes the constant 32 to markLoveFeedMsgsRead; markAllSystemMsgRead makes the same call
     * with 33.
     */
    public void markAllLoveMsgRead() {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markAllLoveMsgRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markLoveFeedMsgsRead(32);
            }
        });
    }

    public void markAllSystemMsgRead() {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markAllLoveMsgRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markLoveFeedMsgsRead(33);
            }
        });
    }

    /**
     * No observer is told when this single-message save finishes, unlike saveImMessages.
     */
    public void saveImMessage(final ImMessage imMessage) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "saveImMessage,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.saveImMessageAuto(imMessage);
            }
        });
    }

    /**
     * Both flags are worked out on the caller thread before posting, so they reflect the app state
     * at call time rather than when the save runs.
     */
    public void saveImMessages(final List<ImMessage> messages) {
        SLog.i("RepositoryManager", "saveImMessages");
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "saveImMessages,not login");
            return;
        }

        final boolean notifyAllowed;
        // Only the first element is checked: a batch whose first message has uid 10 gets
        // notifyAllowed false, while any other batch, including a null or empty list, gets true.
        if(messages != null && messages.size() > 0 && messages.get(0).getUid() == 10){
            notifyAllowed = false;
        }else{
            notifyAllowed = true;
        }

        VLActivity activity = MakeFriendsApplication.instance().getCurrentActivity();
        final boolean bottomTipAllowed;
        // With a current activity, the tip needs that activity paused as well as notifyAllowed.
        // For example, a resumed activity gives false even for a batch starting with uid 20. With
        // no current activity, bottomTipAllowed simply equals notifyAllowed.
        if(activity != null)
        {
            bottomTipAllowed = activity.isPaused() &&  notifyAllowed;
        }else{
            bottomTipAllowed = notifyAllowed;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.saveImMessages(messages);
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MsgRepositoryCallBack.class).onSaveSuccessImMessages(messages, bottomTipAllowed);
            }
        });
    }

    /**
     * Always reports fakeType 0 to onImMessagesBack, whereas queryImMessagesInRange passes back
     * the fakeType it queried.
     */
    public void queryImMessages(final long uid, final int page, final int pageSize) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryImMessages,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ImMessage> loadedMessage = msgRepository.getImMessagesPaged(uid, page, pageSize);
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MsgRepositoryCallBack.class).onImMessagesBack(uid, 0, loadedMessage);
            }
        });
    }

    /**
     * startPos and endPos go to getImMessages unchanged; the result is sent with the same uid and
     * fakeType so the observer can match it to its conversation.
     */
    public void queryImMessagesInRange(final long uid, final int fakeType, final int startPos, final int endPos) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryImMessages,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ImMessage> loadedMessage = msgRepository.getImMessages(uid, fakeType, startPos, endPos);
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MsgRepositoryCallBack.class).onImMessagesBack(uid, fakeType, loadedMessage);
            }
        });
    }

    public void markImMessageRead(final long messageId) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markImMessageRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markImMessagesRead(messageId);
            }
        });
    }

    /**
     * Marks read by conversation (uid plus fakeType); markImMessageRead above works on a single
     * message id instead.
     */
    public void markImMessagesRead(final long uid, final int fakeType) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markImMessageRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markImMessagesReadByFakeType(uid, fakeType);
            }
        });
    }

    /**
     * Forwards the status unchanged to markImMessageSent for the given message id.
     */
    public void updateImMessageStatus(final long msgId, final int status) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "updateImMessageStatus,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markImMessageSent(msgId, status);
            }
        });
    }

    /**
     * Selects feed messages by type plus feed id, unlike markFeedMsgRead, which works on a single
     * message id.
     */
    public void markFeedMessagesRead(final int feedType, final long feedId) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "markFeedMsgRead,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.markFeedMsgReadByFeed(feedType, feedId);
            }
        });
    }

    /**
     * The observer is looked up from NotificationCenter on every call rather than kept in a field.
     */
    private MsgCallbacks.MsgFeedRepositoryCallBack getFeedCallback() {
        return NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MsgFeedRepositoryCallBack.class);
    }

    private RelationCallback.RelationRepositoryCallback getRelationCallback() {
        return NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationRepositoryCallback.class);
    }

    /**
     * Fire-and-forget: nothing is reported back when the save finishes.
     */
    public void saveFriendMessage(final FriendMessage message) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "saveFriendsMsg,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.saveFriendMessage(message);
            }
        });
    }

    public void saveFriendMessages(final List<FriendMessage> friendMessages) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "saveFriendsMsg,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.saveFriendMessages(friendMessages);
            }
        });
    }

    /**
     * handler.complete() runs on the IO thread after the delete. It is not called when the login
     * check fails, so a caller waiting on it gets no completion in that case.
     */
    public void removeImMessage(final long uid, final int fakeType, final long msgId, final VLResHandler handler) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "removeImMessage,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.deleteImMessage(uid, fakeType, msgId);
                handler.complete();
            }
        });
    }

    /**
     * The session list is read and sent to onAllImSession within a single IO task.
     */
    public void queryAllImSessions() {
        SLog.i("RepositoryManager", "queryAllImSession");
        if (!isLoggedIn()) {
            SLog.i("RepositoryManager", "queryAllImSession,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.MsgRepositoryCallBack.class).onAllImSession(msgRepository.getAllImSessions());
            }
        });
    }

    /**
     * Deletes the messages before the session row for the same (uid, fakeType), both in one IO
     * task. removeAllMessagesOfUser does the same keyed by uid alone.
     */
    public void removeAllImMessages(final long uid, final int fakeType) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "removeAllImMessage,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.deleteAllImMessagesByFake(uid, fakeType);
                msgRepository.deleteImSession(uid, fakeType);
            }
        });
    }

    public void removeAllMessagesOfUser(final long uid) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "removeAllImMessage,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.deleteAllImMessages(uid);
                msgRepository.deleteImSessions(uid);
            }
        });
    }

    /**
     * The login check happens now, but the IO task runs after delay milliseconds. It then reads
     * the highest stored assist id and hands it to NativeMapModel.queryXunHuanAssistMessage.
     */
    public void queryAssistMsgDelayed(final long delay) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryAssistMsg,not login");
            return;
        }
        ioHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long id = msgRepository.getMaxAssistId();
                SLog.i("RepositoryManager", "queryAssistMsg,id:%d", id);
                NativeMapModel.queryXunHuanAssistMessage(id);
            }
        }, delay);

    }

    /**
     * Each guarded method checks this only when called; a logout between posting a task and
     * running it does not cancel the task.
     */
    private boolean isLoggedIn() {
        return SdkWrapper.instance().isUserLogin();
    }

    /**
     * Saves friends and clears fakeType for the given uids in one IO task. The relation-init
     * notice is sent right away on the caller thread, so it can arrive before those saves finish.
     * Trace after loadAllData: initBlacklist sets blacksLoaded; initFriends then sees
     * friendsLoaded false and blacksLoaded true, notifies, and sets friendsLoaded; a later
     * initFriends sees friendsLoaded true and stays silent.
     */
    public void initFriends(final Collection<Friend> friends, final Collection<Long> fakeTypeClearUids) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "initFriend,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.saveFriends(friends);
                msgRepository.clearFakeTypeForUids(fakeTypeClearUids);
            }
        });
        if (friendsLoaded == false) {
            if (blacksLoaded == true) {
                notifyRelationInit();
            }
        }
        friendsLoaded = true;
    }

    private void notifyRelationInit() {
        getRelationCallback().onRelationInit();
    }

    /**
     * Mirror of initFriends: it notifies only when friends arrived first and blacks had not yet
     * loaded. If blacks arrive first, initFriends does the notifying.
     */
    public void initBlacklist(final Collection<Black> blacks) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "initBlack,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.saveBlacks(blacks);
            }
        });
        if (blacksLoaded == false && friendsLoaded == true) {
            notifyRelationInit();
        }
        blacksLoaded = true;
    }

    public void addFriend(final Friend friend) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "addFriend,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.saveFriend(friend);
            }
        });
    }

    /**
     * Removes both the followed-uid row and the stored room info for the uid, with no login check.
     */
    public void removeRelation(final Long uid) {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.removeFollowedUid(uid);
                relationRepository.removeRoomInfo(uid);
            }
        });
    }

    /**
     * Saves a single FollowedUid and, unlike followUids, does not check login.
     */
    public void followUid(final Long uid) {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                FollowedUid followedUid = new FollowedUid();
                followedUid.uid = uid;
                relationRepository.saveFollowedUid(followedUid);
            }
        });
    }

    /**
     * Builds one FollowedUid per uid on the IO thread and saves them all in one repository call.
     */
    public void followUids(final Set<Long> uids) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "addFriend,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FollowedUid> followedUids = new ArrayList<>();
                for (long uid : uids) {
                    FollowedUid followedUid = new FollowedUid();
                    followedUid.uid = uid;
                    followedUids.add(followedUid);
                }
                relationRepository.saveFollowedUids(followedUids);
            }
        });
    }

    /**
     * Runs without a login check; the RoomInfo object is handed to the IO thread as is.
     */
    public void saveFollowRoom(final RoomInfo roomInfo) {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.saveRoomInfo(roomInfo);
            }
        });
    }

    /**
     * The stored rooms go to onRelationFollowRooms from the IO thread.
     */
    public void queryFollowRooms() {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RoomInfo> infos = relationRepository.getRoomInfos();
                getRelationCallback().onRelationFollowRooms(infos);
            }
        });
    }

    /**
     * Runs synchronously on the caller thread rather than through ioHandler, and returns the
     * repository's list directly.
     */
    public List<Friend> searchFriends(String nickName) {
        return relationRepository.searchFriendsByNickName(nickName);
    }

    /**
     * Looks up the stored question by the answer's uid and questionMsgId. If no message is found,
     * or it does not expand to a TrueWordMessage, nothing is written.
     */
    public void answerTrueWordMessage(final ChatMessages.TrueWordAnswerMessage answerMessage, final boolean correct) {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                ImMessage message = msgRepository.getImMessage(answerMessage.getUid(), answerMessage.questionMsgId);
                if (message != null) {
                    ImMessage expandedMessage = ChatMessages.expandMessage(message);
                    if (expandedMessage instanceof TrueWordMessage) {
                        TrueWordMessage trueWordMessage = (TrueWordMessage) expandedMessage;
                        trueWordMessage.answer(answerMessage.answerId, correct);
                        // Copies the loaded message's id onto the expanded one, so
                        // forceSaveImMessage writes the answer under the same id as the original
                        // question.
                        expandedMessage.setId(message.getId());
                        msgRepository.forceSaveImMessage(expandedMessage, false);
                    }
                }
            }
        });
    }

    public void removeBlack(final long uid) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "removeBlack,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.removeBlack(uid);
            }
        });
    }

    public void removeFriend(final long uid) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "removeFriend,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.removeFriend(uid);
            }
        });
    }

    /**
     * Saves the black entry and then deletes the friend row for the same uid in one IO task, so no
     * other queued work runs between the two changes.
     */
    public void addBlack(final Black black) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "addBlack,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                relationRepository.saveBlack(black);
                relationRepository.removeFriend(black.getUid());
            }
        });
    }

    /**
     * A null draft is passed to updateDraft unchanged.
     */
    public void updateMsgDraft(final long uid, final int fakeType, final String draft) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "updateMsgDraft,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                msgRepository.updateDraft(uid, fakeType, draft);
            }
        });
    }

    /**
     * The draft is sent to onImDraft with the same uid and fakeType; whatever getDraft returns,
     * including null, is passed on as is.
     */
    public void queryMsgDraft(final long uid, final int fakeType) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryMsgDraft,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                String draft = msgRepository.getDraft(uid, fakeType);
                NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImDraftCallback.class).onImDraft(uid, fakeType, draft);
            }
        });
    }

    public void querySendGiftInfo(final int page, final int pageSize) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "querySendGiftInfo,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List infos = exchangeGiftRepository.getSendInfoByPage(page, pageSize);
                if (infos == null) {
                    infos = new ArrayList();
                }
            }
        });
    }

    public void queryRecvGiftInfo(final int page, final int pageSize) {
        if (!isLoggedIn()) {
            SLog.e("RepositoryManager", "queryRecvGiftInfo,not login");
            return;
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List infos = exchangeGiftRepository.getRecvInfoByPage(page, pageSize);
                if (infos == null) {
                    infos = new ArrayList();
                }
            }
        });
    }
}
