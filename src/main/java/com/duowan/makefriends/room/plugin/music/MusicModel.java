/*
 * Keeps a room's music state and drives playback from it: the song list, the current song, the
 * play mode and the last action code (1 play, 2 stop, 3 pause, 4 resume). Each start, pause,
 * resume or stop goes to MusicChannelHelper, then to Transfer observers, then to the server
 * through IXhMusic, in that order. The song list is loaded from and saved to SharedPreferences
 * under a key for each uid, and refreshed by a one-at-a-time server request. onCreate must run
 * before any other call, because it sets sharedPreferences, roomModel and mMusicHelper, which
 * nearly every method uses.
 */
package com.duowan.makefriends.room.plugin.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.common.provider.xunhuanroom.music.api.IXhMusic;
import com.duowan.makefriends.common.provider.xunhuanroom.music.callback.IMusicCallBack;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.download.DownloadInfo;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.duowan.makefriends.scheduler.TaskScheduler;

import com.duowan.makefriends.room.plugin.music.data.MusicAction;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.room.plugin.music.download.DownloadPool;
import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class MusicModel extends BaseModel implements IMusicCallBack.MusicActionNotification, RoomCallbacks.VolumeChangedNotification , MusicChannelCallbacks.CheckOnlineSongCallback,
        MusicChannelCallbacks.OnPlayNextListener, MusicChannelCallbacks.OnDownloadOnlineSongListener {

    private static final String TAG = "RoomMusic_MusicModel";
    public static final int MAX_PROGRESS = 200;
    /**
     * Key prefix for the cached list; the uid is appended, so each account on the device has its
     * own cached song list.
     */
    public static final String SONGLIST_CACHE = "SONGLIST_CACHE";
    public SharedPreferences sharedPreferences;

    public static final int MAX_VOLUME = 100;
    /**
     * Play order for CIRCLE and SINGLE modes, matched by song id; saveSongListCache persists it
     * after every change.
     */
    public ArrayList<SongInfo> songList = new ArrayList<SongInfo>();
    /**
     * Queue for RANDOM mode that playNext takes from with poll(); initRandomSongList refills it
     * when it runs empty.
     */
    public LinkedList<SongInfo> songRandomList = new LinkedList<>();
    /**
     * Null means no song is selected; playNext then starts from the head of the list or of a fresh
     * random queue.
     */
    public SongInfo currentSong;

    public enum PlayMode {
        CIRCLE,
        RANDOM,
        SINGLE
    }

    /**
     * Guards sendGetSongListReq: a new request is sent only from UNINITIALIZED or FAIL, and GETTED
     * blocks repeats until onLogout resets it.
     */
    public enum GetSongListState {
        UNINITIALIZED,
        GETTING,
        GETTED,
        FAIL
    }

    public GetSongListState getSongListState = GetSongListState.UNINITIALIZED;
    public PlayMode playMode = PlayMode.CIRCLE;
    // 1 play, 2 stop, 3 pause, 4 resume
    public int currentAction = 2;
    public RoomModel roomModel;
    /**
     * One-shot flag consumed by isNeedShowNoHeadsetToast and set back to true by onLogout and
     * onRoomQuit.
     */
    public boolean needShowNoHeadsetToast = true;
    public MusicChannelHelper mMusicHelper;

    @Override
    public void onCreate() {
        // Must be assigned before getCacheSongList, which reads from it on the next line.
        sharedPreferences = MakeFriendsApplication.instance().getSharedPreferences("RoomModel", Context.MODE_PRIVATE);
        getCacheSongList();
        Transfer.register(this);
        roomModel = RoomModel.instance();
        // Must be set before initMusicVolume, whose onSuccess callback writes to the helper.
        mMusicHelper = MusicChannelHelper.getInstance();
        mMusicHelper.setPlayNextListener(this);

        initMusicVolume();
    }

    /**
     * Appends the cached list to songList without clearing it first. A missing key gives an empty
     * string, so nothing is added; malformed JSON is logged and songList is left as it was.
     */
    private void getCacheSongList() {
        String listJson = sharedPreferences.getString(SONGLIST_CACHE + Transfer.getImpl(ILogin.class).getMyUid(), "");
        if (!TextUtils.isEmpty(listJson)) {
            try {
                List<SongInfo> list = JsonPreference.toObject(listJson, new TypeToken<ArrayList<SongInfo>>(){}.getType());
                if (list != null) {
                    songList.addAll(list);
                }
            } catch (Exception e) {
                SLog.e(TAG, "", e);
            }
        }
    }

    public void onLogin() {
        getCacheSongList();
    }

    public void onLogout() {
        currentSong = null;
        songList.clear();
        songRandomList.clear();
        playMode = PlayMode.CIRCLE;
        getSongListState = GetSongListState.UNINITIALIZED;
        currentAction = 2;
        needShowNoHeadsetToast = true;
    }

    /**
     * Reads the system music stream in the background and turns it into a percent, with a floor of
     * 60. For example, 7 of 15 gives 46.67, then 46, then 60; 12 of 15 gives 80.
     */
    public void initMusicVolume() {
        TaskScheduler.execute(new TaskScheduler.Task<Integer>() {

            @Override
            public Integer doInBackground() {
                Context context = AppContext.INSTANCE.getApplicationContext();
                AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int currVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                SLog.d("MusicModel", "->initMusicVolume currVolume=%d,maxVolume=%d", currVolume, maxVolume);

                float rate = (currVolume * 1.0f / maxVolume) * 100;
                return (int) rate;
            }

            @Override
            public void onSuccess(Integer result) {
                mMusicHelper.updateVolumeFactor(Math.max(result, 60));
            }
        });
    }

    /**
     * The helper is released, and then stopMusic cancels the download, clears state, tells
     * observers and sends stop (2) to the server.
     */
    public void onRoomQuit() {
        currentSong = null;
        currentAction = 2;
        needShowNoHeadsetToast = true;
        mMusicHelper.release();
        stopMusic();
    }

    @Override
    public void onVolumeChanged(int newVolume, int maxVolume) {
        // Scales the device volume to 0..100; for example, 5 of 10 gives 50.
        mMusicHelper.updateVolumeFactor((int) (newVolume * 100.0f / maxVolume));
    }

    final void deleteMusicFile(long songId) {
        String songPath = MusicFileUtil.getSongPath(songId, false);
        File file = new File(songPath);
        if (file.exists()) {
            MusicFileUtil.deleteFile(songPath);
        }
    }

    /**
     * isPreparing is read before stop() is called. A song that is still preparing, or a closed
     * mic, lets the next song start at once. An open mic hands off to a runnable that checks again
     * every 500 ms.
     */
    final void playNextAfterDelete() {
        boolean isPreparing = mMusicHelper.isPreparing();
        mMusicHelper.stop();
        if (isPreparing) {
            playNext(true);
        } else if (!SdkWrapper.instance().isMicOpened()) {
            //尝试去播放下一首
            playNext(true);
        } else {
            //麦克风开启中，不能尝试播放下一首
            roomModel.postIoThread(mPlayNextUntilMicCloseRunnable, 500);
        }
    }

    /**
     * Reposts itself on the IO thread every 500 ms while the mic is open. Once the mic is closed,
     * it moves to the UI thread to call playNext(true).
     */
    public Runnable mPlayNextUntilMicCloseRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SdkWrapper.instance().isMicOpened()) {
                roomModel.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playNext(true);
                    }
                }, 0);
            } else {
                roomModel.postIoThread(this, 500);
            }
        }
    };

    /**
     * Only the check-and-set of the state is inside the lock, so two quick calls send one request.
     * The callback writes the state without the lock. A non-zero code or a null list sets FAIL,
     * which lets the next call retry.
     */
    public void sendGetSongListReq() {
        synchronized (this) {
            if (getSongListState != GetSongListState.UNINITIALIZED && getSongListState != GetSongListState.FAIL) {
                return;

            }
            getSongListState = GetSongListState.GETTING;
        }

        Transfer.getImpl(IXhMusic.class).sendGetSongListReq(new Function2<Integer, List<SongInfo>, Unit>() {
            @Override
            public Unit invoke(Integer integer, List<SongInfo> songInfos) {
                if (integer == 0 && songInfos != null) {
                    // On success the server list replaces the local one completely, and then the
                    // cache and the observers are updated.
                    songList.clear();
                    songList.addAll(songInfos);
                    saveSongListCache();
                    getSongListState = GetSongListState.GETTED;
                    Transfer.getObserver(RoomCallbacks.OnSongListUpdateListener.class).onSongListUpdate(songList);
                } else {
                    getSongListState = GetSongListState.FAIL;
                }
                return null;
            }
        });
    }

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    public boolean isInList(long songId) {
        for (SongInfo songInfo : songList) {
            if (songInfo.id == songId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMusicActionNotification(MusicAction musicAction) {
        // Action 2 clears currentSong whatever song the notification carries. Observers get the
        // new song and action pair.
        if (musicAction != null) {
            currentAction = musicAction.action;
            if (currentAction == 2) {
                currentSong = null;
            } else {
                currentSong = musicAction.song;
            }
            Transfer.getObserver(RoomCallbacks.MusicActionNotification.class).onMusicActionNotification(currentSong, currentAction);
        }
    }

    /**
     * song must be non-null, because the log line reads its fields. Any download for the playing
     * song is cancelled first. A complete local file is played by path; otherwise the helper only
     * gets setPaused(false) and no path. Either way the state becomes 1 and is broadcast and sent.
     */
    public void startMusic(final SongInfo song) {
        SLog.d(TAG, "[startMusic],start music id:%d name:%s", song.id, song.name);
        DownloadPool.getInstance().cancelPlayingTask();
        currentSong = song;
        if (isDownloaded(song.id)) {
            mMusicHelper.playMusic(MusicFileUtil.getSongPath(song.id, false), true);
        } else {
            mMusicHelper.setPaused(false);
        }

        currentAction = 1;
        Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(song, 1);
        sendMusicPlayAction(1);
    }

    /**
     * A song counts as downloaded when its file exists and, if a cache file exists beside it, the
     * song file is at least as long. For example, a 3 MB song with a 4 MB cache file gives false
     * and returns early, so both files stay. An empty song file is deleted and gives false.
     */
    public static boolean isDownloaded(long songId) {
        boolean isDownload = true;
        String songPath = MusicFileUtil.getSongPath(songId, false);
        File file = new File(songPath);
        String cacheFilePath = "";
        if (file.exists()) {
            File cacheFile = new File(MusicFileUtil.getCacheFilePath(true, songId, MusicFileUtil.toCacheName(file.getAbsolutePath())));
            if (cacheFile.exists()) {
                cacheFilePath = cacheFile.getAbsolutePath();
                isDownload = file.length() >= cacheFile.length();
            }
        } else {
            isDownload = false;
        }
        if (!isDownload) {
            return false;
        }

        if (file.length() == 0) {
            // 空文件
            SLog.w(TAG, "Empty song file, songId: %d", songId);
            isDownload = false;
            removeMusicFile(songPath);
        }
        // Reached only once the length check has passed, so the cache file is removed both for a
        // complete song and for an empty one.
        removeMusicFile(cacheFilePath);
        return isDownload;
    }

    /**
     * Deletion runs on the IO thread with no delay. It is static, so isDownloaded can call it.
     */
    public static void removeMusicFile(final String path) {
        RoomModel.instance().postIoThread(new Runnable() {
            @Override
            public void run() {
                MusicFileUtil.deleteFile(path);
            }
        }, 0);
    }

    /**
     * An empty list stops playback. With no current song, RANDOM rebuilds the queue and takes its
     * head, and the other modes take the first song.
     */
    public void playNext(boolean isDeleteCurrent) {
        if (songList == null || songList.size() == 0) {
            stopMusic();
            return;
        }
        SongInfo song = getCurrentSong();
        if (song == null) {
            if (songList.size() > 0) {
                if (playMode == PlayMode.RANDOM) {
                    initRandomSongList();
                    startMusic(songRandomList.poll());
                } else {
                    startMusic(songList.get(0));
                }
            }
            return;
        }
        // indexOfSong gives -1 when the current song is no longer in the list, so index + 1 lands
        // on the first song.
        int index = indexOfSong(song);
        switch (playMode) {
            case CIRCLE:
                // Wraps at the end: with 3 songs and index 2, the test 2 < 2 fails and song 0 is
                // chosen.
                song = index < songList.size() - 1 ? songList.get(index + 1) : songList.get(0);
                break;
            case RANDOM:
                if (songRandomList.size() < 1) {
                    initRandomSongList();
                }
                song = songRandomList.poll();
                break;
            // Without a deletion, song stays the current one, so SINGLE replays it. After a
            // deletion it advances like CIRCLE.
            case SINGLE:
                if (isDeleteCurrent) {
                    song = index < songList.size() - 1 ? songList.get(index + 1) : songList.get(0);
                }
                break;
        }
        startMusic(song);
    }

    /**
     * With more than one song the current song is left out, so the next random pick differs from
     * it. With exactly one song it is kept, so poll() still returns it.
     */
    public void initRandomSongList() {
        songRandomList.clear();
        songRandomList.addAll(songList);
        if (songList.size() > 1) {
            songRandomList.remove(currentSong);
            Collections.shuffle(songRandomList);
        }
    }

    public void changeToMicOpenType() {
        mMusicHelper.switchToPcm();
    }

    /**
     * Pause, resume and stop each send the same action code to the helper state, the observers and
     * the server.
     */
    public void pauseMusic() {
        mMusicHelper.pause();
        currentAction = 3;
        Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(currentSong, 3);
        sendMusicPlayAction(3);
    }

    /**
     * If resume() throws, the exception is logged and the state, the observers and the server are
     * left unchanged, because those steps come after it in the try block.
     */
    public void resumeMusic() {
        try {
            mMusicHelper.resume();
            currentAction = 4;
            Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(currentSong, 4);
            sendMusicPlayAction(4);
        } catch (Exception e) {
            SLog.w(TAG, "[resumeMusic], exception: " + e);
        }
    }

    public void stopMusic() {
        SLog.d(TAG, "stopMusic");
        DownloadPool.getInstance().cancelPlayingTask();
        mMusicHelper.stop();
        // currentSong is cleared before sendMusicPlayAction, which reads it, so the server gets a
        // null song with action 2.
        currentSong = null;
        currentAction = 2;
        Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(null, 2);
        sendMusicPlayAction(2);
    }

    /**
     * Matches by id, not by object equality; song must be non-null. Returns -1 when no id matches.
     */
    public int indexOfSong(SongInfo song) {
        if (songList != null) {
            int size = songList.size();
            for (int i = 0; i < size; i++) {
                if (songList.get(i).id == song.id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setPlayMode(PlayMode mode) {
        // Every switch to RANDOM, even from RANDOM, builds a fresh shuffled queue.
        if (mode == PlayMode.RANDOM) {
            initRandomSongList();
        }
        playMode = mode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public int getPlayState() {
        return currentAction;
    }

    public boolean isPlaying() {
        return mMusicHelper.isPlaying();
    }

    public int getPlayProgress() {
        return mMusicHelper.getProgressPercent();
    }

    /**
     * progress is a percent of MAX_VOLUME. In system-volume mode it is mapped to the stream range
     * with Math.rint: with a maximum of 15, progress 50 gives 7.5, which rounds to 8. Otherwise
     * the value goes to volume observers as progress out of 100.
     */
    public void updateMusicVolume(int progress) {
        mMusicHelper.updateVolumeFactor(progress);
        if (mMusicHelper.isUseSystemVolume()) {
            AudioManager manager = (AudioManager) MakeFriendsApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = (int) Math.rint((float)maxVolume * (float)progress / (float)MAX_VOLUME);
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else {
            Transfer.getObserver(RoomCallbacks.VolumeChangedNotification.class).onVolumeChanged(progress, MAX_VOLUME);
        }
    }

    public int getMusicVolume() {
        return mMusicHelper.getVolumeFactor();
    }

    public ArrayList<SongInfo> getSongList() {
        return songList;
    }

    /**
     * A song whose id is already in the list is ignored, and nothing is saved.
     */
    public void addSongInfo(SongInfo songInfo) {
        if (indexOfSong(songInfo) >= 0) {
            return;
        }
        songList.add(songInfo);
        saveSongListCache();
    }

    /**
     * The JSON is written under the key of the logged-in uid. apply() stores it asynchronously. A
     * serialization failure is logged and the previous cache is kept.
     */
    final void saveSongListCache() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            String json = JsonPreference.toJson(songList);
            editor.putString(SONGLIST_CACHE + Transfer.getImpl(ILogin.class).getMyUid(), json);
            editor.apply();
        } catch (Exception e) {
            SLog.e(TAG, "", e);
        }
    }

    /**
     * Only play (1) and resume (4) count as playing, and a song must be set.
     */
    public boolean isPlayingSong() {
        int state = getPlayState();
        return currentSong != null && (state == 1 || state == 4);
    }

    /**
     * The server's result code is ignored.
     */
    public void sendMusicPlayAction(int action) {
        Transfer.getImpl(IXhMusic.class).sendMusicPlayAction(currentSong, action, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                return null;
            }
        });
    }

    /**
     * Nothing changes unless the server returns 0. The download task is cancelled and the song is
     * removed from both lists. If it was the current song, the helper stops and either the next
     * song plays or the state resets to stopped.
     */
    public void sendDeleteSongReq(final SongInfo song) {
        Transfer.getImpl(IXhMusic.class).sendDelSongReq(song, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer == 0) {
                    long t = 0;
                    DownloadPool.getInstance().deleteTask(song.id);
                    songList.remove(song);
                    songRandomList.remove(song);
                    if (currentSong != null && currentSong.id == song.id) {
                        // When the deleted song was playing, file deletion waits 500 ms after the
                        // stop; otherwise it runs with no delay.
                        t = 500;
                        mMusicHelper.stop();
                        if (songList.size() > 0) {
                            playNextAfterDelete();
                        } else {
                            currentSong = null;
                            currentAction = 2;
                            Transfer.getObserver(RoomCallbacks.OnSongPlayStateChangeListener.class).onSongPlayStateChange(null, 2);
                            sendMusicPlayAction(2);
                        }
                    }
                    saveSongListCache();
                    roomModel.postIoThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteMusicFile(song.id);
                        }
                    }, t);
                    ToastUtil.show(MakeFriendsApplication.getContext(), com.duowan.xunhuan.R.string.room_del_song_tip);
                    Transfer.getObserver(RoomCallbacks.OnSongListUpdateListener.class).onSongListUpdate(songList);
                }
                return null;
            }
        });
    }

    /**
     * Returns true only on the first call after a reset, then false.
     */
    public boolean isNeedShowNoHeadsetToast() {
        if (needShowNoHeadsetToast) {
            needShowNoHeadsetToast = false;
            return true;
        }
        return false;
    }

    /**
     * Called when the helper moves on by itself; false makes SINGLE mode replay the same song.
     */
    @Override
    public void onPlayNext() {
        playNext(false);
    }


    /***************************Online Song Start***************************/
    @Override
    public void onStartOnlineSong(String path) {
        SLog.d(TAG, "[onStartOnlineSong], path: %s", path);
        // false here marks an online path, while startMusic passes true for a complete local file.
        mMusicHelper.playMusic(path, false);
    }

    @Override
    public void onUpdateOnlineSong(String path) {
        SLog.d(TAG, "[onUpdateOnlineSong], path: %s", path);
        mMusicHelper.updateOnlineMusic(path);
    }

    @Override
    public void onStartOnlineSongFail(final String error) {
        stopMusic();
        ToastUtil.show(MakeFriendsApplication.getContext(), error);
    }

    @Override
    public void checkOnlineSongFail(final String msg) {
        // The toast and the stop are posted to the UI thread.
        roomModel.postUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MakeFriendsApplication.getContext(), msg);
                stopMusic();
            }
        }, 0);
    }

    @Override
    public void checkOnlineSongSuccess(DownloadInfo downloadInfo) {
        downloadInfo.active = true;
        // The model registers itself as listener, so DownloadPool's progress comes back through
        // onStartOnlineSong and onUpdateOnlineSong.
        downloadInfo.setOnlineSongListener(this);
        DownloadPool.getInstance().requestMusic(downloadInfo);
    }
    /***************************Online Song End***************************/

    /** Previews an online song through the music SDK's player, outside the room's channel. */
    public void playMusicBySDK(long songId) {
        MusicSDKHelper.playMusic(songId);
    }

    public void pauseMusicBySDK() {
        MusicSDKHelper.pauseMusic();
    }

    /** Adds a found online song to the room's play list on the server; code 0 puts it in songList. */
    public void sendAddSongReq(nativemap.java.Types.SSongInfo info) {
        final SongInfo song = new SongInfo();
        song.id = info.songId;
        song.name = info.songName;
        song.singer = info.singer;
        song.album = info.album;
        song.picUrl = info.picUrl;
        Transfer.getImpl(IXhMusic.class).sendAddSongReq(song, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                boolean success = integer == 0;
                if (success) {
                    addSongInfo(song);
                    Transfer.getObserver(RoomCallbacks.OnSongListUpdateListener.class).onSongListUpdate(songList);
                }
                // This notification is sent on both success and failure, with the outcome as its
                // first argument.
                Transfer.getObserver(RoomCallbacks.AddSongActionNotification.class).onAddSong(success, song.id);
                return null;
            }
        });
    }
}
