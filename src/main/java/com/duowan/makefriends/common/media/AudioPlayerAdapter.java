/*
 * init must run first, because play, setVolume, the position queries and shutdown call the player
 * with no null check. Each play opens the current file afresh. The playing and paused flags mirror
 * the player's state on this side, and both stop and the end callback clear them.
 */
package com.duowan.makefriends.common.media;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayer;
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayerListener;
import com.duowan.makefriends.framework.moduletransfer.Transfer;

/**
 * Plays a music file into the room's channel through the channel's file player. The push type
 * says who hears it: 0 only the mic (the file is not sent), 1 the file alone, 2 the file mixed
 * with the mic.
 */
public class AudioPlayerAdapter {

    public interface PlayerEndListener {
        void OnPlayerEnd();
    }

    private IAudioFilePlayer player;
    private String filePath;
    private long pushType = 2;
    private int volume = 60;
    private boolean playing;
    private boolean paused;
    private PlayerEndListener playerEndListener;

    public void init() {
        player = Transfer.getImpl(IChannel.class).getAudioFilePlayer();
        player.setAudioPlayerListener(new IAudioFilePlayerListener() {
            @Override
            public void onPlayEnd() {
                // Clearing both flags lets isPlaying turn false at the end of a track without a
                // stop; the listener is read once into a local so a concurrent
                // setPlayerEndListener(null) cannot null it between the check and the call.
                playing = false;
                paused = false;
                PlayerEndListener listener = playerEndListener;
                if (listener != null) {
                    listener.OnPlayerEnd();
                }
            }
        });
    }

    public void setPushType(long type) {
        pushType = type;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void play() {
        if (filePath == null) {
            return;
        }
        // Push type 0 gives create(false), while 1 or 2 give create(true). The type is read at
        // this point, so a later setPushType only affects resume and the next play.
        player.create(pushType != 0);
        player.openFile(filePath);
        player.setPlayVolume(volume);
        player.play();
        playing = true;
        paused = false;
    }

    public void pause() {
        if (playing) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        // Acts only after a pause within the current play; resume with nothing paused does
        // nothing.
        if (playing && paused) {
            player.resume(pushType != 0, null);
            paused = false;
        }
    }

    public void stop() {
        // The player is stopped and closed only during a play; the flags are cleared either way.
        if (playing) {
            player.stop();
            player.close();
        }
        playing = false;
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        player.setPlayVolume(volume);
    }

    public long getCurrentPosition() {
        return player.getCurPlayTimeMs();
    }

    public long getDuration() {
        return player.getTotalPlayTimeMs();
    }

    public void setPlayerEndListener(PlayerEndListener listener) {
        playerEndListener = listener;
    }

    public void shutdown() {
        stop();
        player.destroy();
    }
}
