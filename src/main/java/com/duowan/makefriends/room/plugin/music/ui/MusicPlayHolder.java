/*
 * Binds one play-list row and turns taps into playback control through MusicLocalModel. updateItem
 * highlights the row of the current song, picks a playing or idle icon from the current path and
 * action, and installs click and long-click handlers. Tapping another song starts it, tapping the
 * current one pauses or resumes it depending on the action, and a long press opens the delete
 * dialog.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter;
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseViewHolder;
import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.data.MusicBaseData;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.xunhuan.R;

public class MusicPlayHolder extends BaseViewHolder<MusicPlayData> {
    /**
     * The row layout id serves both as the view type registered with the adapter and as the
     * content view id.
     */
    public static final int VIEW_TYPE = R.layout.item_music_play;
    @BindView(R.id.music_play_root)
    public View mRoot;
    @BindView(R.id.music_play_label)
    public View mPlayLabelView;
    @BindView(R.id.music_name)
    public TextView mMusicNameView;
    @BindView(R.id.music_size)
    public TextView mMusicSizeView;
    @BindView(R.id.music_author)
    public TextView mMusicAuthorView;
    @BindView(R.id.music_play_state)
    public ImageView mPlayStateView;

    public MusicPlayHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Example: if the current song has this row's path and the action is 1 or 4, the playing icon
     * is returned; a different path, another action or no current song gives the idle icon.
     */
    private int getPlayStateIconId(MusicPlayData musicPlayData) {
        MusicBaseData playData = MusicLocalModel.getInstance().getCurrentPlayData();
        if (playData == null) {
            return R.drawable.music_play_icon;
        }
        if (musicPlayData.path.equals(playData.path)) {
            int action = MusicLocalModel.getInstance().getCurrentAction();
            // actions 1 and 4 mean the song is playing
            if (action == 1 || action == 4) {
                return R.drawable.music_playing_icon;
            }
        }
        return R.drawable.music_play_icon;
    }

    @Override
    public void updateItem(final MusicPlayData data, int position) {
        final MusicPlayData boundData;
        // A null item is bound as a fresh MusicPlayData, so the code below runs on its default
        // fields.
        if (data == null) {
            boundData = new MusicPlayData();
        } else {
            boundData = data;
        }
        // Rows are recycled, so the label and colour are reset before the current-song check can
        // set them again.
        mPlayLabelView.setVisibility(View.GONE);
        mMusicNameView.setTextColor(Color.parseColor("#ccffffff"));
        MusicBaseData playData = MusicLocalModel.getInstance().getCurrentPlayData();
        // The highlight matches on music id, while the icon and the tap handling compare paths.
        if (playData != null && boundData.musicId.equals(playData.musicId)) {
            mPlayLabelView.setVisibility(View.VISIBLE);
            mMusicNameView.setTextColor(Color.parseColor("#cc00c1f0"));
        }
        mMusicNameView.setText(boundData.musicName);
        mMusicSizeView.setText(boundData.musicSize);
        mMusicAuthorView.setText(boundData.musicSinger);
        mPlayStateView.setImageResource(getPlayStateIconId(boundData));

        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current song is read at tap time rather than bind time, so a row drawn
                // earlier still acts on the latest state.
                MusicBaseData playData = MusicLocalModel.getInstance().getCurrentPlayData();
                // A tap starts this song when nothing is current, the current path is null, or
                // another song is current.
                if (playData == null || playData.path == null || !playData.path.equals(boundData.path)) {
                    MusicLocalModel.getInstance().startMusic(boundData, true);
                } else {
                    int action = MusicLocalModel.getInstance().getCurrentAction();
                    // 1 and 4 are playing states, 3 is paused
                    switch (action) {
                        case 1:
                            MusicLocalModel.getInstance().pauseMusic();
                            break;
                        case 3:
                            MusicLocalModel.getInstance().resumeMusic();
                            break;
                        case 4:
                            MusicLocalModel.getInstance().pauseMusic();
                            break;
                        // Any other action leaves playback unchanged.
                        default:
                            break;
                    }
                }
            }
        });
        // A long press opens the delete dialog for this row's song.
        mRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MusicPlayDeleteDialog.showDeleteDialog(boundData);
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_music_play;
    }
}
