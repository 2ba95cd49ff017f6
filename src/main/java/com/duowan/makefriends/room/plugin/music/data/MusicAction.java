/*
 * Nothing here checks the range of action or whether song is present, so readers handle both.
 */
package com.duowan.makefriends.room.plugin.music.data;

import com.duowan.makefriends.room.plugin.music.SongInfo;

/**
 * What the room's music player does now, as the server tells the listeners: action 1 play,
 * 2 stop, 3 pause, 4 resume, with the song (none on stop).
 */
public class MusicAction {

    public int action;
    public SongInfo song;
}
