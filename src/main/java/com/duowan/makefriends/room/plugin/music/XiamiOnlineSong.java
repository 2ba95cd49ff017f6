/*
 * Holds one song's details, filled from the SDK's JSON data payload by field name, so these field
 * names must match the payload keys. The listen URL is stored encrypted and is decrypted only when
 * it is read.
 */
package com.duowan.makefriends.room.plugin.music;

import com.selvanix.sdk.entities.IFBaseSong;
import com.selvanix.sdk.utils.Encryptor;

public class XiamiOnlineSong implements IFBaseSong {
    public long song_id;
    public String song_name;
    public int encodeRate;
    public int length;
    public long artist_id;//    - 歌手ID
    public String artist_name;//    - 歌手名称
    public long album_id;//    - 所属专辑ID
    public String lyric;//    - 歌曲歌词地址
    public String album_name;//    - 所属专辑
    public String album_logo;//    - 所属专辑封面图片
    public String artist_logo;//    - 艺人图片
    public int track;//    - 所属专辑的集数
    public int cd_serial;
    public String listen_file = null;
    public String singers;


    /**
     * Bit-rate choice sent by name as the "quality" parameter; playback and checks use l, and
     * history lookups use h.
     */
    public enum Quality {
        l,
        m,
        h
    }

    @Override
    public String getListenFile() {
        return Encryptor.decryptUrl(listen_file);
    }
}
