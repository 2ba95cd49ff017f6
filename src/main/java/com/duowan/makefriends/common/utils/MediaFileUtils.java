/*
 * Checks the text after a path's last dot against a fixed list of audio endings, ignoring case.
 */
package com.duowan.makefriends.common.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells the music files the room's player can play, by their ending.
 */
public class MediaFileUtils {

    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac");

    public static boolean isSupportedFile(String path) {
        int dot = path.lastIndexOf('.');
        // For example, a/Song.MP3 passes, while a name with no dot, or one ending in a dot, fails.
        return dot >= 0 && AUDIO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
