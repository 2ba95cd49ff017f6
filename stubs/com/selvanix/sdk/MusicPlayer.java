/*
 * Stand-in for the Xiami online music SDK's player (com.selvanix.sdk; its core library is not in
 * the repo): plays the listen file of one song through the platform MediaPlayer and reports the
 * end of the song to the completion listener.
 */
package com.selvanix.sdk;

import android.media.MediaPlayer;

import com.selvanix.sdk.entities.IFBaseSong;

public class MusicPlayer {

    private MediaPlayer mPlayer;
    private OnCompletionListener mCompletionListener;

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        this.mCompletionListener = l;
    }

    public void setSong(IFBaseSong song) {
        if (song == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(0);
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(song.getListenFile());
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            mPlayer = null;
        }
    }

    public static interface OnCompletionListener {
        void onCompletion(int requestId);
    }
}
