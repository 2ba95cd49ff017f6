package com.duowan.makefriends.room.plugin.music.data;

/**
 * A local music file found by the scan, which may be selected to join the play list.
 */
public class MusicAddData extends MusicBaseData {
}
