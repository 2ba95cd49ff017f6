/*
 * Coordinates song downloads as a lazily created singleton that holds one current
 * DownloadAsynctask. requestMusic passes active infos to playMusic, which cancels the current task
 * and parks its info in cancellingList until that task's onCancelled reaches onTaskCancelled. If
 * the requested song is itself still parked, it waits as candidateInfo and starts only after its
 * old task has stopped. Otherwise a new task starts at once on AsyncTask.THREAD_POOL_EXECUTOR.
 * Tasks report back through cancelByException, onTaskCancelled and onSongDeleted, and state
 * changes run under the pool's lock.
 */
package com.duowan.makefriends.room.plugin.music.download;

import android.content.Context;
import android.os.AsyncTask;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLApplication;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DownloadPool {

    private static DownloadPool instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the pool keeps
     * the application context.
     */
    public static DownloadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DownloadPool.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DownloadPool(VLApplication.instance().getApplicationContext());
        }
        return instance;
    }

    private Context context;
    private boolean playRequested = false;
    /**
     * The task most recently started; a cancelled task may still be running after this field is
     * replaced or cleared.
     */
    private DownloadAsynctask currentTask = null;
    /**
     * A requested song waiting for its own cancelled task to end; it is cleared when another song
     * is requested or the current task is cancelled.
     */
    private DownloadInfo candidateInfo = null;

    /**
     * Infos whose tasks were cancelled but have not yet reported onCancelled; finished infos and
     * duplicates are not added.
     */
    private List<DownloadInfo> cancellingList = null;


    private DownloadPool(Context context) {
        this.context = context;
        cancellingList = new LinkedList<>();
    }

    /**
     * Called from a task's onCancelled: the info leaves the cancelling list, and if it is the
     * waiting candidate a fresh task starts for it.
     */
    public synchronized void onTaskCancelled(DownloadInfo info) {
        if (info != null) {
            SLog.e("RoomMusic_DownloadPool", "onTaskCancelled:" + info.songName);
            removeFromCancelling(info);
            startCandidateIfNeeded(info);
        }
    }

    /**
     * Runs only under the lock of its synchronized caller; it matches by DownloadInfo.equals, so
     * the end of another song's task leaves the candidate waiting.
     */
    private void startCandidateIfNeeded(DownloadInfo info) {
        if (candidateInfo != null && candidateInfo.equals(info)) {
            currentTask = new DownloadAsynctask();
            currentTask.setDownloadInfo(candidateInfo);
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, candidateInfo);
            SLog.e("RoomMusic_DownloadPool", "startCandidateIfNeeded:" + candidateInfo.songName);
            candidateInfo = null;
        }
    }

    private synchronized void playMusic(DownloadInfo info) {
        playRequested = true;
        if (currentTask != null) {
            currentTask.cancel(true);
            DownloadInfo cancelInfo = currentTask.getDownloadInfo();
            if (cancelInfo != null) {
                // An inactive info is skipped by requestMusic until active is set again.
                cancelInfo.active = false;
                // Finished infos are not parked, so a later request for them starts a task at
                // once.
                if (!cancellingList.contains(cancelInfo) && !cancelInfo.isFinished()) {
                    cancellingList.add(cancelInfo);
                }
                SLog.e("RoomMusic_DownloadPool", "playMusic cancel:" + cancelInfo.songName + "  cancelling:" + Arrays.toString(cancellingList.toArray()));
            }
        }
        // Example: while A downloads, B is requested, so A is parked and B, not parked, starts
        // now; if A is requested again before A's onCancelled arrives, A waits as candidate.
        if (cancellingList.contains(info)) {
            candidateInfo = info;
            SLog.e("RoomMusic_DownloadPool", "playMusic candidate:" + info.songName);
        } else {
            candidateInfo = null;
            currentTask = new DownloadAsynctask();
            currentTask.setDownloadInfo(info);
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
            SLog.e("RoomMusic_DownloadPool", "playMusic execute:" + info.songName);
        }
    }

    /**
     * 请求下载音乐（可能点击播放、预留下一首时）
     *
     * @param info 要下载的音乐
     */
    public synchronized void requestMusic(DownloadInfo info) {
        if (info != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showNetworkError(context);
            }
            // Reserved songs that are not active are not downloaded here; the network check only warns
            // and does not stop the request.
            if (info.active) {//非预留直接播放音乐
                playMusic(info);
            }
        }
    }

    /**
     * 删除音乐（可能当前播放列表、执行中任务时被删除）
     *
     * @param songId 被删除歌曲id
     */
    public synchronized void deleteTask(long songId) {
        // Does nothing unless the current task is downloading this song id.
        if (currentTask != null && currentTask.matchesContentId(songId)) {
            SLog.e("RoomMusic_DownloadPool", "cancelPlayingTask delete:" + currentTask.getDownloadInfo().songName);
            cancelPlayingTask();
        }
    }

    /**
     * 取消当前执行的下载任务
     */
    public synchronized void cancelPlayingTask() {
        // Unlike playMusic, this also drops the candidate and leaves no current task, so nothing
        // starts when the cancelled task reports onCancelled.
        if (currentTask != null) {
            DownloadInfo cancelInfo = currentTask.getDownloadInfo();
            if (cancelInfo != null) {
                cancelInfo.active = false;
                if (!cancellingList.contains(cancelInfo) && !cancelInfo.isFinished()) {
                    cancellingList.add(cancelInfo);
                }
                SLog.e("RoomMusic_DownloadPool", "cancelPlayingTask cancel:" + cancelInfo.songName + " cancelling:" + Arrays.toString(cancellingList.toArray()));
            }
            currentTask.cancel(true);
            // 清空
            candidateInfo = null;
            currentTask = null;
        }
    }

    public synchronized void onSongDeleted(long songId) {
    }

    /**
     * 删除一个任务，从取消列表中取消
     *
     * @param info 被删除任务
     * @return 是否删除
     */
    public synchronized boolean removeFromCancelling(DownloadInfo info) {
        // Returns true if the info was present, matched by equals, before removal.
        boolean isRemoved = false;
        SLog.e("RoomMusic_DownloadPool", "removeFromCancellingList remove:" + info.songName + " before:" + Arrays.toString(cancellingList.toArray()));
        if (cancellingList.contains(info)) {
            for (int i = 0; i < cancellingList.size(); ++i) {
                if (cancellingList.get(i).equals(info)) {
                    cancellingList.remove(i);
                }
            }
            isRemoved = true;
        }
        SLog.e("RoomMusic_DownloadPool", "removeFromCancellingList remove:" + info.songName + "   after:" + Arrays.toString(cancellingList.toArray()));
        return isRemoved;
    }

    /**
     * download exception or interrupt,stop music from local
     *
     * @param info DownloadInfo
     */
    public synchronized void cancelByException(DownloadInfo info) {
        if (info != null) {
            // cancelTask has already cancelled the task, so a repeat request for this song waits
            // as candidate until onCancelled arrives.
            if (!cancellingList.contains(info) && !info.isFinished()) {
                cancellingList.add(info);
            }
            // Playback is stopped through MusicModel only when the failing task is still current;
            // a task that was already replaced leaves playback alone.
            if (currentTask != null && currentTask.isSameTask(info)) {
                // current task executionException
                currentTask = null;
                MakeFriendsApplication.instance().getModel(MusicModel.class).stopMusic();
            }
            SLog.e("RoomMusic_DownloadPool", "cancelByException info:" + info.songName + "    cancelling:" + Arrays.toString(cancellingList.toArray()));
        }
    }

}
