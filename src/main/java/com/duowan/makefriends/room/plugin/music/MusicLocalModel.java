/*
 * Keeps the room's local music playlist and playback state as a lazily created singleton, drives
 * MusicChannelHelper for the actual playback, and reports each state change both to local
 * observers through Transfer and to the server through IXhMusic. The integer currentAction (1
 * play, 2 stop, 3 pause, 4 resume) and currentPlayData are shared by the local controls and by
 * server notifications, either of which may overwrite them. playNext picks the next track from
 * songList by playMode, and RANDOM mode draws from songRandomList, a shuffled queue that is
 * refilled when it runs out. The playlist is written as JSON by saveSongList and read back in the
 * background by getCacheSongList.
 */
package com.duowan.makefriends.room.plugin.music;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import nativemap.java.callback.NativeMapModelCallback;
import com.duowan.makefriends.common.provider.xunhuanroom.music.api.IXhMusic;
import com.duowan.makefriends.common.provider.xunhuanroom.music.callback.IMusicCallBack;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.makefriends.util.FP;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.room.plugin.music.data.MusicAction;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.room.plugin.music.download.DownloadPool;
import com.duowan.makefriends.util.ChannelPcmPushHelper;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * 本地音乐模型管理
 */
@Keep
public class MusicLocalModel implements MusicChannelCallbacks.OnPlayNextListener,
        IMusicCallBack.MusicActionNotification,
        NativeMapModelCallback.QuitChannelNotificationCallback {

    private static final String TAG = "MusicLocalModel";

    /** 音乐列表存储文件 */
    private static final String MUSIC_PLAY_LIST = "music_play_list";

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed instance.
     */
    private static volatile MusicLocalModel sInstance;

    private MusicChannelHelper mMusicHelper;
    // 2: 停止, 1: 播放, 3: 暂停, 4: 继续
    private int currentAction = 2;
    /**
     * Null means nothing is playing; it may also hold a placeholder built only from a server-side
     * song name and singer, with no local path.
     */
    private MusicPlayData currentPlayData;
    /**
     * Default mode, which onLogout restores.
     */
    private MusicModel.PlayMode playMode = MusicModel.PlayMode.CIRCLE;
    /**
     * Play order for CIRCLE mode; addMusic puts newly added songs at the front.
     */
    private List<MusicPlayData> songList = new ArrayList<>();
    /**
     * Songs not yet played in the current RANDOM round; poll removes the head, so each song plays
     * once per round.
     */
    private LinkedList<MusicPlayData> songRandomList = new LinkedList<>();

    /** 音频:最大音量 */
    public static final int MAX_VOLUME = 100;

    /**
     * Registers with Transfer, becomes the helper's play-next listener and seeds the volume; any
     * Throwable is logged rather than thrown, so getInstance still returns an object.
     */
    private MusicLocalModel() {
        try {
            SLog.d(TAG, "MusicLocalModel construct");
            Transfer.register(this);
            mMusicHelper = MusicChannelHelper.getInstance();
            mMusicHelper.setPlayNextListener(this);
            initMusicVolume();
        } catch (Throwable throwable) {
            SLog.e(TAG, "MusicLocalModel construct error " + throwable);
        }
    }

    public static MusicLocalModel getInstance() {
        if (sInstance == null) {
            synchronized (MusicLocalModel.class) {
                if (sInstance == null) {
                    SLog.d(TAG, "MusicLocalModel getInstance but no inited yet, create one");
                    sInstance = new MusicLocalModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * With songs A, B and C and B playing, the queue becomes a shuffle of A and C, so the next
     * random pick differs from the current track; with a single song the queue holds just that
     * song.
     */
    private void initRandomSongList() {
        songRandomList.clear();
        songRandomList.addAll(songList);
        if (songList.size() > 1) {
            songRandomList.remove(currentPlayData);
            Collections.shuffle(songRandomList);
        }
    }

    /**
     * New songs keep their given order ahead of the old ones, e.g. [C] plus [A, B] gives [A, B,
     * C]; songRandomList is not refreshed, so in random mode they are picked only after the queue
     * is rebuilt.
     */
    public void addMusic(List<MusicPlayData> data) {
        if (FP.isEmpty(data)) {
            return;
        }
        songList.addAll(0, data);
        Transfer.getObserver(MusicChannelCallbacks.OnUpdateSongListCallback.class).onUpdateSongList();
    }

    /**
     * Used when a track's file is missing: removes the entry by musicId, stops playback, and, when
     * continuePlay is false, looks the id up again in the remaining list and flags and reports any
     * entry still found.
     */
    public void checkMusic(MusicPlayData data, boolean continuePlay) {
        ToastUtil.show("此音频已被本地删除");
        int index = indexOfSong(data);
        if (index >= 0 && index < songList.size()) {
            songList.remove(indexOfSong(data));
        }
        stopMusic();
        if (!continuePlay) {
            MusicPlayData musicPlayData = getDataById(data.musicId);
            if (musicPlayData != null) {
                musicPlayData.isExists = false;
                Transfer.getObserver(MusicChannelCallbacks.OnMusicNotExistsCallback.class).onMusicNotExists();
            }
        }
        Transfer.getObserver(MusicChannelCallbacks.OnUpdateSongListCallback.class).onUpdateSongList();
    }

    /**
     * Only the first entry with this id is removed; the iterator's remove avoids a
     * ConcurrentModificationException, and the track is stopped first if it is the one playing.
     */
    public void deleteMusic(String musicId) {
        SLog.i(TAG, "deleteMusic musicId:%s", musicId);
        if (FP.isEmpty(songList) || StringUtils.isEmpty(musicId)) {
            return;
        }

        for (Iterator<MusicPlayData> it = songList.iterator(); it.hasNext(); ) {
            MusicPlayData data = it.next();
            if (!musicId.equals(data.musicId)) {
                continue;
            }
            if (currentPlayData != null && musicId.equals(currentPlayData.musicId)) {
                stopMusic();
            }
            it.remove();
            // Keeps the random queue from later returning a deleted song.
            songRandomList.remove(data);
            Transfer.getObserver(MusicChannelCallbacks.OnUpdateSongListCallback.class).onUpdateSongList();
            ToastUtil.show("删除成功");
            break;
        }
    }

    public void enableAudioPlayer(boolean enable) {
        ChannelPcmPushHelper.instance().enableAudioPlayer(enable);
    }

    /**
     * The list is emptied at once, while the file is read on a worker thread and appended in
     * onSuccess; a null result leaves the list empty and sends no update.
     */
    public void getCacheSongList() {
        songList.clear();
        TaskScheduler.execute(new TaskScheduler.Task<List<MusicPlayData>>() {
            @Override
            public List<MusicPlayData> doInBackground() {
                // The TypeToken carries the generic list type so Gson can build MusicPlayData
                // elements; the cast is unchecked.
                return (List<MusicPlayData>) JsonPreference.read(
                        MusicFileUtil.toFile(MusicFileUtil.getMusicDir() + File.separator + MUSIC_PLAY_LIST),
                        new TypeToken<List<MusicPlayData>>() {
                        }.getType());
            }

            @Override
            public void onSuccess(List<MusicPlayData> result) {
                if (result != null) {
                    songList.addAll(result);
                    Transfer.getObserver(MusicChannelCallbacks.OnUpdateSongListCallback.class).onUpdateSongList();
                }
            }
        });
    }

    public int getCurrentAction() {
        return currentAction;
    }

    @Nullable
    public MusicPlayData getCurrentPlayData() {
        return currentPlayData;
    }

    /**
     * Returns the first entry with a matching musicId, or null for an empty list or empty id.
     */
    public MusicPlayData getDataById(String musicId) {
        if (FP.isEmpty(songList) || StringUtils.isEmpty(musicId)) {
            return null;
        }
        for (MusicPlayData tmp : songList) {
            if (musicId.equals(tmp.musicId)) {
                return tmp;
            }
        }
        return null;
    }

    public int getMusicVolume() {
        return mMusicHelper.getVolumeFactor();
    }

    public MusicModel.PlayMode getPlayMode() {
        return playMode;
    }

    public int getPlayProgress() {
        return mMusicHelper.getProgressPercent();
    }

    public List<MusicPlayData> getSongList() {
        return songList;
    }

    /**
     * Matches by musicId rather than by object identity and returns -1 when no entry matches;
     * entries with a null musicId never match.
     */
    public int indexOfSong(MusicPlayData data) {
        if (songList == null) {
            return -1;
        }
        int size = songList.size();
        for (int i = 0; i < size; i++) {
            if (songList.get(i).musicId != null && songList.get(i).musicId.equals(data.musicId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the system music-stream volume onto 0..MAX_VOLUME with a floor of 60: 12 of 15 gives
     * 80, while 5 of 15 gives 33 and is raised to 60.
     */
    public void initMusicVolume() {
        AudioManager audioManager = (AudioManager) AppContext.INSTANCE.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            SLog.i(TAG, "->initMusicVolume currVolume=%d,maxVolume=%d", currVolume, maxVolume);
            int resultVolume = (int) (((currVolume * 1.0f) / maxVolume) * MAX_VOLUME);
            resultVolume = Math.max(resultVolume, 60);
            mMusicHelper.updateVolumeFactor(resultVolume);
        }
    }

    public boolean isEnableAudioPlayer() {
        return ChannelPcmPushHelper.instance().isEnableAudioPlayer();
    }

    /**
     * Resets state only: the helper is not stopped, no observer or server is told, and
     * songRandomList is left as it is.
     */
    public void onLogout() {
        currentPlayData = null;
        songList.clear();
        playMode = MusicModel.PlayMode.CIRCLE;
        currentAction = 2;
    }

    @Override
    public void onMusicActionNotification(MusicAction action) {
        if (action == null) return;
        currentAction = action.action;
        if (currentAction == 2) {
            currentPlayData = null;
        } else if (currentPlayData == null
                || StringUtils.isEmpty(currentPlayData.musicName)
                || !currentPlayData.musicName.equals(action.song.name)) {
            currentPlayData = new MusicPlayData();
            currentPlayData.musicSinger = action.song.singer;
            currentPlayData.musicName = action.song.name;
        }
        Transfer.getObserver(RoomCallbacks.MusicActionNotification.class).onMusicActionNotification(action.song, currentAction);
    }

    @Override
    public void onPlayNext() {
        // Called by the helper when a track ends; continuePlay is false, so SINGLE mode replays
        // the same track.
        playNext(false);
    }

    @Override
    public void onQuitChannelNotification() {
        mMusicHelper.stop();
    }

    /**
     * Releases the helper, then stopMusic cancels the download task and sends stop (action 2) to
     * the server with no song, since currentPlayData was just cleared.
     */
    public void onRoomQuit() {
        currentPlayData = null;
        currentAction = 2;
        mMusicHelper.release();
        stopMusic();
    }

    /**
     * Local observers get an empty SongInfo rather than the current song.
     */
    public void pauseMusic() {
        mMusicHelper.pause();
        currentAction = 3;
        SLog.i(TAG, "pauseMusic");
        Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(new SongInfo(), 3);
        sendMusicPlayAction(3);
    }

    /**
     * An empty list stops playback; with no current track it starts the first song or the head of
     * a fresh random queue. Otherwise CIRCLE steps forward with wrap-around (index 2 of 3 goes to
     * 0, and a current track not found, index -1, goes to 0), and SINGLE repeats unless
     * continuePlay is set, in which case it steps like CIRCLE.
     */
    public void playNext(boolean continuePlay) {
        if (songList == null || songList.size() == 0) {
            stopMusic();
            return;
        }
        if (getCurrentPlayData() == null) {
            if (songList.size() > 0) {
                if (playMode == MusicModel.PlayMode.RANDOM) {
                    initRandomSongList();
                    startMusic(songRandomList.poll(), continuePlay);
                } else {
                    startMusic(songList.get(0), continuePlay);
                }
            }
            return;
        }
        int index = indexOfSong(currentPlayData);
        MusicPlayData tmp = currentPlayData;
        switch (playMode) {
            case CIRCLE:
                tmp = index < songList.size() - 1 ? songList.get(index + 1) : songList.get(0);
                break;
            case RANDOM:
                // Refill once a round is used up, so poll below returns a song; the new round
                // leaves out the current track.
                if (songRandomList.size() < 1) {
                    initRandomSongList();
                }
                tmp = songRandomList.poll();
                break;
            case SINGLE:
                tmp = continuePlay ? (index < songList.size() - 1 ? songList.get(index + 1) : songList.get(0)) : currentPlayData;
                break;
        }
        startMusic(tmp, continuePlay);
    }

    /**
     * The file is checked first; if it is gone, checkMusic with continuePlay true removes the
     * entry and stops instead of resuming.
     */
    public void resumeMusic() {
        try {
            if (currentPlayData != null && !MusicFileUtil.exists(currentPlayData.path)) {
                checkMusic(currentPlayData, true);
                return;
            }
            mMusicHelper.resume();
            currentAction = 4;
            Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(new SongInfo(), 4);
            sendMusicPlayAction(4);
        } catch (Exception e) {
            SLog.e(TAG, "[resumeMusic], exception: " + e);
        }
    }

    /**
     * An empty list deletes the saved file; otherwise copies are taken on the calling thread so
     * the background write does not see later edits to songList.
     */
    public void saveSongList() {
        SLog.i(TAG, "saveSongList");
        if (FP.size(songList) == 0) {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    SLog.i(TAG, "remove songList when it is empty");
                    MusicFileUtil.delete(new File(MusicFileUtil.getMusicDir(),
                            MUSIC_PLAY_LIST));
                }
            });
            return;
        }
        final List<MusicPlayData> musicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            MusicPlayData data = MusicPlayData.generateCopy(songList.get(i));
            if (data != null) {
                musicList.add(data);
            }
        }
        // If every copy came back null, nothing is written and the previous file stays.
        if (FP.size(musicList) == 0) {
            return;
        }
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                MusicFileUtil.saveString(MUSIC_PLAY_LIST, JsonPreference.toJson(musicList));
            }
        });
    }

    //请求服务端的当前音乐
    public void sendGetCurrentMusicReq() {
        // Only code 0 updates state; when songInfo is null and the action is not stop, a blank
        // placeholder is set and the method returns before observers are told.
        Transfer.getImpl(IXhMusic.class).sendGetCurrentMusicReq(new Function3<Integer, SongInfo, Integer, Unit>() {
            @Override
            public Unit invoke(Integer code, SongInfo songInfo, Integer action) {
                if (code == 0) {
                    currentAction = action;
                    if (currentAction == 2) {
                        currentPlayData = null;
                    } else if (currentPlayData == null
                            || StringUtils.isEmpty(currentPlayData.musicName)
                            || songInfo == null
                            || !currentPlayData.musicName.equals(songInfo.name)) {
                        currentPlayData = new MusicPlayData();
                        if (songInfo == null) return null;
                        currentPlayData.musicSinger = songInfo.singer;
                        currentPlayData.musicName = songInfo.name;
                    }
                    Transfer.getObserver(RoomCallbacks.MusicActionNotification.class).onMusicActionNotification(songInfo, currentAction);
                }
                return null;
            }
        });
    }

    //发送播放音乐的状态
    public void sendMusicPlayAction(int action) {
        // songInfo stays null when nothing is current, e.g. right after stopMusic the server
        // receives action 2 with no song.
        SongInfo songInfo = null;
        if (currentPlayData != null) {
            songInfo = new SongInfo();
            songInfo.name = currentPlayData.musicName;
            songInfo.singer = currentPlayData.musicSinger;
        }
        Transfer.getImpl(IXhMusic.class).sendMusicPlayAction(songInfo, action, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer s) {
                SLog.i(TAG, "sendMusicPlayAction %d", s);
                return null;
            }
        });
    }

    /**
     * The queue is rebuilt before the mode switch, so it leaves out the track that is playing now.
     */
    public void setPlayMode(MusicModel.PlayMode mode) {
        if (mode == MusicModel.PlayMode.RANDOM) {
            initRandomSongList();
        }
        playMode = mode;
    }

    /**
     * Any previous track is stopped first; currentPlayData is set only after the file check
     * passes, and a missing file goes to checkMusic instead.
     */
    public void startMusic(MusicPlayData data, boolean continuePlay) {
        try {
            SLog.i(TAG, "start music id:%s name:%s", data.path, data.musicName);
            mMusicHelper.stop();
            if (!MusicFileUtil.exists(data.path)) {
                checkMusic(data, continuePlay);
                return;
            }
            currentPlayData = data;
            mMusicHelper.playMusic(data.path, true);
            currentAction = 1;
            Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(new SongInfo(), 1);
            sendMusicPlayAction(1);
        } catch (Exception e) {
            SLog.e(TAG, "->startMusic:" + e);
        }
    }

    /**
     * Also cancels the download task the pool marks as playing, then tells local observers (null
     * song) and the server (action 2).
     */
    public void stopMusic() {
        SLog.i(TAG, "stopMusic");
        DownloadPool.getInstance().cancelPlayingTask();
        mMusicHelper.stop();
        currentPlayData = null;
        currentAction = 2;
        Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(null, 2);
        sendMusicPlayAction(2);
    }

    /**
     * The value is passed through without clamping to MAX_VOLUME.
     */
    public void updateMusicVolume(int value) {
        mMusicHelper.updateVolumeFactor(value);
    }
}
