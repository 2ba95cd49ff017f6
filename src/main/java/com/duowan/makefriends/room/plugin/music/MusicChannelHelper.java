/*
 * Drives one shared audio player for the room's music: playMusic stops the player, loads the file
 * and plays it, and updatePushType sets which source the player pushes into the channel. The first
 * getInstance call creates both the helper and the static player, which every other method uses.
 * When a track ends, the player's end listener passes onPlayNext to the UI thread. A task posted
 * one second after each playMusic attaches that listener, and release detaches it. Volume and push
 * type are kept in fields and re-applied to the player when they change.
 */
package com.duowan.makefriends.room.plugin.music;

import com.duowan.makefriends.common.media.AudioPlayerAdapter;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.ChannelPcmPushHelper;
import com.duowan.makefriends.util.FP;

import java.io.File;

/**
 * 主频道音乐逻辑
 */
public class MusicChannelHelper {
    static MusicChannelHelper instance;
    static AudioPlayerAdapter audioPlayer;
    /**
     * The player gets this volume when unmuted; muteAudioPlayer(false) sets the player to 0
     * without changing this value.
     */
    int volumeFactor = 60;  // audioPlayer，默认音量为60
    ChannelPcmPushHelper.EPushSourceType pushSourceType;
    MusicChannelCallbacks.OnPlayNextListener playNextListener;

