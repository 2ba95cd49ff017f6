/*
 * An ORMLite row type. The annotations map each private field to a column, and ownerUid is the id
 * column, so the table holds at most one row per owner, and finding a room by its owner is a
 * lookup by id. The getters and setters are plain accessors.
 */
package com.duowan.makefriends.room.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A room the user follows, stored in the relation store under its owner's uid.
 */
@DatabaseTable
public class RoomInfo {

    @DatabaseField(id = true)
    private long ownerUid;

    @DatabaseField
    private long id;

    @DatabaseField
    private long sid;

    @DatabaseField
    private long ssid;

    @DatabaseField
    private String roomName;

    @DatabaseField
    private boolean locked;

    /**
     * ORMLite creates each row object through this no-argument constructor and then fills its
     * fields, so the constructor has to stay.
     */
    public RoomInfo() {
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
