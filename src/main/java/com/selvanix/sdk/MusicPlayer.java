/*
 * Wraps a d playback manager and a ListSongSource playlist behind a simple player API. The
 * playlist holds the songs and the current position, while d does the playing. After any change to
 * the list that must reach playback, the source is handed back to d with setAudioSource. Error and
 * completion events from d arrive through the d.b and d.c callbacks implemented here, and each
 * goes to at most one listener. The other listener types are passed straight to d.
 */
package com.selvanix.sdk;

import com.selvanix.player.PlayMode;
import com.selvanix.player.a.b;
import com.selvanix.player.d;
import com.selvanix.sdk.entities.IFBaseSong;
import com.selvanix.sdk.entities.ListSongSource;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements d.b, d.c {

    private ListSongSource mListSongSource = new ListSongSource();
    private OnErrorListener mErrorListener;
    private OnCompletionListener mCompletionListener;
    /**
     * Created at field initialisation, so it already exists when the constructor body runs.
     */
    d mManager = new d();

    /**
     * Registers this object as both the error and the completion listener on d. Because of that,
     * setOnErrorListener and setOnCompletionListener only change where events are forwarded; they
     * never re-register on d.
     */
    public MusicPlayer() {
        super();
        mManager.setMediaPlayer(b.createMediaPlayer());
        mManager.setOnErrorListener(this);
        mManager.setOnCompletionListener(this);
    }

    public void addSongFirst(IFBaseSong song) {
        mListSongSource.addSongFirst(song);
    }

    public void addSongLast(IFBaseSong song) {
        mListSongSource.addSongLast(song);
    }

    public int getBufferPosition() {
        return mManager.getBufferPosition();
    }

    public int getCurrentPosition() {
        return mManager.getCurrentPosition();
    }

    public IFBaseSong getCurrentSong() {
        return mListSongSource.getCurrentSong();
    }

    public int getDuration() {
        return mManager.getDuration();
    }

    public PlayMode getPlayMode() {
        return mManager.getPlayMode();
    }

    public boolean isPlaying() {
        return mManager.isPlaying();
    }

    /**
     * Drops the manager argument and forwards only requestId. Nothing happens if no listener has
     * been set.
     */
    @Override
    public void onCompletion(d manager, int requestId) {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(requestId);
        }
    }

    @Override
    public void onError(d manager, int what, int extra) {
        if (mErrorListener != null) {
            mErrorListener.onError(what, extra);
        }
    }

    public void pause() {
        mManager.pause();
    }

    public void play() {
        mManager.play();
    }

    public void playNext() {
        mManager.playNext();
    }

    public void playPrev() {
        mManager.playPrev();
    }

    public void release() {
        mManager.release();
    }

    /**
     * The source is re-sent to d only when the removed song is the current one, so d gets the
     * updated list in that case. Removing any other song only edits the list and leaves d
     * untouched.
     */
    public void removeSong(IFBaseSong song) {
        IFBaseSong currentSong = mListSongSource.getCurrentSong();
        if (currentSong.equals(song)) {
            mListSongSource.removeSong(song);
            mManager.setAudioSource(mListSongSource);
        } else {
            mListSongSource.removeSong(song);
        }
    }

    public void seekTo(int msec) {
        mManager.seekTo(msec);
    }

    public void setAutoDownload(boolean autoDownload) {
        mManager.setAutoDownload(autoDownload);
    }

    public void setAutoDownloadFilePath(String filePath) {
        mManager.setAutoDownloadFilePath(filePath);
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        mManager.setAutoPlayNext(autoPlayNext);
    }

    public void setOnAutoDownloadCompleteListener(
            OnAutoDownloadCompleteListener autoDownloadCompleteListener) {
        if (mManager != null) {
            mManager.setOnAutoDownloadCompleteListener(autoDownloadCompleteListener);
        }
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        this.mCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnPreparedListener(
            OnPreparedListener preparedListener) {
        if (mManager != null) {
            mManager.setOnPreparedListener(preparedListener);
        }
    }

    public void setOnSongChangeListener(
            OnSongChangedListener listener) {
        if (mManager != null) {
            mManager.setOnSongChangedListener(listener);
        }
    }

    public void setPlayMode(PlayMode playMode) {
        mManager.setPlayMode(playMode);
    }

    /**
     * A null song is ignored and the current playlist stays as it was. Otherwise the whole list is
     * replaced by a one-element list and handed to d.
     */
    public void setSong(IFBaseSong song) {
        if (song != null) {
            List<IFBaseSong> mSongList = new ArrayList<IFBaseSong>();
            mSongList.add(song);
            mListSongSource.changeSongList(mSongList);
            mManager.setAudioSource(mListSongSource);
        }
    }

    /**
     * Starts playback from the first song, index 0.
     */
    public void setSongs(List<? extends IFBaseSong> songList) {
        setSongs(songList, 0);
    }

    /**
     * The list is replaced before the position is set, so startPos is an index into the new list.
     * d sees the change only when setAudioSource runs last.
     */
    public void setSongs(List<? extends IFBaseSong> songList, int startPos) {
        mListSongSource.changeSongList(songList);
        mListSongSource.setPlayPos(startPos);
        mManager.setAudioSource(mListSongSource);
    }

    /**
     * These marker interfaces re-export d's listener types under public names, so callers can use
     * them without naming d.
     */
    public static interface OnAutoDownloadCompleteListener extends
            d.a {

    }

    public static interface OnCompletionListener {
        void onCompletion(int requestId);
    }

    public static interface OnErrorListener {
        void onError(int what, int extra);
    }

    public static interface OnPreparedListener extends d.d_2 {

    }

    public static interface OnSongChangedListener extends d.e {

    }

}
