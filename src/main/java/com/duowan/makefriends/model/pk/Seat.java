/*
 * Holds one gift target: the user id, the seat number and the role that decides how getSeatName
 * labels it. Callers set the fields, then ask for the label, passing a Context to reach the string
 * resources.
 */
package com.duowan.makefriends.model.pk;

import android.content.Context;

import com.duowan.xunhuan.R;

/**
 * A seat of a room that a gift can go to: its user, its number (0 the owner, 1-8 the mic seats, 9
 * the compere; a team's own number in a PK room) and, in a PK room, the side it is on.
 */
public class Seat {

    /**
     * RED and BLUE mark the two PK teams. NORMAL covers the plain mic seats and also, with number
     * 0, the owner's seat.
     */
    public enum SeatRole {
        NORMAL, HOST, COMPERE, RED, BLUE
    }

    private long uid;
    private int seat;
    /**
     * Defaults to NORMAL, so a seat whose role is never set is labelled by its number alone.
     */
    private SeatRole seatRole = SeatRole.NORMAL;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public SeatRole getSeatRole() {
        return seatRole;
    }

    public void setSeatRole(SeatRole seatRole) {
        this.seatRole = seatRole;
    }

    /** The seat as the gift panel names it: "房主", "主持", "红队1号", "3号麦" ... */
    public String getSeatName(Context context) {
        switch (seatRole) {
            case HOST:
                return context.getString(R.string.gift_seat_host);
            case COMPERE:
                return context.getString(R.string.gift_seat_compere);
            case RED:
                // The seat number fills the label's placeholder, so RED with seat 1 yields the
                // red-team label formatted with 1.
                return context.getString(R.string.gift_seat_red, seat);
            case BLUE:
                return context.getString(R.string.gift_seat_blue, seat);
            default:
                // A NORMAL seat numbered 0 gets the same host label as HOST; a NORMAL seat 3 gets
                // the normal label formatted with 3.
                return seat == 0 ? context.getString(R.string.gift_seat_host) : context.getString(R.string.gift_seat_normal, seat);
        }
    }
}
