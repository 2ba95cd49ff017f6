/*
 * Builds the messages page from three store queries fired on every resume: IM sessions, friend
 * messages and feed messages. Each answer updates one piece of state (the session list, the friend
 * unread count or the notice unread count). show() then rebuilds the whole list from all three, so
 * answers can arrive in any order. The friend and feed answers are posted to the main thread
 * before touching state. The fragment registers with Transfer in onCreateView and unregisters in
 * onDestroyView, and show() does nothing while no list view exists.
 */
package com.duowan.makefriends.msg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.msg.adapter.VLChatSessionType;
import com.duowan.makefriends.msg.adapter.VLChatSysMsgListViewType;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FeedMessage;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The main window's messages page: the message list title (MsgTopFragment, whose host is no
 * MsgTopFragmentHandler, so it shows type 0 with its friend button), then the row of new friends
 * and notices with their unread counts, and the chat sessions of the app's store. The store is
 * asked each time the page is resumed; its answers (some on the store's thread) redraw the list.
 */
public class MsgFragment extends MakeFriendsFragment implements MsgCallbacks.ImSessionCallback,
        RelationCallback.RelationRepositoryCallback, MsgCallbacks.MsgFeedRepositoryCallBack {

    /**
     * Main-looper handler, so answers arriving on another thread change the counts and the list
     * only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VLListView listView;
    /**
     * Starts empty, so the first show() draws only the system row until onImSessions replaces it.
     */
    private List<ImSession> sessions = new ArrayList<>();
    /**
     * Unread friend messages; stays 0 until the first answer, and the system row shows it as its
     * first count.
     */
    private int friendCount;
    private int noticeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_msg_vllist, container, false);
        listView = (VLListView) view.findViewById(R.id.vl_msg_list);
        listView.registerListViewType(VLChatSysMsgListViewType.class);
        listView.registerListViewType(VLChatSessionType.class);
        // Draws the system row with zero counts and no sessions right away, before any query has
        // answered.
        show();
        Transfer.register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume rather than once, so counts that changed while the user was on
        // another screen are redrawn on return.
        RepositoryManager.getInstance().queryAllImSessions();
        RepositoryManager.getInstance().queryAllFriendMessages();
        RepositoryManager.getInstance().queryAllFeedMessages();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so no Transfer callback reaches a page without its
        // list.
        Transfer.unregister(this);
        // Clearing the reference makes show() return early for answers still queued on mainHandler
        // after the view is gone.
        listView = null;
        super.onDestroyView();
    }

    private void show() {
        if (listView == null) {
            return;
        }
        // The list is rebuilt from scratch each time: the system row first, then every session in
        // the order the store gave.
        listView.clearDatas();
        listView.addData(VLChatSysMsgListViewType.class, new VLChatSysMsgListViewType.Data(friendCount, noticeCount));
        listView.addDatas(VLChatSessionType.class, sessions);
        listView.notifyDataSetChanged();
    }

    @Override
    public void onImSessions(List<ImSession> sessions) {
        // Copies the list, so later changes to the store's list do not alter what the page holds.
        this.sessions = new ArrayList<>(sessions);
        show();
    }

    @Override
    public void onAllFriendMessage(final int unreadCount, List<FriendMessage> messages) {
        // The count is written inside the posted runnable, so the field changes only on the main
        // thread, where show() reads it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                friendCount = unreadCount;
                show();
            }
        });
    }

    @Override
    public void onAllFeedMessage(List<FeedMessage> messages) {
        // Counts feed messages whose isRead is false: three messages with one read give 2, and an
        // empty list gives 0.
        int unread = 0;
        for (FeedMessage message : messages) {
            if (!message.isRead) {
                unread++;
            }
        }
        // Copied to a final local so the anonymous Runnable can capture it.
        final int count = unread;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                noticeCount = count;
                show();
            }
        });
    }

    @Override
    public void onSaveSuccessFeedMessages(List<FeedMessage> messages) {
        // A save of new feed messages triggers a full re-query. Its answer arrives as
        // onAllFeedMessage and recounts the unread notices.
        RepositoryManager.getInstance().queryAllFeedMessages();
    }

    /**
     * The relation callbacks play no part in this page and are left empty to satisfy the
     * interface.
     */
    @Override
    public void onRelationData(HashMap<Long, Friend> friends, HashMap<Long, Black> blacks) {
    }

    @Override
    public void onRelationFollows(List<FollowedUid> followedUids) {
    }

    @Override
    public void onRelationInit() {
    }

    @Override
    public void onRelationFollowRooms(List<RoomInfo> rooms) {
    }
}
