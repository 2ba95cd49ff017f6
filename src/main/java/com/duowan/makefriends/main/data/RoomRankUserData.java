/*
 * Holds one rank list of RankUser entries together with its type and a position value.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

public class RoomRankUserData {

    public List<RankUser> roomUsers = new ArrayList<>();

    public int type;

    public int position;

    /**
     * Named values for type.
     */
    public static final int CHARM_RANK = 0;
    public static final int NEW_RANK = 1;

    public static final int CHARM_POSITION = 21;
    public static final int NEW_POSITION = 11;
}
