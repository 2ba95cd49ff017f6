/*
 * Declares a song page that takes item clicks, long clicks, view clicks, volume changes, song-list
 * updates and play-state changes, and defines a left-click callback.
 */
package com.duowan.makefriends.room.plugin.music;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.widget.VolumeView;

public class RoomSongPage implements AdapterView.OnItemClickListener, RoomCallbacks.OnSongListUpdateListener, View.OnClickListener, AdapterView.OnItemLongClickListener, VolumeView.OnVolumeChangeListener, RoomCallbacks.OnSongPlayStateChangeListener, RoomCallbacks.VolumeChangedNotification {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public boolean isVolumeEnabled() {
        throw null;
    }
}
