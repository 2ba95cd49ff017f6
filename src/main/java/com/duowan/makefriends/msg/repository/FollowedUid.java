/*
 * An ORMLite row whose only column is a followed user's uid, which is also its key, so each user
 * appears once.
 */
package com.duowan.makefriends.msg.repository;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user that the current user follows; the uid is the key.
 */
@DatabaseTable
public class FollowedUid {

    @DatabaseField(id = true)
    public long uid;

    public FollowedUid() {
    }
}
