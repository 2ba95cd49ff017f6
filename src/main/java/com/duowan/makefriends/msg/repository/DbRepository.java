/*
 * Creates per-user ORMLite tables and DAOs on one shared connection source. A subclass sets uid
 * first, then calls createTableDao once per entity class, so each user gets separate tables whose
 * names end in that uid.
 */
package com.duowan.makefriends.msg.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DbRepository {
    protected long uid;
    private final ConnectionSource connectionSource;

    public DbRepository(ConnectionSource connectionSource) {
        this.connectionSource = connectionSource;
    }

    protected void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Drops the previous DAO from DaoManager's cache before binding a new one, so after a uid
     * change no cached DAO still points at the old user's table. The table name comes from
     * buildTableName: ImMessage with uid 42 gives "ImMessage_42", and uid still 0 gives
     * "ImMessage_0".
     */
    protected <T, K> Dao<T, K> createTableDao(Dao<T, K> dao, Class<T> newClzz) throws SQLException {
        unregisterDao(dao);
        DatabaseTableConfig config = new DatabaseTableConfig<T>(newClzz, buildTableName(newClzz, uid), null);
        TableUtils.createTableIfNotExists(connectionSource, config);
        return DaoManager.createDao(connectionSource, config);
    }

    private String buildTableName(Class clzz, long uid) {
        return String.format("%s_%d", clzz.getSimpleName(), uid);
    }

    private void unregisterDao(Dao<?, ?> dao) {
        if (dao != null) {
            DaoManager.unregisterDao(connectionSource, dao);
        }
    }
}
