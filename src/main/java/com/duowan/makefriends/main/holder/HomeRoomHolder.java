/*
 * Binds one RoomItem per row of a room-list tab for the multi-type adapter, with getDataClass and
 * getLayoutId naming the item type it takes and the layout it inflates. onBind reads the native
 * room and the owner's info from the HotRoomInfo. When either is missing it falls back to empty
 * text and a zero online count, and it marks the row with at most one tag. The click handler
 * captures the room and the owner portrait at bind time and passes both to Navigator.toRoom.
 */
package com.duowan.makefriends.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.home.data.HotRoomInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import net.multiadapter.lib.MultipleViewTypeAdapter;

import nativemap.java.Types;

/**
 * A room of a room-list home tab: cover, name, owner and online count; tapping it joins the room.
 */
public class HomeRoomHolder extends MultipleViewTypeAdapter.ItemViewBinder<HomeRoomHolder.RoomItem> {

    /** One room of a tab; the three-hour room leads the hot tab. */
    public static class RoomItem {
        public final long uid;
        public final HotRoomInfo info;
        public final boolean threeHour;
        public final int tabId;

        public RoomItem(long uid, HotRoomInfo info, boolean threeHour, int tabId) {
            this.uid = uid;
            this.info = info;
            this.threeHour = threeHour;
            this.tabId = tabId;
        }
    }

    /** The header the page's list scrolls under. */
    private final View headerViewPager;

    public HomeRoomHolder(View headerViewPager) {
        this.headerViewPager = headerViewPager;
    }

    @Override
    public Class<RoomItem> getDataClass() {
        return RoomItem.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_home_room_item;
    }

    @Override
    public void onBind(View itemView, final RoomItem data, int position) {
        final Types.SRoomInfo room = data.info.roomInfo;
        // The owner portrait serves as the cover fallback and is passed to the room on tap; it is
        // null when the owner's info is missing.
        final String portrait = data.info.userInfo != null ? data.info.userInfo.portrait : null;
        ImageView cover = itemView.findViewById(R.id.home_room_cover);
        // The room's template image wins when it is non-empty. A null or empty one gives the
        // owner's portrait: for example, templateImg "" with a portrait set loads the portrait,
        // and with neither the url is null.
        String coverUrl = room != null && room.templateImg != null && !room.templateImg.isEmpty() ? room.templateImg : portrait;
        Images.with(itemView).load(coverUrl).placeholder(R.drawable.main_default_room).into(cover);
        ((TextView) itemView.findViewById(R.id.home_room_name)).setText(room != null ? room.name : "");
        ((TextView) itemView.findViewById(R.id.home_room_owner)).setText(data.info.userInfo != null ? data.info.userInfo.nickname : "");
        ((TextView) itemView.findViewById(R.id.home_room_online)).setText(
                itemView.getContext().getString(R.string.main_room_online_count, room != null ? room.userCount : 0));
        TextView tag = itemView.findViewById(R.id.home_room_tag);
        // threeHour is tested first, so a three-hour room that is also latest shows only the
        // three-hour tag; GONE hides a tag left over on a reused row.
        if (data.threeHour) {
            tag.setText(R.string.main_room_tag_three_hour);
            tag.setVisibility(View.VISIBLE);
        } else if (data.info.latest) {
            tag.setText(R.string.main_room_tag_latest);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a room or room id does nothing when tapped.
                if (room == null || room.roomId == null) {
                    return;
                }
                Navigator.INSTANCE.toRoom(v.getContext(), room.roomId, portrait);
            }
        });
    }
}
