/*
 * Lists the friend messages held by the store in VLNewFriendListViewType rows. onCreate asks the
 * store for all friend messages and at once marks them all read. The list is filled only when
 * onAllFriendMessage answers. That answer may come on another thread, so the redraw is moved to
 * the UI thread. onFriendAdded re-binds the existing rows without reloading them.
 */
package com.duowan.makefriends.msg;

import android.os.Bundle;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.msg.adapter.VLNewFriendListViewType;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.HashMap;
import java.util.List;

/**
 * The friend requests the user got: each can be agreed or ignored, and an agreed one leads to the
 * chat. Opening the screen marks them read.
 */
public class MsgNewFriendActivity extends MakeFriendsActivity implements MsgTopFragmentHandler,
        RelationCallback.RelationRepositoryCallback, RelationCallback.FriendAddedCallback {

    private VLListView listView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_vllist);
        emptyView = findViewById(R.id.tv_msg_list_empty);
        listView = (VLListView) findViewById(R.id.vl_msg_list);
        listView.registerListViewType(VLNewFriendListViewType.class);
        RepositoryManager.getInstance().queryAllFriendMessages();
        // All messages are marked read as soon as the screen opens, not row by row.
        RepositoryManager.getInstance().markAllFriendMsgRead();
    }

    @Override
    public int getFragmentType() {
        // Title type 3, for this screen.
        return 3;
    }

    @Override
    public void onAllFriendMessage(int unreadCount, final List<FriendMessage> messages) {
        // The unreadCount in the answer is ignored here; only the messages are drawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces all rows with the answer's list, so a repeated answer does not
                // duplicate rows.
                listView.clearDatas();
                listView.addDatas(VLNewFriendListViewType.class, messages);
                listView.notifyDataSetChanged();
                // An empty answer shows the empty hint in place of the list.
                emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onFriendAdded(long uid) {
        // No new query is made; the rows redraw from the message objects they already hold.
        listView.notifyDataSetChanged();
    }

    /**
     * Relation callbacks are left empty; only the friend-message and friend-added calls drive this
     * screen.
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
