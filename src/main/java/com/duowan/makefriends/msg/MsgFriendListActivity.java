/*
 * Shows the friend list from RelationModel in a FriendListAdapter and filters it through the
 * adapter's filter on every text change. A tapped friend goes to onFriendClick. The list is loaded
 * once in onCreate. Subclasses reuse the whole screen and change only what a tap does and which
 * title type is reported.
 */
package com.duowan.makefriends.msg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.msg.adapter.FriendListAdapter;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.NativeMapModel;

/**
 * The user's friends, searched by nickname as the user types; a tap opens the chat with the
 * friend.
 */
public class MsgFriendListActivity extends MakeFriendsActivity implements MsgTopFragmentHandler {

    /**
     * Protected so subclasses reach the same adapter that the search box filters.
     */
    protected FriendListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        adapter = new FriendListAdapter();
        ListView listView = (ListView) findViewById(R.id.lv_msg_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Friend friend = adapter.getFriend(position);
                // A position for which the adapter gives no friend is ignored.
                if (friend != null) {
                    onFriendClick(friend);
                }
            }
        });
        EditText search = (EditText) findViewById(R.id.et_msg_search);
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters with the whole current text, not just the changed part.
                adapter.getFilter().filter(s);
            }
        });
        List<Friend> friends = getModel(RelationModel.class).getFriends();
        adapter.replaceFriends(friends, NativeMapModel.myUid());
        // The empty hint follows the full list, not the filtered one, so a search with no match
        // shows no hint.
        findViewById(R.id.tv_msg_list_empty).setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * MsgRoomInviteActivity overrides this to send an invitation instead of opening the chat.
     */
    protected void onFriendClick(Friend friend) {
        MsgUtil.openChat(this, friend.uid);
    }

    @Override
    public int getFragmentType() {
        // Title type 1, the friend list's; subclasses return their own.
        return 1;
    }
}
