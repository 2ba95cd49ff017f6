/*
 * Base of the room's person cards. Calling setActivity only shows the dialog; the shared views are
 * looked up in onViewCreated, so they stay null until the dialog is shown and its layout is built.
 * Only container, idView, sexAgeView and flowerButton are looked up here; headView, addFriendView,
 * giftView, viewMode and uid are left for other code to set. Subclasses supply getService.
 */
package com.duowan.makefriends.room.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.viewmode.RoomPersonCardViewMode;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

/**
 * The parts every person card shares: the user it shows, the head, name row, id and sex/age
 * lines, the flower and gift buttons, and the room it was opened in. The card shows itself on
 * the activity handed to setActivity.
 */
public abstract class BasePersonCardDialog extends BaseDialog {

    public long uid;
    /** sid of the room the card was opened in, 0 outside a room. */
    public long roomId;
    public RoomPersonCardViewMode viewMode;
    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread, whatever
     * thread posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ViewGroup container;
    public AvatarFrameHead headView;
    public TextView idView;
    public TextView sexAgeView;
    public TextView flowerButton;
    public TextView addFriendView;
    public View giftView;

    /**
     * Callers pass an interface class and get back an instance of that type, as the subclass
     * resolves it.
     */
    public abstract <T> T getService(Class<T> clazz);

    public void setActivity(FragmentActivity activity) {
        showDialog(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) view.findViewById(R.id.room_person_container);
        idView = (TextView) view.findViewById(R.id.room_person_id);
        sexAgeView = (TextView) view.findViewById(R.id.room_person_sex_age);
        flowerButton = (TextView) view.findViewById(R.id.room_person_flower);
        // The room is read when the view is built, not when the card is created, so a card built
        // while no room is current keeps roomId at 0.
        Types.SRoomInfo roomInfo = RoomModel.instance().getCurrentChatRoom();
        // Both checks are needed, because a room info may be present without its roomId set.
        if (roomInfo != null && roomInfo.roomId != null) {
            roomId = roomInfo.roomId.sid;
        }
    }

    /*
     * The card's privilege background, privilege and medal rows and gift wall: the repo holds no
     * request for a user's growth info, medals or gift wall, so these sections stay hidden.
     */
    public void initSvgaBgPrivilege(View view) {
    }

    public void initPrivilegeList(View view) {
    }

    public void initGiftWall() {
    }

    public void initCharmAndMoneyScore() {
    }

    public void initBackground() {
    }
}
