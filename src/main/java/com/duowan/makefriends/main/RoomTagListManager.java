/*
 * Wraps the room tab list query sent through SmallRoomModel. The private constructor means
 * instances can only be created from inside this class.
 */
package com.duowan.makefriends.main;

import com.duowan.makefriends.main.util.NetworkVLResHandler;

import java.util.List;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

public class RoomTagListManager {

    private RoomTagListManager() {}

    public void sendQueryRoomTabList(final NetworkVLResHandler vlResHandler) {

        SmallRoomModel.sendQueryRoomTabList(new SmallRoomModelCallback.SendQueryRoomTabListCallback() {
            @Override
            public void sendQueryRoomTabList(Types.TRoomResultType result, List<Types.SRoomTabInfo> listRoomtab) {
            }
        });
    }
}
