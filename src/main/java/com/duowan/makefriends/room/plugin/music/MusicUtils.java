/*
 * Null-safe musicId checks on music entries: two entries are the same only when both ids are
 * non-null, non-empty and equal.
 */
package com.duowan.makefriends.room.plugin.music;

import com.duowan.makefriends.room.plugin.music.data.MusicBaseData;

public class MusicUtils {
    public static boolean isEmptyMusic(MusicBaseData data) {
        return data == null || data.musicId == null || "".equals(data.musicId);
    }

    public static boolean isSameMusic(MusicBaseData first, MusicBaseData second) {
        return !isEmptyMusic(first) && !isEmptyMusic(second) && first.musicId.equals(second.musicId);
    }
}
