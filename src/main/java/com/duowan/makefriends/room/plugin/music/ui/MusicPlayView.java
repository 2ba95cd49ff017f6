/*
 * Shows a room's music player controls (play/pause, next, play mode and volume) along with the
 * current song name and a display-only progress bar. All state is read from the MusicLocalModel
 * singleton. Clicks call into the model and then redraw icons from what it reports, and the room
 * and music callbacks this view implements all lead to refreshMusicState. Progress is polled by a
 * self-rescheduling runnable on TaskScheduler, which is removed when playback pauses or the view
 * detaches. Only the room owner, or a manager who is in a seat, can operate the controls.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicBaseData;
import com.duowan.makefriends.room.widget.VolumeView;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.room.plugin.music.SongInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.ToastUtil;

public class MusicPlayView extends FrameLayout implements View.OnClickListener,
        VolumeView.OnVolumeChangeListener,
        RoomCallbacks.VolumeChangedNotification,
        RoomCallbacks.OnSongPlayStateChangeListener,
        MusicChannelCallbacks.OnUpdateSongListCallback,
        MusicChannelCallbacks.OnMusicNotExistsCallback
{

    private Context mContext;
    private View mRootView;
    private View musicPlayView;
    private SeekBar musicSeek;
    private ImageView musicIcon;
    private VolumeView volumeView;
    private ImageView modeImage;
    private ImageView nextImage;
    private ImageView stateImage;
    private TextView songNameTxt;

    /**
     * Delay passed to TaskScheduler.runOnUIThread between progress polls; while polling runs, the
     * seek bar is redrawn once per gap.
     */
    private static final int REFRESH_PROGRESS_GAP=500;

    /**
     * Chains to the three-argument constructor with no attributes and style 0, so all setup
     * happens in one place.
     */
    public MusicPlayView(@NonNull Context context) {
        this(context, null);
    }

    public MusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Throttles taps: the clicked view stays disabled until the posted runnable re-enables it.
     * Only one pending re-enable is kept in mClickRunnable, and each call removes the previous one
     * before posting its own.
     */
    private void setClickInterval(final View v) {
        v.setEnabled(false);
        if (mClickRunnable != null) {
            removeCallbacks(mClickRunnable);
        }
        mClickRunnable =createEnableRunnable(v);
        // 点击间隔400毫秒
        postDelayed(mClickRunnable, 400);
    }

    @NonNull
    public final Runnable createEnableRunnable(final View v) {
        return new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        };
    }

    /**
     * Inflates the layout straight into this FrameLayout and caches the children in bindViews,
     * which must run before refreshMusicState because that method dereferences the cached views.
     * Registration with Transfer happens here and is undone in onDetachedFromWindow.
     */
    public MusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.music_play_widget_layout, this, true);
        bindViews(mRootView);
        Transfer.register(this);
        refreshMusicState();
    }

    @Override
    public void onClick(View v) {
        // The owner skips the permission check. Anyone else must pass hasOperatePermission, which
        // already shows its own toast on failure, so returning silently here is enough.
        if(!RoomModel.isRoomOwner()) {
            if(!hasOperatePermission())
                return;
        }
        // Throttling starts only after the permission check, so a refused click leaves the control
        // enabled.
        setClickInterval(v);
        switch (v.getId()) {
            case R.id.music_play_widget_play_state:
                // With no song loaded there is nothing to pause or resume, so the button starts
                // the next song instead of toggling.
                if(MusicLocalModel.getInstance().getCurrentPlayData()==null) {
                    MusicLocalModel.getInstance().playNext(true);
                    break;
                }
                togglePlayback();
                break;
            case R.id.music_play_widget_play_next:
                StatisticsLogic.getInstance().reportEvent("v2_4_NextMusic_RoomMusic");
                MusicLocalModel.getInstance().playNext(true);
                // The next button gets a second guard: besides the 400 ms disable it becomes
                // unclickable for 500 ms, restored by mNextSongClickableRun, which
                // onDetachedFromWindow cancels.
                nextImage.setClickable(false);
                nextImage.postDelayed(mNextSongClickableRun, 500);
                break;
            case R.id.music_play_widget_play_mode:
                // Cycles the mode SINGLE to CIRCLE to RANDOM and back to SINGLE, reporting one
                // statistics event per step, then redraws the icon from the model's new mode.
                switch (MusicLocalModel.getInstance().getPlayMode()) {
                    case SINGLE:
                        StatisticsLogic.getInstance().reportEvent("v2_4_OneSongStyle_RoomMusic");
                        MusicLocalModel.getInstance().setPlayMode(MusicModel.PlayMode.CIRCLE);
                        break;
                    case CIRCLE:
                        StatisticsLogic.getInstance().reportEvent("v2_4_ContiueStyle_RoomMusic");
                        MusicLocalModel.getInstance().setPlayMode(MusicModel.PlayMode.RANDOM);
                        break;
                    case RANDOM:
                        StatisticsLogic.getInstance().reportEvent("v2_4_RandomStyle_RoomMusic");
                        MusicLocalModel.getInstance().setPlayMode(MusicModel.PlayMode.SINGLE);
                        break;
                }
                updatePlayModeIcon();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels every delayed task this view may have posted, both on its own message queue and
        // on TaskScheduler, so none runs after detach.
        if (nextImage != null) {
            nextImage.removeCallbacks(mNextSongClickableRun);
        }
        removeCallbacks(mProgressRunnable);
        TaskScheduler.removeUICallback(mProgressRunnable);
        Transfer.unregister(this);
        if (mClickRunnable != null) {
            removeCallbacks(mClickRunnable);
        }
        super.onDetachedFromWindow();
    }

    private Runnable mClickRunnable = null;

    @Override
    public void onMusicNotExists() {
        // Mirrors the empty branch of refreshMusicState, but shows a file-not-found message
        // instead of the no-song string.
        musicIcon.setImageResource(R.drawable.default_song_icon);
        volumeView.setEnabled(false);
        songNameTxt.setText("找不到此文件");
        musicSeek.setProgress(0);
        stateImage.setImageResource(R.drawable.room_song_play);
    }

    @Override
    public void onSongPlayStateChange(SongInfo songInfo, int action) {
        // Every play-state change, whatever its action value, leads to a full redraw.
        refreshMusicState();
    }

    @Override
    public void onUpdateSongList() {
        refreshMusicState();
    }

    @Override
    public void onVolumeChange(int v) {
        // Forwards the slider value unchanged to the model; the displayed level is set separately
        // by onVolumeChanged and refreshMusicState.
        MusicLocalModel.getInstance().updateMusicVolume(v);
    }

    @Override
    public void onVolumeChanged(int currentVolume, int maxVolume) {
        // Converts to a percentage with float math truncated to int. For example, 7 of 15 gives
        // 100*7/15 = 46.67, shown as 46. Because the division is float, a maxVolume of 0 does not
        // throw.
        volumeView.setCurrentVolume((int)(100f*currentVolume/maxVolume));
    }

    /**
     * Restores clickability of the next button after the 500 ms guard set in onClick.
     */
    private Runnable mNextSongClickableRun = new Runnable(){
        @Override
        public void run() {
            nextImage.setClickable(true);
        }
    };

    public final void togglePlayback() {
        // Action codes 1 and 4 pause and stop progress polling; code 3 resumes and restarts
        // polling, removing the old callback first so only one chain runs. Any other code changes
        // nothing except the icon refresh at the end.
        int act=MusicLocalModel.getInstance().getCurrentAction();
        switch (act) {
            case 1:
                MusicLocalModel.getInstance().pauseMusic();
                TaskScheduler.removeUICallback(mProgressRunnable);
                break;
            case 4:
                StatisticsLogic.getInstance().reportEvent("v2_4_PauseMusic_RoomMusic");
                MusicLocalModel.getInstance().pauseMusic();
                TaskScheduler.removeUICallback(mProgressRunnable);
                break;
            case 3:
                StatisticsLogic.getInstance().reportEvent("v2_4_PlayMusic_RoomMusic");
                MusicLocalModel.getInstance().resumeMusic();
                TaskScheduler.removeUICallback(mProgressRunnable);
                TaskScheduler.runOnUIThread(mProgressRunnable,REFRESH_PROGRESS_GAP);
                break;
        }
        updatePlayStateIcon();
    }

    public final void updatePlayStateIcon() {
        // Codes 1 and 4 show the pause drawable and codes 2 and 3 the play drawable; any other
        // code leaves the current icon as it was.
        int act=MusicLocalModel.getInstance().getCurrentAction();
        switch (act) {
            case 1:
                stateImage.setImageResource(R.drawable.room_song_pause);
                break;
            case 4:
                stateImage.setImageResource(R.drawable.room_song_pause);
                break;
            case 3:
                stateImage.setImageResource(R.drawable.room_song_play);
                break;
            case 2:
                stateImage.setImageResource(R.drawable.room_song_play);
                break;
        }
    }
    /**
     * Only redraws the icon; the mode itself is changed in onClick.
     */
    public final void updatePlayModeIcon() {
        MusicModel.PlayMode m=MusicLocalModel.getInstance().getPlayMode();
        switch (m) {
            case SINGLE:
                modeImage.setImageResource(R.drawable.room_song_mode_single);
                break;
            case CIRCLE:
                modeImage.setImageResource(R.drawable.room_song_mode_circle);
                break;
            case RANDOM:
                modeImage.setImageResource(R.drawable.room_song_mode_random);
                break;
        }
    }

    //房管在麦上时才能操作音乐，否则提示无权限
    public final boolean hasOperatePermission() {
        // Passes only for a room manager whose own uid, taken from the ILogin implementation, is
        // in a seat. Every other case shows the no-permission toast and returns false, so callers
        // must not toast again.
        if (RoomModel.isRoomManager()) {
            if (RoomModel.instance().isUserInSeat(Transfer.getImpl(ILogin.class).getMyUid()))
                return true;
        }
        ToastUtil.show(R.string.room_manager_forbid_operate_music_tip);
        return false;
    }

    /**
     * Copies the model's progress onto the seek bar, whose max is 200, then re-posts itself. It
     * keeps running until TaskScheduler.removeUICallback removes it, and both places that start it
     * remove it first to avoid two chains.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            musicSeek.setProgress(MusicLocalModel.getInstance().getPlayProgress());
            TaskScheduler.runOnUIThread(mProgressRunnable,REFRESH_PROGRESS_GAP);
        }
    };

    public final void bindViews(View root) {
        musicPlayView = root.findViewById(R.id.music_play_widget_root);
        musicSeek = (SeekBar) root.findViewById(R.id.music_play_widget_seekBar);
        musicIcon = (ImageView) root.findViewById(R.id.music_play_widget_song_icon);
        modeImage = (ImageView) root.findViewById(R.id.music_play_widget_play_mode);
        nextImage = (ImageView) root.findViewById(R.id.music_play_widget_play_next);
        stateImage = (ImageView) root.findViewById(R.id.music_play_widget_play_state);
        songNameTxt = (TextView) root.findViewById(R.id.music_play_widget_song_name);
        volumeView = (VolumeView) root.findViewById(R.id.music_play_widget_song_volume);
        volumeView.initVolume(100);
        // The bar's range is 0 to 200, and it is disabled below, so it only displays progress and
        // cannot be dragged to seek.
        musicSeek.setMax(200);
        // This view listens to the volume slider and the three image buttons; the seek bar has no
        // listener.
        volumeView.setOnVolumeChangeListener(this);
        nextImage.setOnClickListener(this);
        modeImage.setOnClickListener(this);
        stateImage.setOnClickListener(this);
        musicSeek.setEnabled(false);
    }

    public final void refreshMusicState() {
        // A null song list counts as empty; with no songs, the play, mode and next buttons are
        // disabled.
        if(MusicLocalModel.getInstance().getSongList()!=null&&MusicLocalModel.getInstance().getSongList().size()>0) {
            stateImage.setEnabled(true);
            modeImage.setEnabled(true);
            nextImage.setEnabled(true);
        }
        else {
            stateImage.setEnabled(false);
            modeImage.setEnabled(false);
            nextImage.setEnabled(false);
        }
        MusicBaseData m=MusicLocalModel.getInstance().getCurrentPlayData();
        // With a current song, polling is restarted (removed, then posted) and the play icon
        // follows the model's action code. Without one, the view resets to its empty look with
        // progress 0.
        if(m!=null) {
            songNameTxt.setText(m.musicName);
            volumeView.setEnabled(true);
            TaskScheduler.removeUICallback(mProgressRunnable);
            TaskScheduler.runOnUIThread(mProgressRunnable,REFRESH_PROGRESS_GAP);
            updatePlayStateIcon();
        }
        else {
            musicIcon.setImageResource(R.drawable.default_song_icon);
            volumeView.setEnabled(false);
            songNameTxt.setText(R.string.room_no_song_playing);
            musicSeek.setProgress(0);
            stateImage.setImageResource(R.drawable.room_song_play);
        }
        //刷新音量
        volumeView.setCurrentVolume(MusicLocalModel.getInstance().getMusicVolume());
        // The mode icon, like the volume above, is redrawn in both branches.
        updatePlayModeIcon();
    }
}
