/*
 * Lists online song search results and lets the user preview one song at a time through the music
 * SDK or ask for a song to be added to the room playlist. Clicking a row toggles its play
 * CheckBox. The adapter keeps the one checked box in playing and its song id in playingSong, so a
 * re-rendered row shows the right state and a new preview unchecks the old one. Add requests wait
 * in addingSongs, together with the clicked button, until onAddSong reports the result for that
 * song id; it then updates the button, records the id in addedList and tells the listener.
 * onCompletion and onPhoneCallStop clear the preview state, and onCompletion also restores the
 * audio-player setting saved when the preview began.
 */
package com.duowan.makefriends.room.plugin.music.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.room.plugin.music.MusicSDKHelper;
import com.duowan.makefriends.room.plugin.music.XiamiOnlineSong;
import com.duowan.makefriends.util.ChannelPcmPushHelper;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import nativemap.java.Types;

public class SongsAdapter extends SearchSongAdapter implements RoomCallbacks.AddSongActionNotification,
        RoomCallbacks.OnPhoneCallStopNotification {
    private OnAddSongListener listener;
    /**
     * The CheckBox of the row now previewing, or null; all rows share it so starting a preview can
     * uncheck the previous one.
     */
    private CheckBox playing;
    /**
     * Id of the song being previewed, set to -1 when the preview stops; each rendered song is
     * compared with it so recycled rows show the right play state.
     */
    private long playingSong;
    private Context context;
    /**
     * Ids whose add succeeded while this adapter existed; rendering checks them together with the
     * model's isInList to choose the add button's state.
     */
    private List<Long> addedList;
    MusicModel mMusicModel;

    /**
     * Whether the audio player was enabled when the latest preview started; onCompletion restores
     * it.
     */
    private boolean enableAudio = false;

    /**
     * Pending add requests in the order they were sent; each map holds the button, song id, name
     * and song info under string keys.
     */
    private LinkedList<HashMap<String, Object>> addingSongs = new LinkedList<HashMap<String, Object>>();

    private final String ADDING_BTN = "ADDING_BTN";
    private final String ADDING_SONG_ID = "ADDING_SONG_ID";
    private final String ADDING_SONG_NAME = "ADDING_SONG_NAME";
    private final String ADDING_SONG_INFO = "ADDING_SONG_INFO";

    public SongsAdapter(Activity activity) {
        super(activity);
        context = activity;
        addedList = new ArrayList<Long>();
        mMusicModel = MakeFriendsApplication.instance().getModel(MusicModel.class);
    }

    @Override
    public View onCreateView(Activity activity, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_search_songs, null);
        // Builds the holder now and stores it as the view's tag, so onUpdateView reuses it instead
        // of looking up the child views again.
        new ViewHolder().init(view);
        return view;
    }

    public void setOnAddSongListener(OnAddSongListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdateView(View view, int position) {
        // init returns the holder already in the view's tag; the new ViewHolder is only a way to
        // call it.
        ViewHolder holder = new ViewHolder().init(view);
        holder.render(view, position);
    }

    @Override
    public void onCompletion(int arg0) {
        // Unchecks the previewing row when the SDK reports that the track has finished.
        if (playing != null) {
            playing.setChecked(false);
            playing = null;
        }

        // 恢复试听前保存的播放器状态
        try {
            // An IllegalStateException from the helper is ignored so completion handling never
            // throws.
            ChannelPcmPushHelper.instance().enableAudioPlayer(enableAudio);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public void onAddSong(boolean isSuccess, long songId) {
        HashMap<String, Object> map = null;

        // Takes the first pending request for this id off the queue, so if the same song was
        // requested twice, a later callback matches the second request.
        for (int i = 0; i < addingSongs.size(); i++) {
            if ((Long) addingSongs.get(i).get(ADDING_SONG_ID) == songId) {
                map = addingSongs.get(i);
                addingSongs.remove(i);
                break;
            }
        }

        if (map != null) {
            Button btn = (Button) map.get("ADDING_BTN");

            if (isSuccess) {
                if (btn != null) {
                    btn.setClickable(false);
                    btn.setText(R.string.song_already_added);
                    btn.setTextColor(context.getResources().getColor(R.color.text_song_already_added));
                }
                // An id of -1 still updates the button but is neither recorded nor passed to the
                // listener.
                if (songId != -1) {
                    addedList.add(songId);
                    if (listener != null)
                        listener.onAddSong(songId);
                }
            } else {
                btn.setText(R.string.song_add);
            }
        }
    }

    private class ViewHolder {
        public ImageView songIconIV;
        public TextView songNameTV;
        public TextView singerTV;
        public CheckBox playState;
        public Button addToList;
        public RelativeLayout songContent;

        public ViewHolder init(View convertview) {
            // Reuses the holder found in the tag; child views are looked up only the first time a
            // view is seen.
            ViewHolder holder = (ViewHolder) convertview.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.songIconIV = (ImageView) convertview.findViewById(R.id.iv_song_icon);
                holder.songNameTV = (TextView) convertview.findViewById(R.id.tv_songName);
                holder.singerTV = (TextView) convertview.findViewById(R.id.tv_singer);
                holder.playState = (CheckBox) convertview.findViewById(R.id.cb_play_state);
                holder.addToList = (Button) convertview.findViewById(R.id.cb_add);
                holder.songContent = (RelativeLayout) convertview.findViewById(R.id.rl_song_content);
                convertview.setTag(holder);
            }
            return holder;
        }

        public void render(View convertView, int position) {
            final XiamiOnlineSong song = (XiamiOnlineSong) getItem(position);
            // A null item is logged with its position and the count, and the row keeps whatever it
            // showed before.
            if (song == null) {
                MLog.error(this, "render null song at position:%d,count:%d", position, getCount());
                return;
            }
            Image.loadMusicPic(song.album_logo, songIconIV);
            songNameTV.setText(song.song_name);
            String str = song.singers + "-" + song.album_name;
            singerTV.setText(str);
            // Recycled rows are reset: the row whose song matches playingSong becomes playing
            // again, and every other row is unchecked.
            if (song.song_id == playingSong) {
                playState.setChecked(true);
                playing = playState;
            } else {
                playState.setChecked(false);
            }

            songContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled here by hand, and its new state decides whether a preview
                    // starts or stops.
                    playState.setChecked(!playState.isChecked());

                    if (playState.isChecked()) {
                        // Any current SDK playback is paused and the previous row's box unchecked
                        // before the new song plays, so only one preview runs.
                        mMusicModel.pauseMusicBySDK();

                        if (playing != null) {
                            if (playing != playState) {
                                playing.setChecked(false);
                            }
                        }
                        playing = playState;
                        // The player's audio setting is saved before playMusicBySDK so that
                        // onCompletion can restore it.
                        enableAudio = ChannelPcmPushHelper.instance().isEnableAudioPlayer();
                        mMusicModel.playMusicBySDK(song.song_id);
                        // Registers this adapter so onCompletion runs when the preview ends.
                        MusicSDKHelper.setSDKPlayCompletionListener(SongsAdapter.this);
                        playingSong = song.song_id;
                    } else {
                        mMusicModel.pauseMusicBySDK();
                        playingSong = -1;
                        playing = null;
                    }
                }
            });

            addToList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the click only shows a toast and nothing is queued.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showNetworkError(context);
                        return;
                    }

                    if (song != null) {
                        StatisticsLogic.getInstance().reportEvent("v2_4_AddSong_RoomMusic");
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        ((Button) v).setText(R.string.song_adding);
                        map.put("ADDING_BTN", v);

                        Types.SSongInfo songInfo = new Types.SSongInfo();
                        songInfo.songId = song.song_id;
                        songInfo.songName = song.song_name;
                        songInfo.singer = song.singers;
                        songInfo.album = song.album_name;
                        songInfo.picUrl = song.album_logo;

                        // The queued map keeps the clicked button so that onAddSong can update
                        // that same view.
                        mMusicModel.sendAddSongReq(songInfo);
                        map.put("ADDING_SONG_ID", songInfo.songId);
                        map.put("ADDING_SONG_NAME", songInfo.songName);
                        map.put("ADDING_SONG_INFO", songInfo);
                        addingSongs.add(map);
                    }
                }
            });

            // The button can be clicked only when the song is neither in addedList nor in the
            // model's list; both branches set clickable, text and colour, so a recycled view keeps
            // nothing from its last song.
            if (!addedList.contains(song.song_id)
                    && !mMusicModel.isInList(song.song_id)) {
                addToList.setClickable(true);
                addToList.setText(R.string.song_add);
                addToList.setTextColor(context.getResources().getColor(R.color.text_song_add));
            } else {
                addToList.setClickable(false);
                addToList.setText(R.string.song_already_added);
                addToList.setTextColor(context.getResources().getColor(R.color.text_song_already_added));
            }

            // Tags the view again with this holder, the same one init found or created.
            convertView.setTag(this);
        }
    }

    @Override
    public void onPhoneCallStop() {
        // Acts only while a preview is running: it pauses SDK playback and clears both preview
        // fields.
        if (playing != null) {
            mMusicModel.pauseMusicBySDK();
            playing.setChecked(false);
            playing = null;
            playingSong = -1;
        }
    }

    /**
     * Receives the id of each song whose add succeeded, after the adapter has marked it as added.
     */
    public interface OnAddSongListener {
        public void onAddSong(long songId);
    }
}
