/*
 * Shows nearby users and fills the list in two steps: onCreate asks MainModel.queryNearby for the
 * records, and onNearbyCallbackSuccess hands them to the adapter. Later, onGetUserInfo attaches
 * each user's base info and redraws. Until that info arrives, a row shows an empty name and the
 * placeholder portrait, but its city and distance come straight from the server record. A tap
 * opens the profile of the uid in that record, so it works before the base info is known.
 */
package com.duowan.makefriends.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.data.NearbyInfo;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.List;

/**
 * The users near me (Navigator.toNearby, from the discover tab): each with portrait, name, city and
 * distance, as MainModel.queryNearby answers; a tap opens the user's profile.
 */
public class NearbyActivity extends MakeFriendsActivity implements Callbacks.NearbyUserInfoCallback, IPersonalCallBack.GetBaseUserInfo {

    /**
     * One adapter for the activity's whole life; onGetUserInfo reads and changes its items in
     * place.
     */
    private final NearbyAdapter adapter = new NearbyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_nearby_activity);
        MFTitle title = (MFTitle) findViewById(R.id.nearby_title);
        title.setTitleWithColor(R.string.find_nearby, R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.nearby_list);
        // With no items the empty view replaces the list; the fail callback leaves the adapter as
        // it was, so a first query that fails keeps showing it.
        list.setEmptyView(findViewById(R.id.nearby_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonInfoActivity.navigateFrom(NearbyActivity.this, adapter.getItem(position).sNearbyInfo.uid);
            }
        });
        // The answer comes back through the callback methods below, not as a return value.
        getModel(MainModel.class).queryNearby(false, null);
    }

    @Override
    public void onNearbyCallbackSuccess(List<NearbyInfo> nearbyInfoList) {
        // Replaces the whole list; the new rows have no name or portrait until onGetUserInfo fills
        // their baseInfo.
        adapter.setItems(nearbyInfoList);
    }

    @Override
    public void onNearbyCallbackFail() {
    }

    @Override
    public void onGetUserInfo(UserInfo userInfo) {
        List<NearbyInfo> items = adapter.getItems();
        // A user info that arrives before any list has loaded is dropped.
        if (userInfo == null || items == null) {
            return;
        }
        // Matches by uid and sets baseInfo on every record with that uid, redrawing once per
        // match; an info for a uid not in the list changes nothing.
        for (NearbyInfo info : items) {
            if (info.sNearbyInfo.uid == userInfo.uid) {
                info.baseInfo = userInfo;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private static class NearbyAdapter extends BaseAdapter<NearbyInfo> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_nearby_list_item, parent, false);
            }
            // Rows are reused through convertView, so every field is set on each call, empty
            // values included, and a reused row never keeps the previous user's name.
            NearbyInfo info = getItem(position);
            // baseInfo is null until onGetUserInfo sets it, so each field read from it falls back
            // to an empty string.
            UserInfo user = info.baseInfo;
            Images.with(convertView).loadPortrait(user == null ? "" : user.portrait).placeholder(R.drawable.default_portrait)
                    .into((PersonCircleImageView) convertView.findViewById(R.id.nearby_item_portrait));
            ((TextView) convertView.findViewById(R.id.nearby_item_name)).setText(user == null ? "" : user.nickname);
            ((TextView) convertView.findViewById(R.id.nearby_item_place)).setText(
                    parent.getContext().getString(R.string.find_nearby_place, info.sNearbyInfo.city == null ? "" : info.sNearbyInfo.city, info.sNearbyInfo.distance));
            return convertView;
        }
    }
}
