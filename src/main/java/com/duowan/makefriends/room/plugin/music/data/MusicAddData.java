/*
 * Adds to the shared local-file fields only its row type, so the list adapter picks the holder
 * registered under the same layout id.
 */
package com.duowan.makefriends.room.plugin.music.data;

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseAdapterData;
import com.duowan.xunhuan.R;

/**
 * A local music file found by the scan, which may be selected to join the play list.
 */
public class MusicAddData extends MusicBaseData implements BaseAdapterData {

    /** A row of the add-music list (MusicAddHolder). */
    @Override
    public int getItemViewType() {
        // Must equal MusicAddHolder.VIEW_TYPE, the key MusicAddActivity registers that holder
        // under.
        return R.layout.item_music_add;
    }
}
