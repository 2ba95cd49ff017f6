/*
 * Keeps friends, the black list and follows in memory, guarded by the model's monitor, and has
 * them replaced wholesale by the store's onRelationData and onRelationFollows. Follow, unfollow
 * and black-list requests are queued by kind before the native request goes out. Each notification
 * carries no uid and takes the oldest queued entry of its kind, so answers must come in the order
 * the requests were sent. A successful answer updates memory inside the lock, then the store and
 * observers outside it.
 */
package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.common.provider.relationship.IRelationship;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.room.model.RoomInfoRepository;
import com.duowan.makefriends.vl.VLModel;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomFansModel;
import nativemap.java.Types;
import nativemap.java.callback.RelationModelCallback;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomFansModelCallback;

/**
 * The user's relations as the local store holds them: friends, the black list and the users
 * followed. The store reports them after login (RelationRepositoryCallback); a follow or unfollow
 * goes to the server, and its answer goes into the store and out through IRelationship.
 */
public class RelationModel extends VLModel implements RelationCallback.RelationRepositoryCallback,
        NativeMapModelCallback.AddFollowNotificationCallback, NativeMapModelCallback.CancelFollowNotificationCallback,
        NativeMapModelCallback.AddBlackNotificationCallback, NativeMapModelCallback.FriendVerifyNotification {

    /**
     * Friends by uid. Replaced as a whole by onRelationData, added to by agreeFriend, and reduced
     * by a successful black-listing.
     */
    private final Map<Long, Friend> friends = new HashMap<>();
    /**
     * Black-listed users by uid. Replaced by onRelationData and added to by a successful
     * onAddBlackNotification.
     */
    private final Map<Long, Black> blacks = new HashMap<>();
    /**
     * Followed uids. Replaced by onRelationFollows, added to on a completed follow, and removed
     * from on every unfollow answer.
     */
    private final Set<Long> follows = new HashSet<>();
    /** The users whose follow / unfollow waits for the server's answer, oldest first. */
    private final LinkedList<Long> pendingFollows = new LinkedList<>();
    /**
     * Unfollows, matched oldest first to onCancelFollowNotification in the same way.
     */
    private final LinkedList<Long> pendingUnfollows = new LinkedList<>();
    /**
     * Whole Black entries built by addBlack, so the answer can store the uid, the fake flag and
     * the timestamp together.
     */
    private final LinkedList<Black> pendingBlacks = new LinkedList<>();

    @Override
    protected void onCreate() {
        // Registers for the native follow, black-list and friend-verify notifications this class
        // implements.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public synchronized boolean isFriend(long uid) {
        return friends.containsKey(uid);
    }

    public synchronized boolean isInBlack(long uid) {
        return blacks.containsKey(uid);
    }

    /** The friends the store holds. */
    public synchronized List<Friend> getFriends() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(friends.values());
    }

    public synchronized boolean hasFollow(long uid) {
        return follows.contains(uid);
    }

    /** Asks the server; the answer (onAddFollowNotification) records it and tells IRelationship. */
    public void follow(long uid) {
        synchronized (this) {
            // Queued before the request goes out, so its answer always finds the entry. The native
            // call itself runs outside the lock.
            pendingFollows.add(uid);
        }
        NativeMapModel.addFollowRequest(uid);
    }

    /** person: sends a friend request with its reason; the server's answer is only awaited. */
    public void addFriend(long uid, String reason) {
        nativemap.java.RelationModel.sendAddFriendReq(uid, reason, new nativemap.java.callback.RelationModelCallback.SendAddFriendReqCallback() {
            @Override
            public void sendAddFriendReq(nativemap.java.Types.TRelationResponseCode rc, long userId) {
                // The callback removes itself on the answer, whatever rc is, and does nothing
                // else.
                nativemap.java.RelationModel.removeCallback(this);
            }
        });
    }

    /** Asks the server for uid's fan count; the answer goes to RelationCallback.FansCount. */
    public void queryFansCount(long uid) {
        SmallRoomFansModel.sendQueryFansCountReq(uid, new SmallRoomFansModelCallback.SendQueryFansCountReqCallback() {
            @Override
            public void sendQueryFansCountReq(Types.TRoomResultType rst, long userId, int subscribeCount) {
                // The callback removes itself first. Any result other than kRoomResultTypeOk is
                // dropped without telling anyone.
                SmallRoomFansModel.removeCallback(this);
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    NotificationCenter.INSTANCE.getObserver(RelationCallback.FansCount.class).onFansCount(userId, subscribeCount);
                }
            }
        });
    }

    public void cancelFollow(long uid) {
        synchronized (this) {
            pendingUnfollows.add(uid);
        }
        NativeMapModel.cancelFollowRequest(uid);
    }

    @Override
    public void onAddFollowNotification(boolean complete) {
        Long uid;
        synchronized (this) {
            // Takes the oldest pending follow; with none pending the notification is ignored.
            // Example: after follow(1) and then follow(2), the first answer applies to 1.
            uid = pendingFollows.poll();
            if (uid == null) {
                return;
            }
            if (complete) {
                // Only a completed follow joins follows and the store, but IRelationship hears
                // both outcomes.
                follows.add(uid);
            }
        }
        if (complete) {
            RepositoryManager.getInstance().followUid(uid);
        }
        Transfer.getImpl(IRelationship.class).notifyFollow(uid, complete);
    }

    @Override
    public void onCancelFollowNotification() {
        Long uid;
        synchronized (this) {
            uid = pendingUnfollows.poll();
            if (uid == null) {
                return;
            }
            // The answer carries no success flag, so every answer removes the follow, both in
            // memory and in the store.
            follows.remove(uid);
        }
        RepositoryManager.getInstance().removeRelation(uid);
        Transfer.getImpl(IRelationship.class).notifyFollow(uid, false);
    }

    /**
     * Agrees to a friend request; the server's answer makes the sender a friend, in memory and in
     * the store, and tells FriendAddedCallback.
     */
    public void agreeFriend(final FriendMessage message) {
        nativemap.java.RelationModel.sendSetFriendVerifyStatusReq(message.getUid(), Types.TFriendMessageStatus.EMessageVerifyOk,
                new RelationModelCallback.SendSetFriendVerifyStatusReqCallback() {
                    @Override
                    public void sendSetFriendVerifyStatusReq(Types.TRelationResponseCode rc, Types.SFriendMessage sFriendMessage, long friendId) {
                        nativemap.java.RelationModel.removeCallback(this);
                        // kRelationRespAreadyFriend counts as success too, so agreeing again still
                        // records the friend here.
                        if (rc != Types.TRelationResponseCode.kRelationRespOk && rc != Types.TRelationResponseCode.kRelationRespAreadyFriend) {
                            return;
                        }
                        message.setStatus(FriendMessage.STATE_AGREE);
                        Friend friend = new Friend();
                        friend.uid = message.getUid();
                        friend.setTime(System.currentTimeMillis() / 1000);
                        // Nick and portrait are filled only when PersonModel returns info;
                        // otherwise the friend is stored without them.
                        UserInfo info = getApplication().getModel(PersonModel.class).getPersonBaseInfo(friend.uid);
                        if (info != null) {
                            friend.nickName = info.nickname;
                            friend.portrait = info.portrait;
                        }
                        // Locks the model itself, not the anonymous callback, so this write is
                        // guarded like every other access to the maps.
                        synchronized (RelationModel.this) {
                            friends.put(friend.uid, friend);
                        }
                        RepositoryManager.getInstance().markFriendMsgAgree(friend.uid);
                        RepositoryManager.getInstance().addFriend(friend);
                        // The observer is called directly from this callback, not posted to the
                        // main thread.
                        NotificationCenter.INSTANCE.getObserver(RelationCallback.FriendAddedCallback.class).onFriendAdded(friend.uid);
                    }
                });
    }

    /** A friend request the server sends: kept in the store with the new friends, which are asked again. */
    @Override
    public void onFriendVerifyNotification(Types.SFriendMessage request) {
        // The query is issued after the save, so it is meant to return the list that includes this
        // request.
        RepositoryManager.getInstance().saveFriendMessage(MsgUtil.toFriendMessage(request));
        RepositoryManager.getInstance().queryAllFriendMessages();
    }

    /** Ignores a friend request: it stays in the list, marked ignored. */
    public void ignoreFriend(FriendMessage message) {
        // The store identifies the friend message by its uid as a string.
        RepositoryManager.getInstance().markFriendMsgIgnore(String.valueOf(message.getUid()));
    }

    /**
     * Asks the server to black-list the user; its answer (onAddBlackNotification) moves the user
     * from the friends into the black list, in memory and in the store.
     */
    public void addBlack(long uid, boolean fake) {
        Black black = new Black();
        black.setUid(uid);
        black.setFake(fake);
        // The timestamp is in seconds and is taken when the request is made, not when the server
        // answers.
        black.setTimestamp(System.currentTimeMillis() / 1000);
        synchronized (this) {
            pendingBlacks.add(black);
        }
        NativeMapModel.addBlackRequest(uid);
    }

    @Override
    public void onAddBlackNotification(boolean success) {
        Black black;
        synchronized (this) {
            // Takes the oldest pending entry; with none pending the notification is ignored.
            black = pendingBlacks.poll();
            if (black == null) {
                return;
            }
            if (success) {
                blacks.put(black.getUid(), black);
                // Removes the user from the friends in the same locked step, so the black-listed
                // user stops counting as a friend.
                friends.remove(black.getUid());
            }
        }
        if (success) {
            // Only a success reaches the store; a failure only tells AddBlackCallback.
            RepositoryManager.getInstance().addBlack(black);
            NotificationCenter.INSTANCE.getObserver(RelationCallback.AddBlackCallback.class).onAddBlack(black.getUid());
        } else {
            NotificationCenter.INSTANCE.getObserver(RelationCallback.AddBlackCallback.class).onAddBlackFail(black.getUid());
        }
    }

    @Override
    public synchronized void onRelationData(HashMap<Long, Friend> friendMap, HashMap<Long, Black> blackMap) {
        // The store's maps replace everything, including entries that agreeFriend or addBlack
        // added before this report.
        friends.clear();
        friends.putAll(friendMap);
        blacks.clear();
        blacks.putAll(blackMap);
    }

    @Override
    public synchronized void onRelationFollows(List<FollowedUid> followedUids) {
        follows.clear();
        for (FollowedUid f : followedUids) {
            follows.add(f.uid);
        }
    }

    @Override
    public void onRelationInit() {
    }

    @Override
    public void onAllFriendMessage(int unreadCount, List<FriendMessage> messages) {
    }

    @Override
    public synchronized void onRelationFollowRooms(List<RoomInfo> rooms) {
        // Adds or replaces rooms by owner uid; earlier entries that are not in rooms stay as they
        // are.
        for (RoomInfo room : rooms) {
            followRooms.put(room.getOwnerUid(), room);
        }
    }

    // misc: the rooms of the users followed, by owner uid

    private final Map<Long, RoomInfo> followRooms = new HashMap<>();

    /** The room of the followed user uid as known so far, or null. */
    public synchronized RoomInfo getRoomInfo(long uid) {
        return followRooms.get(uid);
    }

    /** Keeps the room (by its owner) the server sent for a followed user, and gives it back. */
    public synchronized RoomInfo saveRoomInfo(Types.SRoomInfo info) {
        // RoomInfoRepository turns the server record into a RoomInfo, which is then keyed by the
        // owner uid that the record carries.
        RoomInfo roomInfo = RoomInfoRepository.instance().saveRoomInfo(info);
        followRooms.put(roomInfo.getOwnerUid(), roomInfo);
        return roomInfo;
    }
}
