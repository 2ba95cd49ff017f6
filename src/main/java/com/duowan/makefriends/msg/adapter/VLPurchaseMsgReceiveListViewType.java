/*
 * Received purchase row. It reuses the received text layout but sets the content as plain text,
 * with no emoticon or image resolving.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * A purchase (a gift bought for the user) from the peer, shown by its text.
 */
public class VLPurchaseMsgReceiveListViewType implements VLListView.VLListViewType<ImMessage> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        // Same layout as the received text row, so both share the time and text views.
        return inflater.inflate(R.layout.item_msg_receive, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        TextView time = (TextView) view.findViewById(R.id.tv_msg_time);
        // Visibility and text are both set on every bind, since a reused row may come from a
        // message with the other setting.
        time.setVisibility(msg.isShowTime() ? View.VISIBLE : View.GONE);
        time.setText(TimeUtil.formatRelativeWithTime(msg.getSendTime()));
        ((TextView) view.findViewById(R.id.tv_msg_text)).setText(msg.getContent());
    }
}
