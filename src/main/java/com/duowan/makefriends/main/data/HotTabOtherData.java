/*
 * Unlike the web API payloads it does not extend Data, so it has no code or message of its own.
 */
package com.duowan.makefriends.main.data;

import com.duowan.makefriends.common.provider.home.data.HotRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the hot tab shows beside its rooms: the rooms of the last three hours.
 */
public class HotTabOtherData {

    public List<HotRoomInfo> threeHourRooms = new ArrayList<>();
}
