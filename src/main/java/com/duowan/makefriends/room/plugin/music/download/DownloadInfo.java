/*
 * Tracks one song download and turns its progress into playback callbacks. The constructor derives
 * both paths from the song id: filePath is where the download is written, and targetPath is where
 * onFinished moves it. updateProgress takes each progress value. While active, it fires start,
 * update and failure callbacks on the online-song listener, using the PCM push helper to see
 * whether audio is flowing, and it always forwards the value to progressListener. onFinished marks
 * the info finished, flags the push helper's file as ready and reports the byte count. Equality
 * depends only on the song id.
 */
package com.duowan.makefriends.room.plugin.music.download;

import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.ChannelPcmPushHelper;
import com.duowan.xunhuan.R;

import java.io.File;

import com.duowan.makefriends.room.plugin.music.MusicFileUtil;
import com.duowan.makefriends.MakeFriendsApplication;

import com.duowan.makefriends.framework.slog.SLog;

public class DownloadInfo {
    public interface OnProgressUpdateListener {
        void onProgressUpdate(int progress);
    }

    public interface OnPostExecuteListener {
        void onPostExecute(Long e);
    }

    public String url;
    public String targetPath;
    public String filePath;
    public String songName;
    public long songId;
    public boolean finished;
    public OnProgressUpdateListener progressListener;
    public OnPostExecuteListener postExecuteListener;
    public MusicChannelCallbacks.OnDownloadOnlineSongListener onlineSongListener;
    /**
     * Progress from the previous updateProgress call, compared with the new value to tell whether
     * the download advanced.
     */
    public int lastProgress;
    /**
     * Counts updateProgress calls after start in which the push helper was not pushing; it is
     * reset to zero only when pushing is seen together with higher progress.
     */
    public int failCount;
    /**
     * Gates every playback callback in updateProgress; while false, progress is still recorded and
     * forwarded to progressListener.
     */
    public boolean active;
    /**
     * Set once a positive progress arrives and the file at filePath exists.
     */
    public boolean started;

    /** Downloads url into the song's temporary file, which is moved to the song file when done. */
    public DownloadInfo(String url, long songId, boolean finished) {
        this.url = url;
        this.songId = songId;
        this.finished = finished;
        this.filePath = MusicFileUtil.getSongPath(songId, true);
        this.targetPath = MusicFileUtil.getSongPath(songId, false);
    }

    /**
     * Two infos are equal when their song ids match, whatever their url or paths; any other type
     * falls back to Object identity, which is false for a non-DownloadInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (obj instanceof DownloadInfo) {
            return songId == ((DownloadInfo) obj).getSongId();
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return songName;
    }

    /**
     * Example while active: progress 5 with the file on disk sets started and fires
     * onStartOnlineSong. Progress 10 while pushing resets failCount and fires onUpdateOnlineSong.
     * Three calls while not pushing then raise failCount to 3 and fire onStartOnlineSongFail once,
     * since later calls pass 3.
     */
    public void updateProgress(int progress) {
        //检测是否开始了
        if (active) {
            // Before start, a positive progress with no file yet just waits for a later call; a
            // zero progress goes to the else branch, where no failure is counted because started
            // is false.
            if (!started && progress > 0) {
                if (new File(filePath).exists()) {
                    started = true;
                    if (onlineSongListener != null) {
                        onlineSongListener.onStartOnlineSong(filePath);
                    }
                }
            } else {
                if (ChannelPcmPushHelper.getInstance().isPushing() && progress > lastProgress) {
                    failCount = 0;
                    if (onlineSongListener != null) {
                        onlineSongListener.onUpdateOnlineSong(filePath);
                    }
                } else {
                    if (started && !ChannelPcmPushHelper.getInstance().isPushing()) {
                        failCount++;
                        if (failCount == 3) {
                            //播放失败
                            String failMsg;
                            // The failure text depends on whether the microphone is open, which
                            // separates a play failure from a closed mic.
                            if (SdkWrapper.instance().isMicOpened()) {
                                failMsg = MakeFriendsApplication.instance().getApplication().getString(R.string.room_song_play_failure);
                            } else {
                                failMsg = MakeFriendsApplication.instance().getApplication().getString(R.string.room_mic_open_fail);
                            }
                            if (onlineSongListener != null) {
                                onlineSongListener.onStartOnlineSongFail(failMsg);
                            }
                            SLog.error("RoomMusic_DownloadInfo", "play music fail IsMicOpened:%s, SongId:%d",
                                    SdkWrapper.instance().isMicOpened(), songId);
                        }
                    }
                }
            }
        }
        // Recorded even when inactive, so the next comparison always uses the previous call's
        // value.
        lastProgress = progress;
        if (progressListener != null){
            progressListener.onProgressUpdate(progress);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Runs when the download ends: marks the info finished, flags the push helper's file as ready,
     * moves the file from filePath to targetPath, then passes the byte count unchanged to
     * postExecuteListener.
     */
    public void onFinished(Long bytes) {
        finished = true;
        ChannelPcmPushHelper.getInstance().setFileReady(true);
        MusicFileUtil.moveFile(filePath, targetPath);
        if (postExecuteListener != null){
            postExecuteListener.onPostExecute(bytes);
        }
    }
    public String getUrl() {
        return url;
    }

    public long getSongId() {
        return songId;
    }

    public void setOnlineSongListener(MusicChannelCallbacks.OnDownloadOnlineSongListener onlineSongListener) {
        this.onlineSongListener = onlineSongListener;
    }
}
