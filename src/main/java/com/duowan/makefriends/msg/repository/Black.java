/*
 * OrmLite entity with one row per uid, because uid is the id field, storing a timestamp, an extra
 * string and a fake flag. DatabaseHelper drops this table when upgrading from a version below 2.
 */
package com.duowan.makefriends.msg.repository;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Black {

    @DatabaseField(id = true)
    private long uid;

    @DatabaseField
    private long timestamp;

    @DatabaseField
    private String extra;

    @DatabaseField
    private boolean fake;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }
}
