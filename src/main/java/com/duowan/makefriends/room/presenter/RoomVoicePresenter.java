/*
 * Builds the styled text for gift broadcast messages and keeps a first-in, first-out queue of
 * pending room messages for a RoomVoiceView. setView must be called before buildGiftMessage or
 * skipRoom, since both read the view's context. A gift message joins a small icon, the sender's
 * nickname, the room's visible id, and the gift's icon, name and count, each coloured by spans. It
 * adds a go-to-room icon when the gift came from another room.
 */
package com.duowan.makefriends.room.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.events.Event_skip_room;
import com.duowan.makefriends.events.OnSkipRoomCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.imgspan.FontcenterImageSpan;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.room.RoomVoiceView;
import com.duowan.makefriends.room.data.AllRoomGiftInfo;
import com.duowan.makefriends.room.data.AllRoomInfo;
import com.duowan.makefriends.room.data.URLImageParser;
import com.duowan.xunhuan.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class RoomVoicePresenter {
    private RoomVoiceView view;
    //保存消息
    LinkedList<AllRoomInfo> roomInfos = new LinkedList<>();
    Map<Long, Types.SRoomId> roomIdMap = new HashMap<>();

    public void setView(RoomVoiceView view) {
        this.view = view;
    }

    public SpannableStringBuilder buildGiftMessage(AllRoomGiftInfo info, UserInfo sender, UserInfo receiver, TextView roomVoiceView, Drawable iconSmall) {
        // 消息内容:图标、字体颜色区分
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String giftName = info.titleName;
        String from = sender.nickname;
        String to = receiver.nickname;
        // Nicknames longer than five characters are cut, e.g. "abcdefgh" becomes "abcde...".
        if (from.length() > 5) {
            from = from.substring(0, 5) + "...";
        }
        Types.SRoomInfo currentRoomInfo = SmallRoomModel.getCurrentRoomInfo();
        // The message counts as the same room when either the ssid or the sid matches; only when
        // both differ is the go-to-room icon added.
        boolean isDiffRoom = !(currentRoomInfo.roomId.ssid == info.ssid || currentRoomInfo.roomId.sid == info.sid);
        long visibleID;
        visibleID = info.vid;
        long propCount = info.propCount;
        Gift giftInfo = MakeFriendsApplication.instance().getModel(GiftModel.class).getGiftInfo(info.propId);
        // An unknown prop id yields an empty builder.
        if (giftInfo == null) {
            return builder;
        }
        //添加标题图标+名称，例如皇帝在房间1001送出玩偶X9;   假如是跨房间礼物通知就再加跳转图标
        String iconUrl = giftInfo.getIcon();
        ForegroundColorSpan senderColorSpan = new ForegroundColorSpan(Color.parseColor("#ffcf1e"));
        ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        ForegroundColorSpan roomNumColorSpan = new ForegroundColorSpan(Color.parseColor("#ffcf1e"));
        int offset = builder.length();
        // 标题图标
        builder.append("  ");
        // The two spaces are placeholders drawn as the small icon; offset is 0 here because the
        // builder starts empty.
        builder.setSpan(new FontcenterImageSpan(iconSmall, 2), offset, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 名称
        builder.append(" " + from);
        int pos = builder.length();
        // The sender colour covers only the nickname, not the space before it.
        builder.setSpan(senderColorSpan, pos - from.length(), pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 在房间三个字，房间ID, 并对这段文字用ForegroundColorSpan
        String s = " 在房间";
        builder.append(s).append("" + visibleID).append("送出 ");
        int length = builder.length();
        // White covers " 在房间", the vid and "送出", leaving the trailing space of "送出 " unstyled.
        builder.setSpan(linkColorSpan, pos, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加礼物图标和文字，并设置礼物字体色
        String url = iconUrl;
        builder.append(" ");
        Drawable d = new URLImageParser(roomVoiceView, view.getContext(), (int) roomVoiceView.getTextSize()).getDrawable(url);
        // The gift icon is loaded through URLImageParser at the TextView's text size and drawn
        // over the single space appended just before.
        builder.setSpan(new FontcenterImageSpan(d, 2), length, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();

        builder.append(giftInfo.getName() + "X" + propCount);
        // Starting at start - 1 pulls the image placeholder space into the yellow span together
        // with text such as "name X9".
        builder.setSpan(roomNumColorSpan, start - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isDiffRoom) {
            // 添加 >图标
            builder.append("  ");
            FontcenterImageSpan iconSpan = new FontcenterImageSpan(view.getContext(), R.drawable.go_to_room, 2);
            builder.append(">");
            // Only the ">" is drawn as the go_to_room icon; the two spaces before it stay as a
            // gap.
            builder.setSpan(iconSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SLog.info("lanbo", "RoomVoicePresenter：" + builder.toString());
        return builder;
    }

    public void addRoomInfo(AllRoomInfo msg) {
        roomInfos.add(msg);
    }

    /**
     * With remove true, takes the head or returns null on an empty queue. With remove false, only
     * peeks at the head, and LinkedList.getFirst throws NoSuchElementException when the queue is
     * empty.
     */
    public AllRoomInfo pollRoomInfo(boolean remove) {
        if (remove) {
            if (!roomInfos.isEmpty()) {
                return roomInfos.removeFirst();
            } else {
                return null;
            }
        } else {
            return roomInfos.getFirst();
        }
    }

    public int size() {
        return roomInfos.size();
    }

    public void clear() {
        roomInfos.clear();
        roomIdMap.clear();
    }

    public boolean isEmpty() {
        return roomInfos.isEmpty();
    }


    /**
     * Finishes the view's activity first, so the view's context must be an Activity. It then
     * builds the room id and passes it to OnSkipRoomCallback observers with the uid's portrait
     * string, or "" when no user info is found.
     */
    public void skipRoom(long sid, long ssid, long vid, long uid) {
        ((Activity) view.getContext()).finish();
        Types.SRoomId roomId = new Types.SRoomId();
        roomId.sid = sid;
        roomId.ssid = ssid;
        roomId.vid = vid;
        UserInfo userInfo = Transfer.getHub(IPersonal.class).getUserInfo(uid);
        String name = userInfo == null ? "" : userInfo.portrait;
        Transfer.getObserver(OnSkipRoomCallback.class).onSkipRoomCallback(new Event_skip_room(roomId, name));
    }
}
