/*
 * Plain holder of one song's fields. Each public field is also reached through a getter and setter
 * pair whose names differ from the field (getSongID reads id, getSongName reads name), and nothing
 * is checked, so any field may be null or zero.
 */
package com.duowan.makefriends.room.plugin.music;

/**
 * A song of a room's play list: its id in the music library, name, singer, album and cover.
 */
public class SongInfo {

    /**
     * The same storage as getSongID and setSongID, so direct writes and setter writes are
     * interchangeable.
     */
    public long id;
    public String name;
    public String singer;
    public String album;
    public String picUrl;

    public long getSongID() {
        return id;
    }

    public void setSongID(long id) {
        this.id = id;
    }

    public String getSongName() {
        return name;
    }

    public void setSongName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
