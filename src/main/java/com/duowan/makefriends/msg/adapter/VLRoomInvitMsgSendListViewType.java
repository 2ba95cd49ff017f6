/*
 * Supplies the content view for a sent room-invite chat message, building on
 * VLChatMsgSendBaseListViewType. updateContentView handles only RoomInviteMessage instances. It
 * wires the enter-room button to visitRoom with the invite's sid, subSid and owner. It then fills
 * the invite text from the owner's cached base info and passes the button to initAction.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.MakeFriendsApplication;

public class VLRoomInvitMsgSendListViewType extends VLChatMsgSendBaseListViewType {
    /**
     * Looked up once, when this view type is constructed.
     */
    public PersonModel personModel = MakeFriendsApplication.instance().getModel(PersonModel.class);

    @Override
    public View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.item_msg_room_invite_send, null);
    }

    @Override
    public void updateContentView(ImMessage msg, View convertView, ViewHolder holder) {
        final Context ctx = convertView.getContext();
        // Messages of any other type leave the content view untouched.
        if (!(msg instanceof ChatMessages.RoomInviteMessage)) {
            return;
        }
        final ChatMessages.RoomInviteMessage roomInviteMessage = (ChatMessages.RoomInviteMessage) msg;

        // The listener is set before the user-info check, so the button still calls visitRoom when
        // the owner's info is missing.
        holder.enterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().report("v2_Enterroom_Message");
                visitRoom(ctx, roomInviteMessage.sid, roomInviteMessage.subSid, roomInviteMessage.owner, null);
            }
        });

        UserInfo userInfo = personModel.getPersonBaseInfo(roomInviteMessage.owner);
        // Without the owner's base info, both the invite text and initAction are skipped.
        if (userInfo == null) {
            return;
        }
        TextView contentText = (TextView) convertView.findViewById(R.id.tv_msg_roominvit_content);
        // isOwSelf chooses between two string resources, and both are formatted with the owner's
        // nickname.
        if (roomInviteMessage.isOwSelf) {
            contentText.setText(ctx.getString(R.string.msg_roominvite_selftroom, userInfo.nickname));
        } else {
            contentText.setText(ctx.getString(R.string.msg_roomimvite_otherroom, userInfo.nickname));
        }
        initAction(holder.enterRoomButton, 1, msg);
    }
}
