/*
 * Plain field holder for one song search reply: the total, a more flag and the returned songs.
 */
package com.duowan.makefriends.room.plugin.music;

/**
 * 搜索歌曲的返回
 */

public class XiamiSearchResult {

    public int total;
    public boolean more;
    public XiamiOnlineSong[] songs;
}
