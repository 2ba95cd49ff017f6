/*
 * Pairs a native seat record with side data the caller works out: team role, number within the
 * team and the admin flag. The record and the flag are fixed at construction, while seatRole and
 * teamCode stay public and writable.
 */
package com.duowan.makefriends.model.pk;

import nativemap.java.Types;

/**
 * A mic seat of a PK room with the side it is on: the team (red or blue, NORMAL outside both) and
 * its number within the team (1 first), and whether the user on it manages the room (the compere).
 */
public class SeatInfoWrapper {

    /**
     * Starts as NORMAL, but the only constructor always overwrites it with the caller's role.
     */
    public Seat.SeatRole seatRole = Seat.SeatRole.NORMAL;
    public int teamCode;
    private final Types.SRoomSeatInfo info;
    private final boolean admin;

    public SeatInfoWrapper(Types.SRoomSeatInfo info, Seat.SeatRole seatRole, int teamCode, boolean admin) {
        this.info = info;
        this.seatRole = seatRole;
        this.teamCode = teamCode;
        this.admin = admin;
    }

    public Types.SRoomSeatInfo getInfo() {
        return info;
    }

    public boolean isAdmin() {
        return admin;
    }
}