    /**
     * The player calls this when a track ends. It reads playNextListener at that moment and, if it
     * is set, runs onPlayNext on the UI thread with no delay, so the listener can be replaced or
     * cleared between tracks.
     */
    AudioPlayerAdapter.PlayerEndListener playerEndListener = new AudioPlayerAdapter.PlayerEndListener() {
        @Override
        public void OnPlayerEnd() {
            if (playNextListener != null) {
                RoomModel.instance().postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playNextListener.onPlayNext();
                    }
                },0);
            }
        }
    };

    public static MusicChannelHelper getInstance() {
        if (instance == null) {
            instance = new MusicChannelHelper();
            instance.pushSourceType = ChannelPcmPushHelper.EPushSourceType.EPushSourceMix;   // 默认混音发送
            audioPlayer = new AudioPlayerAdapter();
            /** 播放器只创建一次 */
            audioPlayer.init();
        }
        return instance;
    }

    public void setPlayNextListener(MusicChannelCallbacks.OnPlayNextListener listener) {
        playNextListener = listener;
    }

    /**
     * 更新push语音的类型
     */
    public void updatePushType(ChannelPcmPushHelper.EPushSourceType type) {
        if (type == null) {
            SLog.e("MusicChannelHelper", "[updatePushType], null type");
            return;
        }
        pushSourceType = type;
        // Mapping to the player's push code: Mic gives 0, Mix gives 2, and any other value (PCM)
        // gives 1; the enum is stored before mapping.
        long sdkType = 0;
        if (type == ChannelPcmPushHelper.EPushSourceType.EPushSourceMic) {
            sdkType = 0;
        } else if (type == ChannelPcmPushHelper.EPushSourceType.EPushSourceMix) {
            sdkType = 2;
        } else {
            sdkType = 1;
        }
        audioPlayer.setPushType(sdkType);
    }

    public void switchToMix() {
        updatePushType(ChannelPcmPushHelper.EPushSourceType.EPushSourceMix);
    }

    public void switchToPcm() {
        updatePushType(ChannelPcmPushHelper.EPushSourceType.EPushSourcePcm);
    }

    public ChannelPcmPushHelper.EPushSourceType getPushSourceType() {
        return pushSourceType;
    }

    private void startPushingMp3(ChannelPcmPushHelper.EPushSourceType type) {
        if (type == null) {
            SLog.e("MusicChannelHelper", "[startPushingMp3Micphone], null type");
            return;
        }
        updatePushType(type);
        audioPlayer.play();
    }

    // 重置为默认混音发送
    public void resetPushSourceToMix() {
        // Only the field changes; the player keeps its current push code until the next
        // updatePushType, such as micWaitForMixTask re-applying getPushSourceType.
        pushSourceType = ChannelPcmPushHelper.EPushSourceType.EPushSourceMix;
    }

    /**
     * 检查在线歌曲的播放地址
     */
    public void updateOnlineMusic(String path) {
        boolean ret = checkFilePath(path);
        if (!ret) {
            SLog.e("MusicChannelHelper", "[updateOnlineMusic], fail with check path");
            return;
        }
    }

    /**
     * 目前控制逻辑：列表歌曲播放/切换播放，播放本地歌曲/在线歌曲
     */
    public void playMusic(String songPath, boolean isLocal) {
        boolean ret = checkFilePath(songPath);
        if (!ret) {
            SLog.e("MusicChannelHelper", "[playMusic], fail with check path");
            // 检查失败时只记录日志，仍继续播放
        }
        SLog.info("MusicChannelHelper", "[playLocalMusic], songPath: %s, isLocal: %b", songPath, isLocal);

        // 播放逻辑
        audioPlayer.stop();
        // The end listener is attached on the IO thread one second after the stop; after release
        // has cleared it, this is what restores next-track handling.
        RoomModel.instance().postIoThread(attachEndListenerTask, 1000);

        audioPlayer.setFilePath(songPath);
        audioPlayer.play();
    }

    private Runnable attachEndListenerTask = new Runnable() {
        @Override
        public void run() {
            audioPlayer.setPlayerEndListener(playerEndListener);
        }
    };

    // 暂停播放
    public void pause() {
        audioPlayer.pause();
    }

    // 继续播放
    /** Pausing pauses the player; the player keeps no paused flag, so un-pausing has nothing to clear. */
    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        }
    }

    /** The player opens a file at once when it plays it: it is never still preparing. */
    public boolean isPreparing() {
        return false;
    }

    /** The player has its own volume (the volume factor), not the system's music volume. */
    public boolean isUseSystemVolume() {
        return false;
    }

    public void resume() {
        audioPlayer.resume();
    }

    // 停止音乐播放
    public void stop() {
        audioPlayer.stop();
    }

    /**
     * True for Mic and Mix, false only for PCM; updatePushType rejects null, so the field stays
     * non-null once getInstance has run.
     */
    public boolean isPushingMusic() {
        return getPushSourceType() != ChannelPcmPushHelper.EPushSourceType.EPushSourcePcm;
    }

    /**
     * Polls every 500 ms on the IO thread until the mic is open, then switches to PCM push, plays,
     * and sets the player volume back to volumeFactor; removing itself first clears another
     * pending copy before it reposts.
     */
    Runnable micWaitForPcmTask = new Runnable() {
        @Override
        public void run() {
            RoomModel.instance().removeIoThread(this);
            if (SdkWrapper.instance().isMicOpened()) {
                startPushingMp3(ChannelPcmPushHelper.EPushSourceType.EPushSourcePcm);
                muteAudioPlayer(true);
            } else {
                RoomModel.instance().postIoThread(micWaitForPcmTask, 500);
            }
        }
    };

    /**
     * Uses the same 500 ms polling; once the mic is open it resumes the player and re-sends the
     * stored push type, which also applies a type set by resetPushSourceToMix.
     */
    Runnable micWaitForMixTask = new Runnable() {
        @Override
        public void run() {
            RoomModel.instance().removeIoThread(this);
            if (SdkWrapper.instance().isMicOpened()) {
                audioPlayer.resume();
                updatePushType(getPushSourceType());
            } else {
                RoomModel.instance().postIoThread(micWaitForMixTask, 500);
            }
        }
    };
    /**
     * 只记录日志，始终返回false
     */
    public boolean muteMic(boolean orderEmpty, boolean forceMute) {
        SLog.info("MusicChannelHelper", "muteMic %b %b", orderEmpty, forceMute);
        boolean isPlaying = audioPlayer.isPlaying();
        if (!isPlaying) {
        }
        return false;
    }

    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    /**
     * True only for a non-empty path naming an existing file longer than 0 bytes; for example, a
     * missing file or an existing 0-byte file returns false.
     */
    public boolean checkFilePath(String filepath) {
        boolean ret = false;
        if (FP.isEmpty(filepath)) {
            SLog.e("MusicChannelHelper", "[checkFilePath], empty path");
            return false;
        }
        File file = new File(filepath);
        if (file.exists() && file.length() != 0) {
            ret = true;
        } else {
            SLog.e("MusicChannelHelper", "[checkFilePath], empty file");
        }
        return ret;
    }

    /**
     * 关闭/开播本地播放
     */
    public boolean muteAudioPlayer(boolean isChecked) {
        // true restores volumeFactor and false sets 0; volumeFactor itself is left as is, so
        // isVolumeOn does not report this mute. Returns false only if the player throws.
        try {
            if (isChecked) {
                audioPlayer.setVolume(volumeFactor);
            } else {
                audioPlayer.setVolume(0);
            }
        } catch (Exception e) {
            SLog.e("MusicChannelHelper", "[muteAudioPlayer], exception: " + e);
            return false;
        }
        return true;
    }

    public boolean isVolumeOn() {
        return volumeFactor > 0;
    }

    public int getProgressPercent() {
        // Float math keeps the fraction: a position of 30000 in a duration of 120000 gives 0.25 *
        // 100 = 25.
        return (int) ((float) audioPlayer.getCurrentPosition() * 1.0f / (float) audioPlayer.getDuration() * 100);
    }

    public void updateVolumeFactor(int value) {
        SLog.info("MusicChannelHelper", "->updateVolumeFactor %d", value);
        // The new volume is applied at once, even after muteAudioPlayer(false); a value of 0 makes
        // isVolumeOn false.
        volumeFactor = value;
        audioPlayer.setVolume(volumeFactor);
    }

    public int getVolumeFactor() {
        return volumeFactor;
    }

    public void release() {
        // Detaches the end listener and cancels a pending attach, so onPlayNext stops firing;
        // playback itself keeps going.
        audioPlayer.setPlayerEndListener(null);
        RoomModel.instance().removeIoThread(attachEndListenerTask);
    }
    /**
     * Shuts down the static player; getInstance will not create another, because it only does so
     * while instance is null.
     */
    public void shutdownPlayer() {
        audioPlayer.shutdown();
    }

}
