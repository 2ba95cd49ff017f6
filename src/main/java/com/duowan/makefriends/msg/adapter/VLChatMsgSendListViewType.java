/*
 * Sent-text row. It supplies the text layout as content and, on each bind, renders the message
 * through a fresh RichTextWrapper with emoticon and image resolvers.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.richtext.EmoticonResolver;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.richtext.RichTextView;
import com.duowan.makefriends.msg.richtext.RichTextWrapper;
import com.duowan.xunhuan.R;

/**
 * A text message sent by the user, with its emoticons and inline pictures.
 */
public class VLChatMsgSendListViewType extends VLChatMsgSendBaseListViewType {

    @Override
    public View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.item_msg_text_send, null);
    }

    @Override
    public void updateContentView(ImMessage msg, View convertView, ViewHolder holder) {
        // convertView is the whole row, so the text view is found inside the content that the base
        // class added.
        RichTextWrapper content = new RichTextWrapper((RichTextView) convertView.findViewById(R.id.tv_msg_text));
        content.addResolver(EmoticonResolver.class);
        content.addResolver(ImageResolver.class);
        content.setText(msg.getContent());
    }
}
