/*
 * Wraps one MediaPlayer for music-stream playback, with chainable setters and two flags: whether
 * the current source is prepared, and whether the next start follows a stop. A caller sets a data
 * source and then calls play. On first use, play prepares asynchronously and starts once
 * preparation finishes; otherwise it starts at once, with an optional seek. stop and reset clear
 * the prepared flag, so the next play prepares again. After release, only the setDataSource
 * overloads recreate the player; the listener, looping, seek and isLooping methods need a live
 * player. Data source IO errors are logged rather than thrown.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.duowan.makefriends.common.log.MLog;

import java.io.FileDescriptor;
import java.io.IOException;

public class AudioPlayer {

    /**
     * Sentinel for play(int) meaning start from the current position without seeking.
     */
    public static final int PLAY_WITH_NO_SEEK_TO = -1;

    private MediaPlayer mMediaPlayer;

    /**
     * Set in onPrepared for the current source and cleared by stop, which reset also calls, and by
     * release.
     */
    private boolean mIsPrepared = false;

    /**
     * Starts true, so the first start after construction or after any stop rewinds to 0 in
     * seekToPlay.
     */
    private boolean mIsStopped = true;

    /**
     * Creates the player at once; a null listener leaves completion unhandled until
     * setOnCompletedListener is called.
     */
    public AudioPlayer(MediaPlayer.OnCompletionListener onCompletionListener) {
        init();
        if (onCompletionListener != null) {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public AudioPlayer() {
        this(null);
    }

    /**
     * Also called from each setDataSource overload when release has set the player to null.
     */
    private void init() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置播放文件地址
     * @param path
     */
    public AudioPlayer setDataSource(String path) {
        if (mMediaPlayer == null) {
            init();
        }
        // A source can only be set on an idle player, so reset first; reset() also clears
        // mIsPrepared, so the next play() prepares again.
        if (mMediaPlayer.isPlaying()) {
            reset();
        }
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            MLog.error("AudioPlayer", "->setDataSource " + e);
        }
        return this;
    }

    /**
     * 设置播放地址
     * @param context
     * @param uri
     */
    public AudioPlayer setDataSource(Context context, Uri uri) {
        if (mMediaPlayer == null) {
            init();
        }
        if (mMediaPlayer.isPlaying()) {
            reset();
        }
        try {
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IOException e) {
            MLog.error("AudioPlayer", "->setDataSource " + e);
        }
        return this;
    }

    /**
     * 设置播放文件地址
     * @param context
     * @param url
     */
    public AudioPlayer setDataSource(Context context, String url) {
        if (mMediaPlayer == null) {
            init();
        }
        if (mMediaPlayer.isPlaying()) {
            reset();
        }
        try {
            // Same as the Uri overload except that the string is parsed into a Uri first.
            mMediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            MLog.error("AudioPlayer", "->setDataSource " + e);
        }
        return this;
    }

    /**
     * 设置需要播放的文件描述
     * @param fileDescriptor
     */
    public AudioPlayer setDataSource(FileDescriptor fileDescriptor) {
        // This overload does not reset a playing player, so the caller must stop or reset first.
        if (mMediaPlayer == null) {
            init();
        }
        try {
            mMediaPlayer.setDataSource(fileDescriptor);
        } catch (IOException e) {
            MLog.error("AudioPlayer", "->setDataSource " + e);
        }
        return this;
    }

    /**
     * 设置播放完成监听
     * @param onCompletedListener
     */
    public AudioPlayer setOnCompletedListener(MediaPlayer.OnCompletionListener onCompletedListener) {
        mMediaPlayer.setOnCompletionListener(onCompletedListener);
        return this;
    }

    /**
     * 设置播放错误监听
     * @param onErrorListener
     */
    public AudioPlayer setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mMediaPlayer.setOnErrorListener(onErrorListener);
        return this;
    }

    /**
     * 获得文件持续长度
     * @return int duration ms
     */
    public int getDuration() {
        // Returns 0 after release instead of touching a null player.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 获得当前播放的点
     * @return int current position ms
     */
    public int getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // MediaPlayer throws IllegalStateException in some states; that case is logged and
            // reported as not playing.
            isPlaying = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            MLog.error("AudioPlayer", "->isPlaying " + e);
        }

        return isPlaying;
    }

    /**
     * 获得当前播放是否处于循环状态
     * @return boolean isLooping
     */
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    /**
     * 设置循环播放
     * @param isLooping
     */
    public AudioPlayer setLooping(boolean isLooping) {
        mMediaPlayer.setLooping(isLooping);
        return this;
    }

    /**
     * 播放至指定位置
     * @param msec
     */
    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    /**
     * 播放
     * @param seekTo 指定播放时间点
     */
    public void play(final int seekTo) {
        try {
            // Serializes the prepared check and the prepare request between concurrent play calls
            // on this instance.
            synchronized (AudioPlayer.this) {
                if (!mIsPrepared) {
                    // The seek target is captured by the listener below and applied when
                    // preparation ends. If play is called again before that, prepareAsync throws
                    // IllegalStateException, and the catch below logs it.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mIsPrepared = true;
                            seekToPlay(seekTo);
                        }
                    });
                } else {
                    seekToPlay(seekTo);
                }
            }

        } catch (IllegalStateException ex) {
            MLog.error("AudioPlayer", "->play " + ex);
        }

    }

    /**
     * 跳转到指定时间并开始播放
     * @param seekTo
     */
    private void seekToPlay(int seekTo) {
        // After construction or stop, the player rewinds to 0 first, so play() after stop restarts
        // from the beginning instead of resuming.
        if (mIsStopped) {
            seekTo(0);
            mIsStopped = false;
        }

        // Negative values, including PLAY_WITH_NO_SEEK_TO, skip the seek. For example, play(5000)
        // seeks to 5 s before start, while play() keeps the current position.
        if (seekTo >= 0 && seekTo != PLAY_WITH_NO_SEEK_TO) {
            seekTo(seekTo);
        }
        mMediaPlayer.start();
    }

    /**
     * 播放
     */
    public void play() {
        play(PLAY_WITH_NO_SEEK_TO);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 重新播放
     */
    public void replay() {
        if (mMediaPlayer != null) {
            // Plays from 0; if the player was stopped, it goes through preparation again first.
            play(0);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (mMediaPlayer != null) {
            // stop clears the prepared flag and sets the stopped flag; reset then returns the
            // player to the idle state, where a new source can be set.
            stop();
            mMediaPlayer.reset();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mIsPrepared = false;
            mIsStopped = true;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mIsPrepared = false;
            // Setting the field to null makes getDuration and getCurrentPosition return 0 and lets
            // setDataSource recreate the player.
            mMediaPlayer = null;
        }
    }

}
