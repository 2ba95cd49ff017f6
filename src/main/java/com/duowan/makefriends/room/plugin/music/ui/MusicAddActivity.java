/*
 * Screen listing the local songs a device scan found. The scan model singleton owns the list and
 * the selection; this screen only forwards taps to it (scan, select all, add) and redraws from it
 * in refreshList. The model reports back through onAddDataList after a scan, which also dismisses
 * the scan dialog, and through onUpdateAddList after a selection change; both just redraw. The
 * scan dialog is shown when a scan is requested and when the list is still empty at start.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.recyclerview.LinearLayoutManagerWrapper;
import com.duowan.makefriends.room.plugin.music.MusicScanModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicAddData;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import java.util.List;

/**
 * 添加本地音乐: the songs the scan of the device found; the selected ones join the play list.
 */
public class MusicAddActivity extends MakeFriendsActivity implements MusicChannelCallbacks.OnAddDataListCallback,
        MusicChannelCallbacks.OnUpdateAddListCallback {
    public MFTitle titleView;
    public RecyclerView musicListView;
    public View emptyView;
    public TextView selectAllView;
    public TextView addView;
    public BaseRecyclerAdapter adapter;
    /**
     * Created lazily by showScanDialog and reused afterwards, so at most one scan dialog is on
     * screen.
     */
    public MusicScanDialog scanDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_add);
        titleView = findViewById(R.id.music_add_title);
        musicListView = findViewById(R.id.music_add_list);
        emptyView = findViewById(R.id.music_add_empty_view);
        selectAllView = findViewById(R.id.music_add_select_all);
        addView = findViewById(R.id.music_add_confirm);
        titleView.setTitle(R.string.music_add_local);
        titleView.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightText(R.string.music_scan, R.color.room_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanDialog();
                // The dialog goes up first, then the model is asked to rescan; onAddDataList
                // closes the dialog when the result comes.
                MusicScanModel.getInstance().scanAllFiles();
            }
        });
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the opposite of isAllSelected, so the same button selects all or clears
                // all.
                MusicScanModel.getInstance().selectAll(!MusicScanModel.getInstance().isAllSelected());
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model holds the selection, so this button needs no data from the screen.
                MusicScanModel.getInstance().addSelectedMusic();
            }
        });
        musicListView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new BaseRecyclerAdapter(this);
        // Rows whose getItemViewType returns MusicAddHolder.VIEW_TYPE, as MusicAddData does with
        // item_music_add, get this holder.
        adapter.registerHolder(MusicAddHolder.class, MusicAddHolder.VIEW_TYPE);
        musicListView.setAdapter(adapter);

        // The first use of the scan model starts a scan of the device.
        MusicScanModel model = MusicScanModel.getInstance();
        // Runs before refreshList, so the first draw already sees what it marks.
        model.markAddedMusic();
        // With no songs yet, the scan dialog covers the screen until onAddDataList dismisses it.
        if (FP.isEmpty(model.getMusicList())) {
            showScanDialog();
        }
        refreshList();
    }

    /**
     * Reuses one dialog and shows it only when it is not already added, so repeated scan taps
     * never stack dialogs.
     */
    public final void showScanDialog() {
        if (scanDialog == null) {
            scanDialog = new MusicScanDialog();
        }
        if (!scanDialog.isAdded()) {
            scanDialog.show(getSupportFragmentManager(), "music_scan");
        }
    }

    @Override
    public void onAddDataList(List<MusicAddData> musicList) {
        SLog.info("MusicAddActivity", "onAddDataList:%d", musicList.size());
        // The dialog may never have been made, or may be closed already because the user cancelled
        // it, hence both checks.
        if (scanDialog != null && scanDialog.isAdded()) {
            scanDialog.dismiss();
        }
        refreshList();
    }

    @Override
    public void onUpdateAddList() {
        refreshList();
    }

    /**
     * Shows the scanned songs, or the empty view when none; select-all names what a tap does next,
     * and adding is open while a song is selected.
     */
    public final void refreshList() {
        MusicScanModel model = MusicScanModel.getInstance();
        List<MusicAddData> musicList = model.getMusicList();
        emptyView.setVisibility(FP.isEmpty(musicList) ? View.VISIBLE : View.GONE);
        // Enabled only while some song is not yet in the play list; added songs cannot be
        // selected, so there would be nothing to select.
        selectAllView.setEnabled(model.hasNotAdded());
        selectAllView.setText(model.isAllSelected() ? R.string.music_unselect_all : R.string.music_select_all);
        addView.setEnabled(model.hasSelected());
        // An empty list gives no rows, and the empty view set above is what shows.
        adapter.setData(musicList);
    }
}
