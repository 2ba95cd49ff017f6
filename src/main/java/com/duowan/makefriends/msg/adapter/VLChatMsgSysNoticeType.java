/*
 * Row type for a system notice. It picks a fixed string by the message's notice type and falls
 * back to the message's own content.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.TipMessage;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * A tip row in the chat: a safety reminder (4), the anonymous-chat notice (1) or the drift-bottle
 * tip (5).
 */
public class VLChatMsgSysNoticeType implements VLListView.VLListViewType<ImMessage> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        return inflater.inflate(R.layout.item_msg_sys_notice, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        TextView text = (TextView) view.findViewById(R.id.tv_msg_notice);
        // Only a NoticeMessage has a notice type; any other message counts as 0 and so shows its
        // content.
        int noticeType = msg instanceof ChatMessages.NoticeMessage ? ((ChatMessages.NoticeMessage) msg).noticeType : 0;
        switch (noticeType) {
            case 1:
                text.setText(R.string.msg_notice_anonymous);
                break;
            case 4:
                text.setText(R.string.msg_notice_safety);
                break;
            // The TipMessage constant sits beside the literal cases, so it must differ from 1 and
            // 4 for the switch to compile.
            case TipMessage.NOTICE_BOTTLE:
                text.setText(R.string.msg_notice_bottle);
                break;
            // Any type not matched above shows the message's own text as it is.
            default:
                text.setText(msg.getContent());
                break;
        }
    }
}
