/*
 * Dialog fragment shown over the add-music screen during a scan. It inflates its layout, binds its
 * views with Butter Knife in onCreateView and releases them in onDestroyView; the cancel button
 * only dismisses, and nothing here stops the scan.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.xunhuan.R;

/**
 * Shown while the local music is scanned; cancel closes it.
 */
public class MusicScanDialog extends SafeDialogFragment {
    /**
     * Set in onCreateView; onDestroyView relies on it being set.
     */
    public Unbinder unbinder;
    @BindView(R.id.music_scan_anim_container)
    public FrameLayout mScanAnimContainer;
    @BindView(R.id.music_scan_cancel)
    public TextView mCancelView;

    @OnClick(R.id.music_scan_cancel)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title style and the share_dialog
        // theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.share_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_music_scan, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before the view goes, so the fragment does not keep dead views.
        unbinder.unbind();
        super.onDestroyView();
    }
}
