/*
 * Renders one gang-room search result as a VLListView row. onViewCreate inflates a fixed-height
 * row, and onViewUpdate fills it through a cached view holder and sets up the tap. A tap, once the
 * network and login check passes, reports the click to statistics and then enters the result's
 * room by sid and ssid.
 */
package com.duowan.makefriends.gang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.gang.data.GangRoomSearchResult;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class VLGangRoomSearchType implements VLListView.VLListViewType<GangRoomSearchResult> {
    private static final String TAG = "VLGangRoomSearchType";
    @Override
    public View onViewCreate(VLListView recycleView, int position, LayoutInflater inflater, GangRoomSearchResult data, Object extra) {
        // The row is inflated with no parent, so its layout params are normally missing. They are
        // then created with full width (-1 is MATCH_PARENT) and the rhythm_66 height; existing
        // params only get their height set.
        View view = inflater.inflate(R.layout.layout_item_gang_room_search,null);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        int height = view.getResources().getDimensionPixelSize(R.dimen.rhythm_66);
        if (lp == null) {
            lp = new AbsListView.LayoutParams(-1, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onViewUpdate(final VLListView recycleView, final int position, View view, final GangRoomSearchResult result, Object extra) {
        if (result == null) {
            SLog.e(TAG, "null data, position: %d", position);
            return;
        }
        // The holder is kept in the view's tag, so the findViewById lookups run only the first
        // time a row view is updated.
        RoomSearchViewHolder holder = (RoomSearchViewHolder) view.getTag();
        if (holder == null) {
            holder = new RoomSearchViewHolder();
            holder.icon = (PersonCircleImageView) view.findViewById(R.id.room_icon);
            holder.name = (TextView) view.findViewById(R.id.room_name);
            holder.time = (TextView) view.findViewById(R.id.room_time);
            holder.members = (TextView) view.findViewById(R.id.room_members);
            holder.divider = view.findViewById(R.id.divider);
            holder.male = (TextView) view.findViewById(R.id.room_male);
            holder.female = (TextView)view.findViewById(R.id.room_female);
            view.setTag(holder);
        }

        // The divider is hidden on the row whose position + 1 equals the adapter's count. Example:
        // with a count of 5, position 4 shows no divider.
        if (recycleView.getListView().getAdapter() != null && recycleView.getListView().getAdapter().getCount() == position + 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        Images.with(view).loadPortrait(result.getMasterName()).placeholder(R.drawable.default_portrait).into(holder.icon);
        holder.name.setText(result.getDisplayName());
        holder.time.setText(result.getOpenTimeText());
        // Counts are turned into strings by concatenation, because setText given an int would
        // treat it as a resource id.
        holder.members.setText("" + result.getOnlineCount());
        holder.female.setText("" + result.getOnlineFemale());
        holder.male.setText("" + result.getOnlineMale());
        // A new listener is set on every update, so a tap always uses the result and position
        // bound most recently.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkNetworkAndLoginType()) {
                    Types.SRoomId id = result.getRoomId();
                    // A missing room id ends in an error toast and no navigation.
                    if (id == null) {
                        SLog.e(TAG, "null roomId, position: %d", position);
                        MFToast.showOkToastRes(MakeFriendsApplication.instance().getApplicationContext(), R.string.room_enter_fail);
                    } else {
                        XunHunStatistics.reportGangUpListClick(id.sid);
                        Navigator.INSTANCE.enterRoom(recycleView.getContext(), id.sid, id.ssid, result.getMasterName());
                    }
                }

            }
        });

    }

    /**
     * Holds the row's child views; it is created once per row view and kept in that view's tag.
     */
    class RoomSearchViewHolder {
        PersonCircleImageView icon;
        TextView name;
        TextView time;
        TextView members;
        View divider;
        TextView  male;
        TextView female;

    }
}
