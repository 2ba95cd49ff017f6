/*
 * A plain data holder with public fields and no parsing of its own. Any field, seatInfos included,
 * may be null, and the list is read by index, one entry per seat.
 */
package com.duowan.makefriends.room.model;

import java.util.List;

/**
 * How the night-tease dialogs and the night seats look: background colour and pictures, title and
 * close icons, and per seat the entry effect (inOutParm, a json of the in/out banner).
 */
public class RoomNightTeaseSettings {

    public String bgColor;
    public String bgUrl;
    public String titleIcon;
    public String closeIcon;
    public List<NightTeaseSeatInfo> seatInfos;

    public static class NightTeaseSeatInfo {
        public String inOutParm;
    }
}
