/*
 * Builds the list of local songs a user can add to the room's song list. Creating the singleton
 * registers it with NotificationCenter and starts a media scan of external storage. When the scan
 * completes, loadMusicData queries MediaStore, drops missing, unsupported and duplicate files,
 * swaps the result into musicList, and marks the entries already in MusicLocalModel's song list.
 * UI code then toggles isSelect through selectAll and reads the selection state, while
 * addSelectedMusic copies selected, not-yet-added songs into MusicLocalModel. List changes are
 * announced through the OnAddDataListCallback and OnUpdateAddListCallback observers.
 */
package com.duowan.makefriends.room.plugin.music;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.utils.MediaFileUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicAddData;
import com.duowan.makefriends.room.plugin.music.data.MusicBaseData;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Md5;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于关注扫描歌单结果
 */
public class MusicScanModel {
    /**
     * Double-checked locking; volatile makes the constructed object visible to threads that skip
     * the lock.
     */
    private static volatile MusicScanModel instance;
    /**
     * Replaced wholesale after each load, so a caller holding the list from getMusicList keeps the
     * old one.
     */
    private List<MusicAddData> musicList = new ArrayList<MusicAddData>();
    MediaScannerConnection scannerConnection;

    public static MusicScanModel getInstance() {
        if (instance == null) {
            synchronized (MusicScanModel.class) {
                if (instance == null) {
                    SLog.debug("MusicScanModel", "MusicScanModel getInstance but no inited yet, create one");
                    instance = new MusicScanModel();
                }
            }
        }
        return instance;
    }

    private MusicScanModel() {
        // Any Throwable from registering or scanning is only logged, so getInstance still returns
        // an instance whose list stays empty until a later reload.
        try {
            SLog.debug("MusicScanModel", "MusicScanModel construct");
            NotificationCenter.INSTANCE.addObserver(this);
            scanAllFiles();
        } catch (Throwable e) {
            SLog.e("MusicScanModel", "MusicScanModel construct error " + e);
        }
    }

    public void reload() {
        loadMusicData();
    }

