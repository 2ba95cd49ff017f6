/*
 * Wraps one lazily created music SDK client and one player, shared by all callers through static
 * fields. The two Sync methods send a named request with a parameter map. They parse the JSON
 * reply as a response envelope, check it, and then parse its data payload into a result type. They
 * return null on any failure instead of throwing. The play and check methods post that lookup to
 * the room IO thread. They report results through the shared player, a toast on the main handler,
 * or a callback.
 */
package com.duowan.makefriends.room.plugin.music;

import android.text.TextUtils;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.download.DownloadInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.xunhuan.R;
import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.XiamiSDK;

import java.util.HashMap;

public class MusicSDKHelper {
    private static final String TAG = "RoomMusic_" + MusicSDKHelper.class.getSimpleName();
    /**
     * Created on first use by the synchronized accessors below, so every thread gets the same
     * instance.
     */
    static XiamiSDK mSDK;
    static MusicPlayer mPlayer;

	/**
	 * Synchronized so that two threads calling at once cannot both build a client.
	 */
	static synchronized XiamiSDK SDKInstance() {
		if (mSDK == null) {
            mSDK = new XiamiSDK(MakeFriendsApplication.instance().getApplicationContext(),
                    "YOUR_XIAMI_APP_KEY", "YOUR_XIAMI_APP_SECRET");
		}
		return mSDK;
	}

    static synchronized MusicPlayer PlayerInstance() {
        if (mPlayer == null) {
            mPlayer = new MusicPlayer();
        }
        return mPlayer;
    }

    /***
     * 获取虾米歌曲信息
     * @param songId 虾米乐库歌曲ID
     * @param quality 指定歌曲码率
     * @return 歌曲信息，失败返回 null
     */
    public static XiamiOnlineSong findSongByIdSync(long songId, XiamiOnlineSong.Quality quality) {
        // The quality is sent by its enum name, e.g. Quality.h is sent as "h".
        final HashMap params = new HashMap<String, Object>();
        params.put("song_id", songId);
        params.put("quality", quality.name());
        try {
            String result = SDKInstance().xiamiSDKRequest("song.detail", params);
            if (!TextUtils.isEmpty(result)) {
                // Parses in two stages: first the envelope, then, if it is valid, its data field
                // into the song type.
                XiamiApiResponse response = JsonPreference.toObject(result, XiamiApiResponse.class);
                if (XiamiSDKUtil.isResponseValid(response)) {
                    XiamiOnlineSong dto = JsonPreference.toObject(response.getData(), XiamiOnlineSong.class);
                    if (dto != null) {
                        return dto;
                    }
                } else {
                    MLog.error(TAG, "findSongByIdSync Response Invalid : %s", response.getMessage());
                }
            } else {
                MLog.error(TAG, "findSongByIdSync result isEmpty");
            }
        } catch (Exception e) {
            MLog.error(TAG, "findSongByIdSync for ID: %d + Exception: %s", songId, e.getMessage());
        }
        return null;
    }

    /**
     * 搜索歌曲
     * @param keyWord 搜索关键字
     * @param pageCount 每页返回的个数
     * @param page 当前返回的页值
     * @return 搜索结果，失败返回 null
     */
    public static XiamiSearchResult searchSongSync(String keyWord, int pageCount, int page) {
        // pageCount is sent as "limit" and page as "page", so the server controls the paging.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyWord);
        params.put("limit", pageCount);
        params.put("page", page);
        try {
            String result = SDKInstance().xiamiSDKRequest("search.songs", params);
            if (!TextUtils.isEmpty(result)) {
                XiamiApiResponse response = JsonPreference.toObject(result, XiamiApiResponse.class);
                if (XiamiSDKUtil.isResponseValid(response)) {
                    XiamiSearchResult dto = JsonPreference.toObject(response.getData(), XiamiSearchResult.class);
                    if (dto != null) {
                        return dto;
                    }
                } else {
                    MLog.error(TAG, "searchSongSync Response Invalid : %s", response.getMessage());
                }
            } else {
                MLog.error(TAG, "searchSongSync result isEmpty");
            }
        } catch (Exception e) {
            MLog.error(TAG, "searchSongSync  Exception: %s", e.getMessage());
        }
        return null;
    }

    public static boolean isPlaying() {
        // Creates the player if none exists yet, and then reports that it is not playing.
        return PlayerInstance().isPlaying();
    }

    public static void playMusic(final long songId) {
        // The lookup blocks, so it runs on the room IO thread with no delay.
        RoomModel.instance().postIoThread(new Runnable() {
            @Override
            public void run() {
                // Uses the low quality for playback; on success the song goes to the shared
                // player.
                XiamiOnlineSong dto = findSongByIdSync(songId, XiamiOnlineSong.Quality.l);
                if (dto != null) {
                    PlayerInstance().setSong(dto);
                } else {
                    MLog.error(TAG, "[playMusic], null song for ID: %d", songId);
                    // The failure toast is posted to the main handler because this code is running
                    // on the IO thread.
                    MakeFriendsApplication.instance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            MFToast.showError(MakeFriendsApplication.instance().getApplicationContext(),
                                    R.string.room_song_play_failure);
                        }
                    });
                }
            }
        }, 0l);
    }

    public static void pauseMusic() {
        // Pauses only when something is playing.
        if (PlayerInstance().isPlaying()) {
            PlayerInstance().pause();
        }
    }

    public static void setSDKPlayCompletionListener(MusicPlayer.OnCompletionListener onCompletionListener) {
        // Sets the listener on the single shared player; HistoryAdapter registers itself here when
        // a row starts playing.
        PlayerInstance().setOnCompletionListener(onCompletionListener);
    }

    /**
     * Gives one of three results on the IO thread: no song found, a song with an empty listen URL
     * (each with its own failure message), or success. The callback is optional and is called
     * directly on the IO thread.
     */
    public static void checkOnlineSong(final long songId, final MusicChannelCallbacks.CheckOnlineSongCallback callback) {
        MLog.info(TAG, "[checkOnlineSong], songId: %d",
                songId);

        RoomModel.instance().postIoThread(new Runnable() {
            @Override
            public void run() {
                XiamiOnlineSong xsong = findSongByIdSync(songId, XiamiOnlineSong.Quality.l);
                if (xsong == null) {
                    if (callback != null) {
                        callback.checkOnlineSongFail("歌曲已下架");
                    }
                    MLog.error(TAG, "[checkOnlineSong], null song for songId: %d", songId);
                } else if (FP.empty(xsong.getListenFile())) {
                    if (callback != null) {
                        callback.checkOnlineSongFail("歌曲未发布");
                    }
                    MLog.error(TAG, "[checkOnlineSong], empty song listen file");
                } else {
                    if (callback != null) {
                        // Builds the download entry from the decrypted listen URL and the song id,
                        // with the flag set to false.
                        DownloadInfo downloadInfo = new DownloadInfo(xsong.getListenFile(), xsong.song_id, false);
                        downloadInfo.songName = xsong.song_name;
                        callback.checkOnlineSongSuccess(downloadInfo);
                    }
                    MLog.info(TAG, "[checkOnlineSong] success, songId: %d, songName: %s",
                            xsong.song_id, xsong.song_name);
                }
            }
        }, 0l);
    }
}
