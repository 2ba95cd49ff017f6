/*
 * Bottom-anchored dialog that asks whether to remove one song from the local play list.
 * showDeleteDialog stores the song and then shows the dialog on the current activity; onCreateView
 * binds the views and fills in the song name. Confirming deletes the song by music id through
 * MusicLocalModel, first asking through a message box when it is the song currently playing.
 * Cancelling just dismisses.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.MakeFriendsApplication;

import com.duowan.makefriends.room.plugin.music.MusicUtils;

import com.duowan.makefriends.framework.slog.SLog;

public class MusicPlayDeleteDialog extends SafeDialogFragment {
    public Unbinder unbinder;
    @BindView(R.id.delete_music_name)
    public TextView mMusicNameView;
    @BindView(R.id.music_delete_confirm)
    public TextView mConfirmView;
    @BindView(R.id.music_delete_cancel)
    public TextView mCancelView;

    public MusicPlayData playData;

    /**
     * Shows nothing when there is no current activity or it is finishing. Otherwise the song is
     * stored before show, because onCreateView reads it to set the name text.
     */
    public static void showDeleteDialog(MusicPlayData data){
        MusicPlayDeleteDialog dialog = new MusicPlayDeleteDialog();
        VLActivity activity  = MakeFriendsApplication.instance().getCurrentActivity();
        if (activity == null || activity.isFinishing()){
            SLog.info("MusicPlayDeleteDialog", "activity is null or finished");
            return;
        }
        dialog.setPlayData(data);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    @OnClick({R.id.music_delete_confirm, R.id.music_delete_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_delete_confirm:
                final MusicPlayData currentData = MusicLocalModel.getInstance().getCurrentPlayData();
                // Asks again only when the song is the one currently playing and the fragment is
                // still attached; without an activity, the song is deleted directly.
                if (MusicUtils.isSameMusic(playData, currentData) && getActivity() != null) {
                    final MessageBox messageBox = new MessageBox(getActivity());
                    messageBox.setText("歌曲正在播放，是否要删除");
                    messageBox.setButtons(R.string.conform, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(MusicPlayDeleteDialog.this);
                            messageBox.hideMsgBox();
                        }
                    }, com.duowan.makefriends.R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageBox.hideMsgBox();
                        }
                    });
                    messageBox.showMsgBox();
                } else {
                    deleteSong();
                }
                // The dialog is dismissed at once in both branches. The message box, built on the
                // activity, stays up on its own, and its confirm button still reaches deleteSong
                // through the fragment reference, which keeps playData.
                dismiss();
                break;
            case R.id.music_delete_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Static bridge that the message box's confirm listener uses to delete through the given
     * dialog.
     */
    public static void confirmDelete(MusicPlayDeleteDialog dialog){
        dialog.deleteSong();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and applies the share_dialog style; setStyle has to run before
        // the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.share_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_music_delete_layout, container);
        // Binds the annotated views before updateNameText uses mMusicNameView; registering with
        // Transfer here is paired with unregistering in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Transfer.register(this);
        updateNameText();
        return view;
    }

    @Override
    public void onDestroyView() {
        Transfer.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width at the bottom of the screen. This is done in onStart,
        // after super, when the dialog and its window exist, and it is skipped if either is null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Leaves the name view untouched when no song was set.
     */
    public final void updateNameText(){
        if (playData != null) {
            mMusicNameView.setText(MakeFriendsApplication.getContext().getString(R.string.music_delete_name_text, playData.musicName));
        }
    }

    public void setPlayData(MusicPlayData playData) {
        this.playData = playData;
    }

    /**
     * Deletes by music id; with no song set, it does nothing.
     */
    public final void deleteSong(){
        if (playData != null) {
            MusicLocalModel.getInstance().deleteMusic(playData.musicId);
        }
    }
}
