/*
 * Received room invitation row. On every bind it sets the time line. For a RoomInviteMessage it
 * also wires the enter button to report a statistic and open the room, and fills the text with the
 * owner's nickname from PersonModel. Other message kinds get only the time line.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * A room invitation from the peer: who invites to whose room, and the button that enters it.
 */
public class VLRoomInvitMsgReceiveListViewType implements VLListView.VLListViewType<ImMessage> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ImMessage data, Object tag) {
        return inflater.inflate(R.layout.item_msg_room_invite_receive, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ImMessage msg, Object tag) {
        final Context ctx = view.getContext();
        TextView time = (TextView) view.findViewById(R.id.tv_msg_time);
        time.setVisibility(msg.isShowTime() ? View.VISIBLE : View.GONE);
        time.setText(TimeUtil.formatRelativeWithTime(msg.getSendTime()));
        // Any other message keeps the layout's default text and button, with only the time set.
        if (!(msg instanceof ChatMessages.RoomInviteMessage)) {
            return;
        }
        final ChatMessages.RoomInviteMessage invite = (ChatMessages.RoomInviteMessage) msg;
        // A new listener on every bind replaces the one from the row's previous message, so a
        // reused row enters its current invitation's room.
        view.findViewById(R.id.btn_msg_roominvit_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().report("v2_Enterroom_Message");
                // The owner is not passed: only sid and subSid choose the room, with no portrait.
                Navigator.INSTANCE.toRoom(ctx, invite.sid, invite.subSid, null);
            }
        });
        // Read from PersonModel as it is now; the null check below covers an owner with no info
        // there.
        UserInfo owner = MakeFriendsApplication.instance().getModel(PersonModel.class).getPersonBaseInfo(invite.owner);
        // A missing user or nickname becomes an empty name rather than null in the text.
        String name = owner == null || owner.nickname == null ? "" : owner.nickname;
        TextView content = (TextView) view.findViewById(R.id.tv_msg_roominvit_content);
        // isOwSelf picks between the two strings, and either one is formatted with the owner's
        // name.
        content.setText(ctx.getString(invite.isOwSelf ? R.string.msg_roominvite_selftroom : R.string.msg_roomimvite_otherroom, name));
    }
}
