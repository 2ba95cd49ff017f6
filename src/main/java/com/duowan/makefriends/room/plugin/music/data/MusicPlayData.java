/*
 * Play-list row data: its row type and a field-by-field copy.
 */
package com.duowan.makefriends.room.plugin.music.data;

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseAdapterData;
import com.duowan.xunhuan.R;

/**
 * A local music file in the owner's play list; isExists turns false when its file is gone.
 */
public class MusicPlayData extends MusicBaseData implements BaseAdapterData {

    /**
     * Defaults to true, so a row counts as present until something clears it.
     */
    public boolean isExists = true;

    /** A row of the play list (MusicPlayHolder). */
    @Override
    public int getItemViewType() {
        return R.layout.item_music_play;
    }

    /**
     * Builds a new object with the same values, so the copy's isSelect, isAdd and isExists can
     * change without touching the source; the strings are shared, being immutable.
     */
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
        // Goes through setSize so the copy's musicSize is recomputed from the byte count rather
        // than copied as text.
        copy.setSize(data.getSize());
        return copy;
    }
}
