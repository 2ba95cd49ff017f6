/*
 * Shows the local play list from MusicLocalModel, over a background taken from the room theme.
 * onCreate looks up the views, sets the title bar, draws the background and builds the list, in
 * that order. refreshSongList switches between an empty view and the list and hands the data to
 * the adapter. List-update callbacks refresh and save the list, and play-state callbacks redraw
 * the rows. Both add controls open the add-music screen, and the list is saved again on destroy.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.widget.RecyclerView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.room.model.RoomTheme;
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.framework.floatview.IFloatingViewBlackMark;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.List;

import com.duowan.makefriends.framework.ui.widget.recyclerview.LinearLayoutManagerWrapper;

import com.duowan.makefriends.room.plugin.music.SongInfo;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * 播放音乐列表
 */
@Deprecated
public class MusicPlayActivity extends MakeFriendsActivity implements MusicChannelCallbacks.OnUpdateSongListCallback,
        RoomCallbacks.OnSongPlayStateChangeListener, IFloatingViewBlackMark {
    public RecyclerView songListView;
    public MFTitle titleView;
    public ImageView backgroundView;
    public RoomModel roomModel;
    public BaseRecyclerAdapter adapter;
    public View emptyView;
    public View playView;
    public View addLocalButton;

    /**
     * The portrait string travels as an extra. The page-show event is reported only after
     * startActivity returns, and any exception from starting is logged and swallowed.
     */
    public static void launch(Context context, String portrait) {
        Intent intent = new Intent(context, MusicPlayActivity.class);
        intent.putExtra("portrait", portrait);
        try {
            context.startActivity(intent);
            StatisticsLogic.getInstance().reportEvent("music_play_page_show");
        } catch (Exception e) {
            SLog.info("MusicPlayActivity", "MusicPlayActivity navigateFrom fail");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        roomModel = getModel(RoomModel.class);
        Intent intent = getIntent();
        String portrait = intent.getStringExtra("portrait");
        // setupViews must come first, because the title bar, background and list steps all use the
        // views it looks up; refreshSongList in setupRecyclerView also needs the adapter created
        // just before it.
        setupViews();
        setupTitleBar();
        updateBackground();
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        // Persists the play list before the activity is torn down.
        MusicLocalModel.getInstance().saveSongList();
        super.onDestroy();
    }

    @Override
    public void onSongPlayStateChange(SongInfo songInfo, int playState) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateSongList() {
        SLog.info("MusicPlayActivity", "onUpdateSongList");
        // Refreshes the views first, then saves the updated list.
        refreshSongList();
        MusicLocalModel.getInstance().saveSongList();
    }

    public final void setupViews() {
        titleView = findViewById(R.id.music_play_title);
        songListView = findViewById(R.id.music_play_list);
        backgroundView = findViewById(R.id.music_bg);
        emptyView = findViewById(R.id.music_empty_view);
        playView = findViewById(R.id.music_play_view);
        addLocalButton = findViewById(R.id.music_add_local);
        // This button and the title bar's right icon open the same add-music screen.
        addLocalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.navigateToMusicAdd(MusicPlayActivity.this);
            }
        });
    }

    /**
     * There are three cases. A theme with a background URL loads that image; a template type of 2
     * shows a fixed drawable; otherwise nothing is drawn, and a retry is scheduled only if the
     * view has no width yet.
     */
    public final void updateBackground() {
        RoomTheme theme = roomModel.getRoomTheme();
        if (theme != null && !TextUtils.isEmpty(theme.bg_url)) {
            // The tag check skips reloading when the same URL is already shown.
            if (updateBackgroundTag(theme.bg_url)) {
                Images.with(this).load(theme.bg_url).placeholder(R.drawable
                        .room_default_bg).into(backgroundView);
            }
        } else if (RoomModel.getTemplateType().getValue() == 2) {
            backgroundView.setImageResource(R.drawable.room_engagement_bg);
            // Clears the tag to null so that a later theme URL differs from it and gets loaded.
            updateBackgroundTag(null);
        } else {
            // retry once the view has been laid out
            if (backgroundView.getWidth() == 0) {
                // Reposts every 200 ms for as long as the width stays zero and neither earlier
                // case applies; once the view has a width, the call ends without drawing.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryUpdateBackground(MusicPlayActivity.this);
                    }
                }, 200);
            }
        }
    }

    /**
     * Stores the new tag and returns true when it differs from the stored one. Example: with "a"
     * stored, argument "a" gives false, while "b" or null replaces it and gives true; with nothing
     * stored, any argument, null included, gives true.
     */
    public final boolean updateBackgroundTag(String backgroudTag){
        Object tag = backgroundView.getTag(R.id.music_bg);
        if (tag != null && tag.equals(backgroudTag)) {
            return false;
        }
        backgroundView.setTag(R.id.music_bg, backgroudTag);
        return true;
    }

    public final void setupRecyclerView() {
        songListView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new BaseRecyclerAdapter(this);
        // Rows are keyed by MusicPlayHolder.VIEW_TYPE, which is the row's layout id.
        adapter.registerHolder(MusicPlayHolder.class, MusicPlayHolder.VIEW_TYPE);
        songListView.setAdapter(adapter);
        refreshSongList();
    }

    public final void setupTitleBar() {
        titleView.setTitle("播放列表");
        titleView.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightIcon(R.drawable.music_add_local_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.navigateToMusicAdd(MusicPlayActivity.this);
            }
        });
    }

    public final void refreshSongList() {
        List<MusicPlayData> playList = MusicLocalModel.getInstance().getSongList();
        // When FP.empty reports the list as empty, the empty view replaces the play view; the list
        // is passed to the adapter either way.
        if (FP.empty(playList)) {
            SLog.info("MusicPlayActivity", "updateListData:0");
            emptyView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
        } else {
            SLog.info("MusicPlayActivity", "updateListData:%d", playList.size());
            emptyView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);
        }
        adapter.setData(playList);
    }

    /**
     * Static entry point that the delayed runnable uses to run updateBackground again on the given
     * activity.
     */
    public static void retryUpdateBackground(final MusicPlayActivity activity){
        activity.updateBackground();
    }
}
