/*
 * Lists the sub-channels whose asid matches the id given to loadChannel, read from
 * NativeMapModel.getChannels. It rebuilds that list on each sub-channel change, which it observes
 * through NotificationCenter between onCreate and onDestroy. showAvatar and bindFavourite reveal
 * the header views bound in onCreateView, so they must be called after the view exists. The
 * favourite button toggles through FavouriteLogic and relabels itself after each toggle.
 */
package com.duowan.makefriends.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.EngagementCallbacks;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.misc.FavouriteLogic;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * The lives (sub-channels) of a channel, as the native core lists them, with their online counts;
 * the list follows the core's sub-channel changes, and a tap enters that sub-channel. Above it,
 * the host's avatar and the favourite button of the channel the user is in, when asked for.
 */
public class ChannelLiveListFragment extends MakeFriendsFragment implements EngagementCallbacks.SubChannelChangedCallback {

    /**
     * The id last passed to loadChannel, kept so onSubChannelChanged can rebuild the same list; it
     * is 0 until loadChannel runs.
     */
    private long sid;
    private ListView listView;
    private ImageView avatarView;
    private TextView favouriteView;
    private final LiveAdapter adapter = new LiveAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment, not its view, so sub-channel changes are observed
        // until onDestroy removes it.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_channel_live_list_fragment, container, false);
        avatarView = (ImageView) view.findViewById(R.id.main_channel_live_avatar);
        favouriteView = (TextView) view.findViewById(R.id.main_channel_live_favourite);
        listView = (ListView) view.findViewById(R.id.main_channel_live_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Types.Channel live = adapter.getItem(position);
                // Enters the tapped sub-channel, passing its title and image along to the channel
                // screen.
                Navigator.INSTANCE.toChannel(getActivity(), live.sid, live.ssid, live.title, live.imageUrl);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /** Shows the lives of the channel with this asid. */
    public void loadChannel(long sid) {
        this.sid = sid;
        // Builds a fresh list each time and replaces the adapter's items, so a sub-channel gone
        // from the core drops out, and no channels at all gives an empty list. For example, with
        // channels whose asid is 5, 7 and 5, loadChannel(5) keeps the first and third, in core
        // order.
        List<Types.Channel> lives = new ArrayList<>();
        List<Types.Channel> channels = NativeMapModel.getChannels();
        if (channels != null) {
            for (Types.Channel channel : channels) {
                if (channel.asid == sid) {
                    lives.add(channel);
                }
            }
        }
        adapter.setItems(lives);
    }

    @Override
    public void onSubChannelChanged() {
        // Re-reads all channels for the stored id rather than patching the current list.
        loadChannel(sid);
    }

    /** Shows the favourite button of the channel the user is in: it adds or removes the favourite. */
    public void bindFavourite() {
        favouriteView.setVisibility(View.VISIBLE);
        showFavourite();
        favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EngagementModel model = VLApplication.instance().getModel(EngagementModel.class);
                // The branch follows the current state, so each tap flips it: a channel already in
                // favourites is removed by room id, otherwise it is added.
                if (FavouriteLogic.getInstance().isCurrentChannelInFavourite()) {
                    FavouriteLogic.getInstance().delChannelFavourite(model.getCurRoomid());
                } else {
                    Types.SChannelInfo channelInfo = model.getChannelInfo();
                    // The sub-channel id is written into the info's sid before adding, so the
                    // favourite records the sub-channel the user is in.
                    channelInfo.sid = model.getSubSid();
                    FavouriteLogic.getInstance().addChannelFavourite(model.getCurRoomid(), channelInfo, null);
                }
                // Relabels by asking FavouriteLogic again rather than flipping the text, so the
                // label shows whatever state it reports after the call.
                showFavourite();
            }
        });
    }

    private void showFavourite() {
        // The label offers the opposite action: unfavourite while in favourites, favourite
        // otherwise.
        favouriteView.setText(FavouriteLogic.getInstance().isCurrentChannelInFavourite()
                ? R.string.engagement_menu_unfav_channel : R.string.engagement_menu_fav_channel);
    }

    /** Shows the portrait of the channel's host. */
    public void showAvatar(long uid) {
        avatarView.setVisibility(View.VISIBLE);
        // When EngagementModel returns no info for this uid, the avatar view is made visible but
        // no portrait is loaded into it.
        UserInfo info = VLApplication.instance().getModel(EngagementModel.class).getUserBaseInfo(uid);
        if (info != null) {
            Images.with(this).loadPortrait(info.portrait).into(avatarView);
        }
    }

    private static class LiveAdapter extends BaseAdapter<Types.Channel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_channel_live_item, parent, false);
            }
            Types.Channel live = getItem(position);
            ((TextView) convertView.findViewById(R.id.main_channel_live_item_title)).setText(live.title);
            ((TextView) convertView.findViewById(R.id.main_channel_live_item_count)).setText(String.valueOf(live.onlineCount));
            return convertView;
        }
    }
}
