/*
 * Shared fields of a local music row; size is private so that setSize keeps the shown musicSize in
 * step with it, while every other field is written directly.
 */
package com.duowan.makefriends.room.plugin.music.data;

import java.util.Locale;

/**
 * A local music file: its id (the md5 of its path), name, singer, path, and its size in bytes
 * (musicSize shows it, e.g. "3.5M").
 */
public class MusicBaseData {

    public String musicId;
    public String musicName;
    public String musicSinger;
    public String path;
    public String fileName;
    public String musicSize;
    public boolean isSelect;
    public boolean isAdd;

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        // Bytes to MiB with one decimal and a dot from Locale.US: 3670016 bytes gives 3670016 /
        // 1024 / 1024 = 3.5, shown as "3.5M".
        musicSize = String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }
}
