/*
 * Reuses the system notice layout but always shows the same add-friend suggestion string, whatever
 * the message holds.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * A suggestion row in the chat, such as the one asking to befriend a peer one talks with a lot.
 */
public class VLChatMsgSysSuggestionType implements VLListView.VLListViewType<ImMessage> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        // Uses the same layout as VLChatMsgSysNoticeType, so both rows look alike.
        return inflater.inflate(R.layout.item_msg_sys_notice, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        ((TextView) view.findViewById(R.id.tv_msg_notice)).setText(R.string.msg_suggest_add_friend);
    }
}
