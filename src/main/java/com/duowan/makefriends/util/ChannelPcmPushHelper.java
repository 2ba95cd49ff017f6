/*
 * Holds the process-wide state of sending room music into the voice channel, in one shared
 * instance reached through either accessor. The file-ready flag is only stored here, for callers
 * to set and read. The pushing state is read live from MusicChannelHelper's player.
 * enableAudioPlayer both records the choice and forwards it to MusicChannelHelper.
 */
package com.duowan.makefriends.util;

import com.duowan.makefriends.room.plugin.music.MusicChannelHelper;

/**
 * The state of pushing the room's music into the channel: what is sent (mic, the music file as
 * pcm, or both mixed), whether music is going out, whether the downloading file is complete, and
 * whether the owner hears the music locally.
 */
public class ChannelPcmPushHelper {

    public enum EPushSourceType {
        EPushSourceMic,
        EPushSourceMix,
        EPushSourcePcm
    }

    /** Events of a push: it ended, it waits for more of the download, it goes on. */
    public interface PcmPushCallback {
        void onPushingEnd();

        void onWaitForDownloadPause();

        void onResumeDownloadPushing();
    }

    /**
     * Created eagerly when the class loads, so getInstance and instance return this same object.
     */
    private static final ChannelPcmPushHelper INSTANCE = new ChannelPcmPushHelper();

    private boolean fileReady;
    /**
     * Starts as true, so until enableAudioPlayer is called the recorded state says local playback
     * is on.
     */
    private boolean enableAudioPlayer = true;

    public static ChannelPcmPushHelper getInstance() {
        return INSTANCE;
    }

    public static ChannelPcmPushHelper instance() {
        return INSTANCE;
    }

    /** Music goes out into the channel while the room's player plays. */
    public boolean isPushing() {
        return MusicChannelHelper.getInstance().isPlaying();
    }

    public void setFileReady(boolean ready) {
        fileReady = ready;
    }

    public boolean isFileReady() {
        return fileReady;
    }

    public void enableAudioPlayer(boolean enable) {
        // The flag is stored before MusicChannelHelper is told. isEnableAudioPlayer returns only
        // this stored flag, not the player's own state.
        enableAudioPlayer = enable;
        MusicChannelHelper.getInstance().muteAudioPlayer(enable);
    }

    public boolean isEnableAudioPlayer() {
        return enableAudioPlayer;
    }
}
