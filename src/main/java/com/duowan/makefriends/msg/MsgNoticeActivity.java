/*
 * Shows each feed message's text as one plain row in an ArrayAdapter. onCreate queries all feed
 * messages, and the answer arrives through onAllFeedMessage and is applied on the UI thread. A
 * later save of new feed messages triggers a fresh query, so the list follows new notices.
 */
package com.duowan.makefriends.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.FeedMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the user's feeds (loves, votes, comments) that the IM cloud brought, newest as
 * the store keeps them; the title's back marks them read.
 */
public class MsgNoticeActivity extends MakeFriendsActivity implements MsgTopFragmentHandler,
        MsgCallbacks.MsgFeedRepositoryCallBack {

    /**
     * Holds only the texts, so the rows carry no read state or other message data.
     */
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        emptyView = findViewById(R.id.tv_msg_list_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_msg_list)).setAdapter(adapter);
        RepositoryManager.getInstance().queryAllFeedMessages();
    }

    @Override
    public int getFragmentType() {
        // Title type 5, for this screen.
        return 5;
    }

    @Override
    public void onSaveSuccessFeedMessages(List<FeedMessage> messages) {
        RepositoryManager.getInstance().queryAllFeedMessages();
    }

    @Override
    public void onAllFeedMessage(final List<FeedMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared and refilled in the answer's order; each add notifies the list view by
                // itself.
                adapter.clear();
                for (FeedMessage message : messages) {
                    adapter.add(message.msgText);
                }
                // An empty answer shows the empty hint instead of the list.
                emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
