/*
 * Reuses the friend list, and on a tap sends one message to the tapped friend through MsgModel,
 * then toasts and closes. The intent decides the message: a non-empty share text is sent as text,
 * otherwise the room ids in the intent build an invitation.
 */
package com.duowan.makefriends.msg;

import android.text.TextUtils;

import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.xunhuan.R;

/**
 * Picks the friend to whom a room goes: an invitation to the room (sid, subSid, owner), or a
 * shared text naming it. The message goes out in the chat with that friend.
 */
public class MsgRoomInviteActivity extends MsgFriendListActivity {

    @Override
    protected void onFriendClick(Friend friend) {
        MsgModel msgModel = getModel(MsgModel.class);
        String shareMsg = getIntent().getStringExtra("param_roominvite_share_msg");
        if (!TextUtils.isEmpty(shareMsg)) {
            // Sent as plain text, with kind 0 and no room.
            msgModel.sendMessageTo(Message.FakeType.BOTH_REAL_NAME, friend.uid, shareMsg, 0, null, null);
        } else {
            ChatMessages.RoomInfo roomInfo = new ChatMessages.RoomInfo();
            roomInfo.sid = getIntent().getLongExtra("param_roominvite_sid", 0);
            roomInfo.subSid = getIntent().getLongExtra("param_roominvite_subsid", 0);
            roomInfo.owner = getIntent().getLongExtra("param_roominvite_owuid", 0);
            // Kind 12 with an empty text carries the room; any missing extra reads as 0.
            msgModel.sendMessageTo(Message.FakeType.BOTH_REAL_NAME, friend.uid, "", 12, roomInfo, null);
        }
        showToast(getString(R.string.msg_invite_sent, friend.nickName));
        finish();
    }

    @Override
    public int getFragmentType() {
        // Uses the same test as onFriendClick: no share text gives title type 4, and a share text
        // gives 8.
        return TextUtils.isEmpty(getIntent().getStringExtra("param_roominvite_share_msg")) ? 4 : 8;
    }
}
