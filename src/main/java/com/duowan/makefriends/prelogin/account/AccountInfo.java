/*
 * ORMLite maps these public fields to columns of account_info. uid is the id column, so the table
 * holds at most one row per uid.
 */
package com.duowan.makefriends.prelogin.account;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One account that logged in on this device, as the recent-account list keeps it: one row per
 * uid, ordered by the time it was last saved.
 */
@DatabaseTable(tableName = "account_info")
public class AccountInfo {

    /**
     * Primary key; the login code in PreLoginModel saves a row only for a non-zero uid.
     */
    @DatabaseField(id = true)
    public long uid;

    /** The name typed at login; empty for a third-party login, which is known by its source. */
    @DatabaseField
    public String account;

    @DatabaseField
    public int source;

    @DatabaseField
    public long createtime;

    /**
     * False for both null and empty.
     */
    public boolean hasAccount() {
        return account != null && !account.isEmpty();
    }
}
