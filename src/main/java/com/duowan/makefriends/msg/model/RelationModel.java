package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.vl.VLModel;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nativemap.java.NativeMapModel;

/**
 * The user's relations as the local store holds them: friends, the black list and the users
 * followed. The store reports them after login (RelationRepositoryCallback); follow and unfollow go
 * to the server and into the store.
 */
public class RelationModel extends VLModel implements RelationCallback.RelationRepositoryCallback {

    private final Map<Long, Friend> friends = new HashMap<>();
    private final Map<Long, Black> blacks = new HashMap<>();
    private final Set<Long> follows = new HashSet<>();

    @Override
    protected void onCreate() {
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public synchronized boolean isFriend(long uid) {
        return friends.containsKey(uid);
    }

    public synchronized boolean isInBlack(long uid) {
        return blacks.containsKey(uid);
    }

    public synchronized boolean hasFollow(long uid) {
        return follows.contains(uid);
    }

    public void follow(long uid) {
        synchronized (this) {
            follows.add(uid);
        }
        NativeMapModel.addFollowRequest(uid);
        RepositoryManager.getInstance().followUid(uid);
    }

    public void cancelFollow(long uid) {
        synchronized (this) {
            follows.remove(uid);
        }
        NativeMapModel.cancelFollowRequest(uid);
        RepositoryManager.getInstance().removeRelation(uid);
    }

    @Override
    public synchronized void onRelationData(HashMap<Long, Friend> friendMap, HashMap<Long, Black> blackMap) {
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
    public void onRelationFollowRooms(List<RoomInfo> rooms) {
    }
}
