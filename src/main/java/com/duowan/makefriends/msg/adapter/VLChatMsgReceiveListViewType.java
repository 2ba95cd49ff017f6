/*
 * Row type for a received text. It inflates the receive layout, and on every bind sets the time
 * line and renders the content through a RichTextWrapper with emoticon and image resolvers.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.richtext.EmoticonResolver;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.richtext.RichTextView;
import com.duowan.makefriends.msg.richtext.RichTextWrapper;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * A text message from the peer, with its emoticons and inline pictures, under its time when the
 * message shows it.
 */
public class VLChatMsgReceiveListViewType implements VLListView.VLListViewType<ImMessage> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        // Inflated with a null parent, so the layout's root is not attached here.
        return inflater.inflate(R.layout.item_msg_receive, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        TextView time = (TextView) view.findViewById(R.id.tv_msg_time);
        // Visibility and text are both set on every bind, since a reused row may come from a
        // message with the other setting.
        time.setVisibility(msg.isShowTime() ? View.VISIBLE : View.GONE);
        time.setText(TimeUtil.formatRelativeWithTime(msg.getSendTime()));
        // A new wrapper is built on each bind, with the emoticon resolver added before the image
        // resolver.
        RichTextWrapper content = new RichTextWrapper((RichTextView) view.findViewById(R.id.tv_msg_text));
        content.addResolver(EmoticonResolver.class);
        content.addResolver(ImageResolver.class);
        content.setText(msg.getContent());
    }
}
