/*
 * OrmLite SQLite open helper whose database name and version come from the caller; the shorter
 * constructor passes a null cursor factory.
 */
package com.duowan.makefriends.msg.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.makefriends.framework.slog.SLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        this(context, databaseName, null, databaseVersion);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context, databaseName, cursorFactory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    /**
     * Only upgrades that start below version 2 drop the Friend and Black tables; the true flag
     * tells OrmLite to ignore errors such as a missing table. If an SQLException still occurs it
     * is logged and the upgrade goes on.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        SLog.info("DatabaseHelper", "oldVersion:%s,newVersion:%s", oldVersion, newVersion);
        if (oldVersion < 2) {
            try {
                TableUtils.dropTable(connectionSource, Friend.class, true);
                TableUtils.dropTable(connectionSource, Black.class, true);
            } catch (SQLException e) {
                SLog.e("DatabaseHelper", " onUpgrade " + e);
            }
        }

        // Runs on every upgrade path, but onCreate has an empty body here, so this step adds no
        // tables.
        onCreate(database, connectionSource);
    }
}
