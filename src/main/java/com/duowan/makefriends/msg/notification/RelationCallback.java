/*
 * Listener types for relation news. They cover the store's loaded friends, black list, follows and
 * friend requests, and the outcome of each add-friend, remove, black and follow action. Most
 * outcomes name the other user's uid, so a screen can update just that user.
 */
package com.duowan.makefriends.msg.notification;

import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.room.model.RoomInfo;

import java.util.HashMap;
import java.util.List;

import nativemap.java.Types;

/**
 * Notifications about friends, black list and follows, posted through NotificationCenter.
 */
public interface RelationCallback {

    /** Answers of the relation store, which the relation model observes. */
    interface RelationRepositoryCallback {
        void onRelationData(HashMap<Long, Friend> friends, HashMap<Long, Black> blacks);

        void onRelationFollows(List<FollowedUid> followedUids);

        void onRelationInit();

        /**
         * The unread count comes together with the full request list, which holds one
         * FriendMessage row per requester.
         */
        void onAllFriendMessage(int unreadCount, List<FriendMessage> messages);

        void onRelationFollowRooms(List<RoomInfo> rooms);
    }

    interface FriendAddedCallback {
        void onFriendAdded(long uid);
    }

    interface SendAddFriendCallback {
        void onSendAddFriend(long touid);

        /**
         * A refused request carries the server's response code and the target uid, while a failed
         * removal names no uid.
         */
        void onSendAddFriendFail(Types.TRelationResponseCode code, long touid);
    }

    interface RemoveFriendCallback {
        void onRemoveFriendSuccess(long uid);

        void onRemoveFriendFail();
    }

    interface AddBlackCallback {
        void onAddBlack(long uid);

        void onAddBlackFail(long uid);
    }

    interface FollowCallback {
        void onFollow(long uid, boolean success, int reason);

        void onCancelFollow(long uid, boolean success, int reason);
    }

    interface FansCount {
        void onFansCount(long uid, int fansCount);
    }
}
