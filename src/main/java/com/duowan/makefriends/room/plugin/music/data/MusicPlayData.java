package com.duowan.makefriends.room.plugin.music.data;

/**
 * A local music file in the owner's play list; isExists turns false when its file is gone.
 */
public class MusicPlayData extends MusicBaseData {

    public boolean isExists = true;

    public static MusicPlayData generateCopy(MusicPlayData data) {
        MusicPlayData copy = new MusicPlayData();
        copy.musicId = data.musicId;
        copy.musicName = data.musicName;
        copy.musicSinger = data.musicSinger;
        copy.path = data.path;
        copy.fileName = data.fileName;
        copy.isSelect = data.isSelect;
        copy.isAdd = data.isAdd;
        copy.isExists = data.isExists;
        copy.setSize(data.getSize());
        return copy;
    }
}
