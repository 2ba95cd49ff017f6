/*
 * Binds one scanned song to its row and handles its tap. A song already in the play list shows the
 * added mark instead of the select icon and ignores taps. A tap flips isSelect on the row's
 * MusicAddData object itself, then posts onUpdateAddList through NotificationCenter so the screen
 * re-reads the model and redraws every row; the holder never redraws itself.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter;
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseViewHolder;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.room.plugin.music.MusicScanModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicAddData;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import butterknife.BindView;

/**
 * Row of the scanned local songs; a tap selects or unselects a song not yet in the play list.
 */
public class MusicAddHolder extends BaseViewHolder<MusicAddData> {
    /**
     * Same layout id as MusicAddData.getItemViewType and getContentViewId; the adapter matches
     * rows to this holder by it.
     */
    public static final int VIEW_TYPE = R.layout.item_music_add;
    @BindView(R.id.music_add_root)
    public View mRoot;
    @BindView(R.id.music_name)
    public TextView mMusicNameView;
    @BindView(R.id.music_size)
    public TextView mMusicSizeView;
    @BindView(R.id.music_author)
    public TextView mMusicAuthorView;
    @BindView(R.id.music_select_state)
    public ImageView mSelectState;
    @BindView(R.id.music_added)
    public ImageView mMusicAdded;

    public MusicAddHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void updateItem(final MusicAddData data, int position) {
        mMusicNameView.setText(data.musicName);
        mMusicSizeView.setText(data.musicSize);
        mMusicAuthorView.setText(data.musicSinger);
        // The two icons are exclusive: an added song shows only the added mark, any other song
        // only its select state.
        mMusicAdded.setVisibility(data.isAdd ? View.VISIBLE : View.GONE);
        mSelectState.setVisibility(data.isAdd ? View.GONE : View.VISIBLE);
        mSelectState.setImageResource(data.isSelect ? R.drawable.music_select_icon : R.drawable.music_unselect_icon);
        // A new listener is set on each bind and captures this row's data, so a recycled view
        // never acts on the song it showed before.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isAdd) {
                    return;
                }
                // Checked before flipping, so an oversized song can never become selected; the
                // check also runs on a tap that would unselect.
                if (!MusicScanModel.getInstance().isWithinSizeLimit(data)) {
                    ToastUtil.show("歌曲超过10MB，不能选");
                    return;
                }
                // Flips the very item the adapter was given, so the change lands on that object
                // without a copy.
                data.isSelect = !data.isSelect;
                // Reaches every registered OnUpdateAddListCallback; MusicAddActivity redraws on
                // it, which rebinds this row too.
                NotificationCenter.INSTANCE.getObserver(MusicChannelCallbacks.OnUpdateAddListCallback.class).onUpdateAddList();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_music_add;
    }
}
