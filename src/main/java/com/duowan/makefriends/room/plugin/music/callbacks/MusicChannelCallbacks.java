/*
 * Groups the music feature's listener interfaces as nested types, so one import reaches them all;
 * each is a one-method or small callback, and a class implements just the ones it needs, as
 * MusicAddActivity does.
 */
package com.duowan.makefriends.room.plugin.music.callbacks;

import com.duowan.makefriends.room.plugin.music.data.MusicAddData;
import com.duowan.makefriends.room.plugin.music.download.DownloadInfo;

import java.util.List;

/**
 * What the room's music player, its downloads and the local music lists tell their listeners
 * (directly, or through Transfer.register for the list updates).
 */
public interface MusicChannelCallbacks {

    /** The song that played has ended: the next one may start. */
    interface OnPlayNextListener {
        void onPlayNext();
    }

    /** An online song being downloaded: it can start, has grown, or failed to start. */
    interface OnDownloadOnlineSongListener {
        void onStartOnlineSong(String path);

        void onUpdateOnlineSong(String path);

        void onStartOnlineSongFail(String error);
    }

    /** The answer of looking an online song up before downloading it. */
    interface CheckOnlineSongCallback {
        void checkOnlineSongFail(String msg);

        /**
         * Carries the DownloadInfo the lookup produced; the failing path gets only a message.
         */
        void checkOnlineSongSuccess(DownloadInfo downloadInfo);
    }

    interface OnUpdateSongListCallback {
        void onUpdateSongList();
    }

    interface OnMusicNotExistsCallback {
        void onMusicNotExists();
    }

    /**
     * Fired through NotificationCenter when a row's selection flips in MusicAddHolder;
     * MusicAddActivity redraws its whole list on it.
     */
    interface OnUpdateAddListCallback {
        void onUpdateAddList();
    }

    /**
     * Carries the scanned local songs; MusicAddActivity closes its scan dialog and redraws when it
     * arrives.
     */
    interface OnAddDataListCallback {
        void onAddDataList(List<MusicAddData> musicList);
    }
}