    public MediaScannerConnection scanAllFiles() {
        SLog.info("MusicScanModel", "scanAllFile start");
        // Appending an empty string turns the storage File into its path text.
        final String externalFilePath = Environment.getExternalStorageDirectory() + "";
        String[] paths = new String[]{externalFilePath};
        // A previous scan's connection is disconnected before the new one replaces it.
        if (scannerConnection != null) {
            scannerConnection.disconnect();
        }
        scannerConnection =
                MediaScannerFile.scanFile(MakeFriendsApplication.getContext(), paths, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(final String path, Uri uri) {
                                scannerConnection.disconnect();
                                // getInstance returns this same singleton, so this reruns the
                                // MediaStore query for the current model.
                                MusicScanModel.getInstance().reload();
                                SLog.info("MusicScanModel", "scanAllFile onScanCompleted");
                            }
                        });
        return scannerConnection;
    }

    public void selectAll(boolean select) {
        // Songs over the size limit keep their current flag, so selecting all never selects an
        // oversized song.
        for (MusicAddData data : musicList) {
            if (isWithinSizeLimit(data)) {
                data.isSelect = select;
            }
        }
        NotificationCenter.INSTANCE.getObserver(MusicChannelCallbacks.OnUpdateAddListCallback.class).onUpdateAddList();
    }

    public boolean isAllSelected() {
        // Returns false for an empty list. Oversized songs are ignored, so a list with an
        // unselected 12 MB song and a selected 3 MB song counts as all selected, and so does a
        // list of only oversized songs.
        boolean isAll = false;
        if (!FP.isEmpty(musicList)) {
            boolean righbts = true;
            for (MusicAddData data : musicList) {
                if (isWithinSizeLimit(data)) {
                    righbts = righbts && data.isSelect;
                }
            }
            isAll = righbts;
        }
        return isAll;
    }

    public boolean hasSelected() {
        // Every entry counts here, oversized and already-added ones included.
        if (!FP.isEmpty(musicList)) {
            for (MusicAddData data : musicList) {
                if (data.isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasNotAdded() {
        if (!FP.isEmpty(musicList)) {
            for (MusicAddData data : musicList) {
                if (!data.isAdd) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWithinSizeLimit(MusicBaseData data) {
        // 歌曲超过10MB，不能选
        if (data.getSize() > 10 * 1024 * 1024) {
            return false;
        } else {
            return true;
        }
    }

    public List<MusicAddData> getMusicList() {
        return musicList;
    }

    public void addSelectedMusic() {
        List<MusicPlayData> selectedMusic = new ArrayList<MusicPlayData>();
        for (MusicAddData data : musicList) {
            // Entries already marked added are skipped. When nothing qualifies, no observer is
            // told and no toast is shown.
            if (data.isSelect && !data.isAdd) {
                MusicPlayData mpd = new MusicPlayData();
                mpd.musicId = data.musicId;
                mpd.musicName = data.musicName;
                mpd.musicSinger = data.musicSinger;
                mpd.musicSize = data.musicSize;
                mpd.path = data.path;
                selectedMusic.add(mpd);
            }
        }
        if (!FP.isEmpty(selectedMusic)) {
            MusicLocalModel.getInstance().addMusic(selectedMusic);
            // Re-checks each entry against MusicLocalModel's updated song list, so the newly added
            // songs become added and unselected before observers are told.
            getInstance().markAddedMusic();
            NotificationCenter.INSTANCE.getObserver(MusicChannelCallbacks.OnUpdateAddListCallback.class).onUpdateAddList();
            NotificationCenter.INSTANCE.getObserver(MusicChannelCallbacks.OnAddDataListCallback.class).onAddDataList(musicList);
            ToastUtil.showShort("添加成功");
        }
    }

    public void markAddedMusic() {
        if (!FP.isEmpty(musicList)) {
            for (MusicAddData data : musicList) {
                // Recomputed on every call, so a song removed from the song list becomes addable
                // again but keeps its isSelect flag; each lookup scans the whole song list.
                data.isAdd = containsMusicId(data.musicId);
                if (data.isAdd) {
                    data.isSelect = false;
                }
            }
        }
    }

    public boolean containsMusicId(String musicId) {
        List<MusicPlayData> playData = MusicLocalModel.getInstance().getSongList();
        // A null id or an empty song list gives false; otherwise ids are compared with equals.
        if (musicId != null && !FP.isEmpty(playData)) {
            for (MusicPlayData data : playData) {
                if (musicId.equals(data.musicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadMusicData() {
        SLog.info("MusicScanModel", "getMusicData start");
        TaskScheduler
                .a(new Task() {
                    @Override
                    public Object doInBackground() throws InterruptedException {
                        return queryLocalMusic();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        onMusicLoaded((List<MusicAddData>) data);
                    }

                    // 从媒体库中读取音乐数据
                    public List<MusicAddData> queryLocalMusic() {
                        SLog.info("MusicScanModel", "getMusicData doInBackground");
                        List<MusicAddData> tempList = new ArrayList<MusicAddData>();
                        Cursor cursor = MakeFriendsApplication.instance().getContentResolver()
                                .query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                MusicAddData data = new MusicAddData();

                                data.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                                data.musicName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)); // 音乐标题
                                data.musicSinger = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)); // 音乐艺术家
                                data.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)); // 文件路径
                                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)); // 文件大小
                                // Rows whose file is gone are skipped before hashing, so stale
                                // MediaStore rows never reach the list.
                                if (!BasicFileUtils.isFileExists(data.path)) {
                                    SLog.info("MusicScanModel", "getMusicData fail path:%s ", data.path);
                                    continue;
                                }
                                // The id is the MD5 of the path, so rows sharing a path get the
                                // same id and only the first one is kept below.
                                data.musicId = Md5.hash(data.path);

                                data.setSize(size);
                                // 艺术家为<unknown>的，改成未知艺术家
                                if ("<unknown>".equals(data.musicSinger)) {
                                    data.musicSinger = "未知艺术家";
                                }
                                boolean ifsupport = false;
                                // A check that throws counts as unsupported, and the row is
                                // dropped.
                                try {
                                    ifsupport = MediaFileUtils.isSupportedFile(data.path);
                                } catch (Exception e) {
                                    //Ignore
                                }
                                boolean isInList = false;
                                // Linear scan over the rows kept so far; it goes on after a match,
                                // but the result is the same.
                                for (MusicAddData tempData : tempList) {
                                    if (data.musicId != null && data.musicId.equals(tempData.musicId)) {
                                        isInList = true;
                                    }
                                }
                                if (!isInList && ifsupport) {
                                    tempList.add(data);
                                }
                            }
                            // The cursor is closed after the whole loop; a null cursor gives an
                            // empty list.
                            cursor.close();
                        }
                        return tempList;
                    }

                    public void onMusicLoaded(List<MusicAddData> tempList) {
                        // The new list replaces the old one, so selections made in the old list
                        // are lost; markAddedMusic then sets isAdd from MusicLocalModel before
                        // observers see the list.
                        musicList = tempList;
                        markAddedMusic();
                        SLog.info("MusicScanModel", "getMusicData onSuccess:%d", musicList.size());
                        NotificationCenter.INSTANCE.getObserver(MusicChannelCallbacks.OnAddDataListCallback.class).onAddDataList(musicList);
                    }
                });
    }
}
