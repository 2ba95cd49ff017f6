/*
 * Sent purchase row: the base class handles the time and the failure mark, and the content is the
 * text layout filled with plain text, with no rich-text resolving.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.xunhuan.R;

/**
 * A purchase (a gift bought for the peer) sent by the user, shown by its text.
 */
public class VLPurchaseMsgSendListViewType extends VLChatMsgSendBaseListViewType {

    @Override
    public View getContentView(LayoutInflater layoutInflater) {
        // Same content layout as the sent text row.
        return layoutInflater.inflate(R.layout.item_msg_text_send, null);
    }

    @Override
    public void updateContentView(ImMessage msg, View convertView, ViewHolder holder) {
        ((TextView) convertView.findViewById(R.id.tv_msg_text)).setText(msg.getContent());
    }
}
