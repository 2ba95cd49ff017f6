/*
 * Stores AccountInfo rows through an ORMLite DAO from AccountInfoDatabaseHelper, opened under the
 * name "user_account" at version 3. Every method first checks dao, which stays null if getDao
 * failed; reads then return null and writes do nothing. Errors are logged and not rethrown, so a
 * failed query also returns null.
 */
package com.duowan.makefriends.prelogin.account;

import android.content.Context;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.prelogin.account.db.AccountInfoDatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DBAccountCache implements IAccountCache {

    private static final String TAG = "DBAccountCache";
    private static final String TABLE_NAME = "user_account";

    /**
     * AccountInfo rows are keyed by a Long id; save looks rows up by uid.
     */
    private Dao<AccountInfo, Long> dao;

    public DBAccountCache(Context context) {
        AccountInfoDatabaseHelper accountInfoDatabaseHelper = new AccountInfoDatabaseHelper(context, TABLE_NAME, null, 3);
        try {
            dao = accountInfoDatabaseHelper.getDao(AccountInfo.class);
        } catch (Exception e) {
            SLog.e(TAG, "getDao error: " + e);
        }
    }

    @Override
    public List<AccountInfo> getAccounts() {
        List<AccountInfo> list = null;
        if (dao != null) {
            try {
                list = dao.queryForAll();
            } catch (Exception e) {
                SLog.e(TAG, "queryForAll error: " + e);
            }
        }
        return list;
    }

    @Override
    public List<AccountInfo> getAccountsWithLimitByTimeDescent(int topN) {
        List<AccountInfo> list = null;
        if (dao != null) {
            try {
                // orderBy with false sorts createtime descending; for example, saves at times 100
                // and 200 return the 200 row first, and limit keeps only topN rows. Only
                // SQLException is caught here.
                list = dao.queryBuilder().orderBy("createtime", false).limit(Long.valueOf(topN)).query();
            } catch (SQLException e) {
                SLog.error(TAG, "->getAccountsWithLimitByTimeDescent " + e);
            }
        }
        return list;
    }


    @Override
    public void save(final AccountInfo accountInfo) {
        if (dao != null) {
            try {
                // Stamped before the batch so the re-created row sorts as the newest.
                accountInfo.createtime = System.currentTimeMillis();
                // The delete and create run together in callBatchTasks; replacing by uid keeps one
                // row per uid.
                dao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        AccountInfo info = dao.queryForId(accountInfo.uid);
                        if(info != null) {
                            dao.delete(info);
                        }
                        dao.create(accountInfo);
                        return null;
                    }
                });
            } catch (Exception e) {
                SLog.e(TAG, "save error: " + e);
            }
        }
    }

    @Override
    public void delete(final AccountInfo accountInfo) {
        if (dao != null) {
            try {
                dao.delete(accountInfo);
            } catch (Exception e) {
                SLog.e(TAG, "delete error: " + e);
            }
        }
    }
}
