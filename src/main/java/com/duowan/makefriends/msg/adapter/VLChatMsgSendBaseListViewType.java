/*
 * Template for rows of sent messages. onViewCreate inflates the shared frame, puts the subclass's
 * content view into it and stores a ViewHolder as the view's tag. onViewUpdate reads that holder
 * back, sets the time and the failure mark, then lets the subclass fill its content. visitRoom and
 * initAction are helpers for rows that act on a room.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * Base of the rows of messages sent by the user: the send time (when the message shows it), the
 * kind's own content view, and a failure mark for a message that did not go out.
 */
public abstract class VLChatMsgSendBaseListViewType implements VLListView.VLListViewType<ImMessage> {

    /**
     * Filled once in onViewCreate and kept as the row's tag, so binding needs no repeated lookups.
     */
    public static class ViewHolder {
        public TextView time;
        public ImageView failed;
        public ViewGroup content;
        /** The button of a room invitation, null in other rows. */
        public View enterRoomButton;
    }

    /**
     * Called once per row at creation; the returned view goes into the content frame.
     */
    public abstract View getContentView(LayoutInflater layoutInflater);

    /**
     * Called on every bind after the common parts are set; convertView is the whole row.
     */
    public abstract void updateContentView(ImMessage msg, View convertView, ViewHolder holder);

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        View view = inflater.inflate(R.layout.item_msg_send, null);
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) view.findViewById(R.id.tv_msg_time);
        holder.failed = (ImageView) view.findViewById(R.id.iv_msg_failed);
        holder.content = (ViewGroup) view.findViewById(R.id.fl_msg_content);
        holder.content.addView(getContentView(inflater));
        // Looked up after the content view was added, so a button inside the subclass's content is
        // found too; rows without one get null.
        holder.enterRoomButton = view.findViewById(R.id.btn_msg_roominvit_enter);
        // onViewUpdate casts this tag back, so every view it binds must come from onViewCreate.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.time.setVisibility(msg.isShowTime() ? View.VISIBLE : View.GONE);
        holder.time.setText(TimeUtil.formatRelativeWithTime(msg.getSendTime()));
        // Only OUTGOING_FAILED shows the mark; any other status hides it.
        holder.failed.setVisibility(msg.getStatus() == Message.MsgStatus.OUTGOING_FAILED ? View.VISIBLE : View.GONE);
        updateContentView(msg, view, holder);
    }

    /** Enters the room that a row names (an invitation's room of the owner). */
    protected void visitRoom(Context context, long sid, long subSid, long owner, String portrait) {
        // The owner is logged along with the ids, but only sid, subSid and portrait reach the
        // navigator.
        SLog.info("VLChatMsgSendBaseListViewType", "visitRoom sid: %d, subSid: %d, owner: %d", sid, subSid, owner);
        Navigator.INSTANCE.toRoom(context, sid, subSid, portrait);
    }

    /**
     * Shows the row's action view (an invitation's button, action 1: enter the room) and keeps on
     * it the message it acts on.
     */
    protected void initAction(View actionView, int action, ImMessage msg) {
        // A row whose layout has no action view is left unchanged.
        if (actionView == null) {
            return;
        }
        // The message is kept as the tag, so a click handler can read from the view which message
        // it acts on.
        actionView.setTag(msg);
        actionView.setVisibility(View.VISIBLE);
    }
}
