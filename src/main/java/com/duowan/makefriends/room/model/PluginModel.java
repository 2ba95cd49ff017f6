/*
 * Keeps the room plugins' shared night-tease settings in the single instance from the model
 * registry, and looks up one seat's look by index.
 */
package com.duowan.makefriends.room.model;

import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;

/**
 * What the room's plugins share: the night-tease look (null until the server sends one: the
 * dialogs then keep their own look).
 */
public class PluginModel extends VLModel {

    private RoomNightTeaseSettings nightTeaseSettings;

    public static PluginModel getInstance() {
        return VLApplication.instance().getModel(PluginModel.class);
    }

    public RoomNightTeaseSettings getNightTeaseSettings() {
        return nightTeaseSettings;
    }

    /** The look of night seat index (0 based), or null. */
    public RoomNightTeaseSettings.NightTeaseSeatInfo getNightTeaseSeatInfo(int index) {
        // Every way the seat list can fail to hold the index gives null: no settings, no list, or
        // an index outside the list. With three seats, index 3 or -1 gives null and index 2 gives
        // the last seat.
        if (nightTeaseSettings == null || nightTeaseSettings.seatInfos == null
                || index < 0 || index >= nightTeaseSettings.seatInfos.size()) {
            return null;
        }
        return nightTeaseSettings.seatInfos.get(index);
    }
}
