/*
 * ORMLite's SQLite helper, with the database name, cursor factory and version left to the caller.
 * Both creation and upgrade only make sure the account_info table exists.
 */
package com.duowan.makefriends.prelogin.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.prelogin.account.AccountInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The database of the recent accounts: one table of AccountInfo rows.
 */
public class AccountInfoDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public AccountInfoDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context, databaseName, cursorFactory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists lets onUpgrade reuse this method on a database that already has the
            // table. A SQLException is only logged, which leaves the database without the table.
            TableUtils.createTableIfNotExists(connectionSource, AccountInfo.class);
        } catch (SQLException e) {
            SLog.e("AccountInfoDatabaseHelper", "onCreate " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        SLog.info("AccountInfoDatabaseHelper", "oldVersion:%s,newVersion:%s", oldVersion, newVersion);
        // An upgrade keeps every row and alters no column. It only creates the table if it is
        // missing, so a field added to AccountInfo gets no column from here.
        onCreate(database, connectionSource);
    }
}
