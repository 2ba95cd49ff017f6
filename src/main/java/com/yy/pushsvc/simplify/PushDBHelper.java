/*
 * Stores a push service's local state in one SQLite file, the current schema being version 3. It
 * keeps four tables: a single-row device record (token, device id, mac); a rolling list of the 500
 * most recent received message ids, used to detect duplicates; a string key/value table; and a
 * queue of report records. Every caller shares one instance obtained through getInstance. Each
 * method opens the database through SQLiteOpenHelper and catches SQLite errors, logging them and
 * returning false, null or an empty result. Report rows are added by recordReportStatistics, read
 * in batches of up to ten by getUnReportedStatistics, and removed by clearReportStatistics; those
 * three methods share the instance lock.
 */
package com.yy.pushsvc.simplify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The private constructor forces all access through getInstance, so every caller shares one helper
 * and the database it caches.
 */
public class PushDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "PushDBHelper";
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built helper.
     */
    private static volatile PushDBHelper mInstance = null;

    private static String mDBName = "com.yy.shortpushsvc.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to decide between
     * onCreate and onUpgrade. Raising it to N+1 requires a public method onUpgradeNtoN+1 taking a
     * SQLiteDatabase and returning boolean; otherwise the reflective lookup fails and the database
     * is rebuilt.
     */
    private static int mDBVer = 3;

    private static final String PUSH_INFO_TABLE_NAME = "push_info";
    private static final String TOKEN_COL_NAME = "token";
    private static final String DEVICE_ID_COL_NAME = "deviceid";
	private static final String MAC_COL_NAME = "mac";

    private static final String MSG_INFO_TABLE_NAME = "recv_msg";
    private static final String MSG_ID_COL_NAME = "msg_id";
    private static final String MSG_ACCOUNT_COL_NAME = "account";
    private static final String MSG_TOKEN_TYPE_COL_NAME = "tokentype";
    private static final String MSG_TOKEN_COL_NAME = "token";

    private static final String STR_2_STR_TABLE_NAME = "str_2_str_table";
    private static final String STR_KEY_STR_COL_NAME = "key_str";
    private static final String STR_VAL_STR_COL_NAME = "val_str";

    /**
     * The report queue table. Its stat column is declared varchar, so integer states are stored as
     * text, and SQLite converts numeric literals to text when comparing against that column.
     */
    private static final String REPORT_RECV_MSG_BY_HTTP = "report_recv_msg_by_http";
    private static final String REPORT_MSG_TYPE_COL_NAME = "type";
    private static final String REPORT_MSG_ID_COL_NAME = "msgid";
    private static final String REPORT_MSG_PUSH_ID_COL_NAME = "pushid";
    private static final String REPORT_MSG_STAT_COL_NAME = "stat";
    private static final String REPORT_MSG_THIRD_TOKEN_COL_NAME = "thirdToken";


    /**
     * Holds the values of one recv_msg row. saveRecvMsg reads every field, so an instance passed
     * there must not be null.
     */
    public static class PushRecvMsg {
        public long msg_id;
        public String account;
        public String tokentype;
        public String token;

        public PushRecvMsg(long msg_id, String account, String tokentype,
                           String token) {
            this.msg_id = msg_id;
            this.account = account;
            this.tokentype = tokentype;
            this.token = token;
        }
    }

    /**
     * Holds the single push_info row. The no-argument constructor leaves the id and mac null, so a
     * fresh instance fails isValid until both are set.
     */
    public static class PushDeviceInfo {
        public PushDeviceInfo() {
            this.mToken = "";
            this.mDeviceID = null;
            this.mMac = null;
        }

        public PushDeviceInfo(String token, byte[] devid, byte[] mac) {
            this.mToken = token;
            this.mDeviceID = devid;
            this.mMac = mac;
        }

        /**
         * True only when the token is neither null nor empty and both byte arrays are present.
         */
        public boolean isValid() {
            return (!StringUtil.isNullOrEmpty(mToken) &&
                    null != mDeviceID && null != mMac);
        }

        public String mToken;
        public byte[] mDeviceID;
		public byte[] mMac;
    }

    /**
     * The defaults are an appID of -1, empty strings and zero-length byte arrays, so no field
     * starts out null.
     */
    public static class PushAccountInfo {
        public PushAccountInfo() {
            mAppID = -1;
            mAccount = "";
            mTicket = "".getBytes();
            mMulti = false;
            mAppver = "";
            mSysToken = "".getBytes();
            mThirdToken = "".getBytes();
        }

        public int mAppID;
        public String mAccount;
        public byte[] mTicket;
        public boolean mMulti;
        public String mAppver;
        public byte[] mSysToken;
        public byte[] mThirdToken;
    }

    /**
     * Lazily creates the singleton under the class lock, checking a second time inside the lock so
     * that two racing threads cannot both construct it. Only the Context from the first call is
     * used; later arguments are ignored.
     */
    public static PushDBHelper getInstance(Context ctx) {
        if (null == mInstance) {
            synchronized (PushDBHelper.class) {
                if (null == mInstance) {
                    mInstance = new PushDBHelper(ctx);
                }
            }
        }
        return mInstance;
    }

    private PushDBHelper(Context ctx) {
        super(ctx, mDBName, null, mDBVer);
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name, bound as a parameter. A
     * null name, a zero count or any exception yields false.
     */
    public boolean isTableExist(SQLiteDatabase db, String table) {
        if (table == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            table = table.trim();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{table});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            PushLog.inst().log("PushDBHelper.isTableExist... error"
                    + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /*
	 0       not empty
	 1       empty
	 -1      error
	*/
    private int isTableEmpty(final String tableName) {
        // Never returns a negative count as "not empty": a positive count maps to 0, zero maps to
        // 1, and every failure path keeps the -1 default.
        int ret = -1;  // default to error
        if (null != tableName) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getWritableDatabase();
                if (db == null)
                    return ret;

                // tableName is spliced directly into the SQL text, so it must be a plain table
                // name.
                cursor = db.rawQuery("SELECT count(*) FROM " + tableName,
                        null);
                if (null != cursor && cursor.moveToNext()) {
                    // SQLite names an unaliased count(*) result column with the literal text
                    // count(*), which is why the lookup is by this string.
                    String countStr = "count(*)";
                    int index = cursor.getColumnIndex(countStr);
                    if (index != -1) {
                        int count = cursor.getInt(index);
                        if (0 != count) {
                            // Example: a count of 7 gives 0 (not empty). The count > 0 test sends
                            // any other non-zero value to -1.
                            ret = count > 0 ? 0 : -1;
                        } else // is empty
                            ret = 1;
                    } else {
                        PushLog.inst().log(
                                "PushDBHelper.isTableEmpty invalid index="
                                        + index);
                    }

                } else {
                    // is empty
                    PushLog.inst().log(
                            "PushDBHelper.isTableEmpty is empty");
                    // A cursor with no row is treated as an empty table rather than as an error.
                    ret = 1;
                }
            } catch (SQLException e) {
                PushLog
                        .inst()
                        .log("PushDBHelper.isTableEmpty can not open db for writeable: "
                                + e.toString());
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return ret;
    }

    /**
     * Used by onUpgrade as a fallback. It drops whichever of the four tables exist and recreates
     * them, so all stored data is lost, but the file ends up on the current schema.
     */
    private void rebuildDB(SQLiteDatabase db) {
        PushLog.inst().log("PushDBHelper.rebuildDB");
        if (isTableExist(db, PUSH_INFO_TABLE_NAME))
            db.execSQL("drop table " + PUSH_INFO_TABLE_NAME + ";");
        if (isTableExist(db, MSG_INFO_TABLE_NAME))
            db.execSQL("drop table " + MSG_INFO_TABLE_NAME + ";");
        if (isTableExist(db, STR_2_STR_TABLE_NAME))
            db.execSQL("drop table " + STR_2_STR_TABLE_NAME + ";");
        if (isTableExist(db, REPORT_RECV_MSG_BY_HTTP)) {
            db.execSQL("drop table  " + REPORT_RECV_MSG_BY_HTTP + ";");
        }

        // These four CREATE statements must stay identical to those in onCreate, or a rebuilt
        // database would differ from a freshly created one. A "long" column type has NUMERIC
        // affinity in SQLite, so ids are still stored as integers.
        db.execSQL("create table " + PUSH_INFO_TABLE_NAME
                + "(" + TOKEN_COL_NAME + " varchar(256), "
                + DEVICE_ID_COL_NAME + " varchar(64), "
                + MAC_COL_NAME + " varchar(64)"
                + ");");

        db.execSQL("create table " + MSG_INFO_TABLE_NAME
                + "(id integer primary key autoincrement, "
                + MSG_ID_COL_NAME + " long, "
                + MSG_ACCOUNT_COL_NAME + " varchar(64),"
                + MSG_TOKEN_TYPE_COL_NAME + " varchar(64), "
                + MSG_TOKEN_COL_NAME + " varchar(256)"
                + ");");

        db.execSQL("create table " + STR_2_STR_TABLE_NAME
                + "(id integer primary key autoincrement, "
                + STR_KEY_STR_COL_NAME + " varchar(128), "
                + STR_VAL_STR_COL_NAME + " varchar(256)"
                + ");");

        db.execSQL("create table " + REPORT_RECV_MSG_BY_HTTP
                + "(id integer primary key autoincrement, "
                + REPORT_MSG_TYPE_COL_NAME + " varchar(64), "
                + REPORT_MSG_ID_COL_NAME + " long, "
                + REPORT_MSG_PUSH_ID_COL_NAME + " long, "
                + REPORT_MSG_STAT_COL_NAME + " varchar(64), "
                + REPORT_MSG_THIRD_TOKEN_COL_NAME + " varchar(256)"
                + ");");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        PushLog.inst().log("PushDBHelper.onCreate ver=" + mDBVer);

        // SQLiteOpenHelper calls this only when the file has no schema yet; it creates the full
        // version-3 layout directly, without running any upgrade steps. A failure is logged and
        // not rethrown.
        try {
            db.execSQL("create table " + PUSH_INFO_TABLE_NAME
                    + "(" + TOKEN_COL_NAME + " varchar(256), "
                    + DEVICE_ID_COL_NAME + " varchar(64), "
                    + MAC_COL_NAME + " varchar(64)"
                    + ");");

            db.execSQL("create table " + MSG_INFO_TABLE_NAME
                    + "(id integer primary key autoincrement, "
                    + MSG_ID_COL_NAME + " long, "
                    + MSG_ACCOUNT_COL_NAME + " varchar(64),"
                    + MSG_TOKEN_TYPE_COL_NAME + " varchar(64), "
                    + MSG_TOKEN_COL_NAME + " varchar(256)"
                    + ");");

            db.execSQL("create table " + STR_2_STR_TABLE_NAME
                    + "(id integer primary key autoincrement, "
                    + STR_KEY_STR_COL_NAME + " varchar(128), "
                    + STR_VAL_STR_COL_NAME + " varchar(256)"
                    + ");");

            db.execSQL("create table " + REPORT_RECV_MSG_BY_HTTP
                    + "(id integer primary key autoincrement, "
                    + REPORT_MSG_TYPE_COL_NAME + " varchar(64), "
                    + REPORT_MSG_ID_COL_NAME + " long, "
                    + REPORT_MSG_PUSH_ID_COL_NAME + " long, "
                    + REPORT_MSG_STAT_COL_NAME + " varchar(64), "
                    + REPORT_MSG_THIRD_TOKEN_COL_NAME + " varchar(256)"
                    + ");");
        } catch (SQLException e) {
            PushLog.inst().log(
                    "PushDBHelper.onCreate can not create db error: " + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PushLog.inst().log("PushDBHelper.onUpgrade oldVer=" + oldVersion
                + ", newVer=" + newVersion);
        // Steps one version at a time. Example: going from 1 to 3 invokes onUpgrade1to2 and then
        // onUpgrade2to3. getMethod finds only public methods, which is why the step methods are
        // public.
        int ver = oldVersion;
        // each step calls the public method onUpgrade<N>to<N+1> by reflection
        while (ver < newVersion) {
            String upgradeMethodName = "onUpgrade" + ver + "to" + (ver+1);
            try {
                Method method = this.getClass().getMethod(upgradeMethodName,
                            new Class[]{SQLiteDatabase.class});
                boolean result = (Boolean) method.invoke(this, new Object[]{db});
                if (result) {
                    ver++;
                } else {
                    // A step that reports failure abandons the remaining steps and recreates every
                    // table at the current schema.
                    rebuildDB(db);
                    break;
                }
            } catch (Exception e) {
                PushLog.inst().log("PushDBHelper.onUpgrade oldVer=" + oldVersion
                        + ", newVer=" + newVersion + "err="+e.toString());
                // Any exception lands here, including a missing step method or one that throws.
                // The database is rebuilt rather than left half-migrated.
                rebuildDB(db);
                break;
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding stops SQLiteOpenHelper's default, which throws on a version decrease. This
        // override only logs, so the existing tables and data remain untouched when an older build
        // opens a newer file.
        try {
            PushLog.inst().log("PushDBHelper.onDowngrade oldVer=" + oldVersion
                    + ", newVer=" + newVersion);
        } catch (SQLException e) {
            PushLog.inst().log(
                    "can not drop db, error=" + e.toString());
        }
    }

    //---=======================db migration=================---//
    public boolean onUpgrade1to2(SQLiteDatabase db) {
        PushLog.inst().log("PushDBHelper.onUpgrade1to2");
        try {
            // Adds the report table without the thirdToken column; onUpgrade2to3 adds that column
            // next, so a chained 1-to-3 upgrade ends with the same columns that onCreate builds.
            // "if not exists" lets the step succeed when the table is already present.
            db.execSQL("create table if not exists " + REPORT_RECV_MSG_BY_HTTP
            + "(id integer primary key autoincrement, "
                    + REPORT_MSG_TYPE_COL_NAME + " varchar(64), "
                    + REPORT_MSG_ID_COL_NAME + " long, "
                    + REPORT_MSG_PUSH_ID_COL_NAME + " long, "
                    + REPORT_MSG_STAT_COL_NAME + " varchar(64)"
            + ");");
        } catch (SQLException e) {
            PushLog.inst().log(
                    "PushDBHelper.onUpgrade1to2 can not alert db " + e.toString());
            return false;
        }
        return true;
    }

    //---=======================db migration=================---//
    public boolean onUpgrade2to3(SQLiteDatabase db) {
        PushLog.inst().log("PushDBHelper.onUpgrade2to3");
        try {
            // Fails (returns false, triggering a rebuild in onUpgrade) if the column already
            // exists or the table is missing.
            db.execSQL("alter table " + REPORT_RECV_MSG_BY_HTTP + " add "
                    + REPORT_MSG_THIRD_TOKEN_COL_NAME + " varchar(256);");
        } catch (SQLException e) {
            PushLog.inst().log(
                    "PushDBHelper.onUpgrade2to3 can not alert db " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Reads the first row of push_info. It returns null when the database cannot be opened, the
     * table has no row, or a SQLException occurs, and returns a filled PushDeviceInfo otherwise.
     */
    public PushDeviceInfo getPushDeviceInfo() {
        PushDeviceInfo info = new PushDeviceInfo();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean isError = false;
        try {
            db = getReadableDatabase();
            if (null != db) {
                cursor = db.query(PUSH_INFO_TABLE_NAME, null, null, null, null,
                        null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    info.mToken = cursor.getString(cursor
                            .getColumnIndex(TOKEN_COL_NAME));
                    int idx = -1;
                    idx = cursor.getColumnIndex(DEVICE_ID_COL_NAME);
                    // The id and mac are read as blobs because savePushDeviceInfo writes them as
                    // byte arrays; SQLite keeps the blob despite the varchar column type.
                    if (idx != -1)
                        info.mDeviceID = cursor.getBlob(idx);
                    else {
                        info.mDeviceID = null;
                        PushLog.inst().log(
                                "PushDBHelper.getPushDeviceInfo invalid deviceid col="
                                        + idx);
                    }
					
					idx = cursor.getColumnIndex(MAC_COL_NAME);
					if (idx != -1)
						info.mMac = cursor.getBlob(idx);
					else {
						info.mMac = null;
                        PushLog.inst().log(
                                "PushDBHelper.getPushDeviceInfo invalid mac col="
                                        + idx);
					}
                } else {
                    // An empty table counts as an error, so callers get null rather than a
                    // default-filled object.
                    isError = true;
                }
            } else {
                isError = true;
            }
        } catch (SQLException e) {
            isError = true;
            PushLog
                    .inst()
                    .log("PushDBHelper.getPushDeviceInfo can not open db for readable: "
                            + e.toString());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        // Discards any partially filled object, so callers see either complete data or null.
        if (isError) {
            info = null;
        }

        return info;
    }

    public void removePushDeviceInfo() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (null != db) {
                db.delete(PUSH_INFO_TABLE_NAME, null, null);
            }
        } catch (SQLiteException e) {
            PushLog
                    .inst()
                    .log("PushDBHelper.removePushDeviceInfo can not open db for writeable: "
                            + e.toString());
        }
    }

    /**
     * Replaces the stored device record, keeping push_info to at most one row. Returns true when
     * the new row was inserted, and also when nothing was to be inserted.
     */
    public boolean savePushDeviceInfo(PushDeviceInfo info) {
        boolean ret = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (null != db) {
                // Clearing first keeps the at-most-one-row rule, so getPushDeviceInfo's
                // moveToFirst always sees the latest record.
                db.delete(PUSH_INFO_TABLE_NAME, null, null);
                if (null != info && null != info.mToken
                        && null != info.mDeviceID && null != info.mMac) {
                    ContentValues vals = new ContentValues();
                    vals.put(TOKEN_COL_NAME, info.mToken);
                    vals.put(DEVICE_ID_COL_NAME, info.mDeviceID);
					vals.put(MAC_COL_NAME, info.mMac);
                    if (db.insert(PUSH_INFO_TABLE_NAME, null, vals) < 0) {
                        PushLog
                                .inst()
                                .log("PushDBHelper.savePushDeviceInfo failed on saving to db");
                    } else {
                        PushLog
                                .inst()
                                .log("PushDBHelper.savePushDeviceInfo successfully save to db");
                        ret = true;
                    }
                } else {
                    // A null info or any null field leaves the table empty yet still reports
                    // success, so passing null acts as a clear. After that, getPushDeviceInfo
                    // returns null.
                    ret = true;
                }
            }
        } catch (SQLiteException e) {
            PushLog
                    .inst()
                    .log("PushDBHelper.savePushDeviceInfo can not open db for writeable: "
                            + e.toString());
        }

        return ret;
    }

	/**
	 * Appends a received message id and then trims recv_msg. Returns true only when the insert
	 * succeeded.
	 */
	public boolean saveRecvMsg(PushRecvMsg msg) {
        boolean ret = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (null != db) {
                ContentValues vals = new ContentValues();
                vals.put(MSG_ID_COL_NAME, msg.msg_id);
                vals.put(MSG_ACCOUNT_COL_NAME, msg.account);
                vals.put(MSG_TOKEN_TYPE_COL_NAME, msg.tokentype);
                vals.put(MSG_TOKEN_COL_NAME, msg.token);
                if (db.insert(MSG_INFO_TABLE_NAME, null, vals) < 0) {
                    PushLog.inst().log("PushDBHelper.saveRecvMsg failed on saving msgid to db");
                } else {
                    // The delete below keeps the 500 newest rows by autoincrement id. Example:
                    // with 503 rows, ids 1 to 503, ordering by id descending and skipping 500
                    // leaves ids 3, 2 and 1, which are deleted. The limit equal to the full row
                    // count makes sure every row past the offset is covered.
                    PushLog.inst().log("PushDBHelper.saveRecvMsg successfully save msgid to db, msgid:" + msg.msg_id);
                    /*
                    keep recent 500 msgid in db.
                     */
                    db.execSQL("delete from " + MSG_INFO_TABLE_NAME + " where (select count(id) from "+
                            MSG_INFO_TABLE_NAME + ") > 500 and id in (select id from "+
                            MSG_INFO_TABLE_NAME + " order by id desc limit (select count(id) from "+
                            MSG_INFO_TABLE_NAME + ") offset 500)");
                    ret = true;
                }
            }
        } catch (SQLException e) {
            PushLog.inst().log("PushDBHelper.saveRecvMsg can not open db for writeable: " + e.toString());
        }
        return ret;
    }

    /**
     * True when recv_msg holds any row with this message id. Because saveRecvMsg trims the table
     * to 500 rows, an id older than that window is no longer detected as a duplicate.
     */
    public boolean isDuplicateMsg(long msgID) {
        boolean ret = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            if (null != db) {
                // The id is a long, so concatenating it yields a numeric literal and needs no
                // quoting.
                String col = MSG_ID_COL_NAME + "=" + msgID;
                cursor = db.query(MSG_INFO_TABLE_NAME, null,
                        col, null, null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    ret = true;
                }
            }
        } catch (SQLiteException e) {
            PushLog.inst().log("PushDBHelper.isDuplicateMsg " + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return ret;
    }

    /*
     * key/value - str/str store
     */
    public boolean hasStrKey(String key) {
        // Checks whether at least one row carries the key. String.valueOf turns a null key into
        // the text "null", which is then searched for.
        boolean ret = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = getReadableDatabase();
            if (null != db) {
                String where = STR_KEY_STR_COL_NAME + "=?";
                cursor = db.query(STR_2_STR_TABLE_NAME, null, where, new String[]{String.valueOf(key)},
                        null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    ret = true;
                }
            }
        } catch (SQLiteException e) {
            PushLog.inst().log("PushDBHelper.hasStrKey " + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return ret;
    }

    /**
     * Inserts a new row even when the key already exists; the check above only logs. A key can
     * therefore appear in several rows, and getStrVal returns the value of whichever matching row
     * the cursor yields first.
     */
    public void addStrKey2StrVal(String key, String val) {
        if (null != key && null != val) {
            if (hasStrKey(key)) {
                PushLog.inst().log("PushDBHelper.addStrKey2StrVal already have key=" + key);
            }

            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (null != db) {
                    PushLog.inst().log("PushDBHelper.addStrKey2StrVal key=" + key + ", value=" + val);
                    ContentValues cv = new ContentValues();
                    cv.put(STR_KEY_STR_COL_NAME, key);
                    cv.put(STR_VAL_STR_COL_NAME, val);

                    // A failed insert is only logged; the method returns nothing, so callers
                    // cannot tell success from failure.
                    if (db.insert(STR_2_STR_TABLE_NAME, null, cv) < 0) {
                        PushLog.inst().log("PushDBHelper.addStrKey2StrVal failed on saving to db");
                        return;
                    }
                }
            } catch (SQLException e) {
                PushLog.inst().log("PushDBHelper.addStrKey2StrVal can not open db for writeable: " + e.toString());
            }
        } else {
            PushLog.inst().log("PushDBHelper.addStrKey2StrVal invalid args, " + "key=" + key + ", value=" + val);
        }
    }

    /**
     * Rewrites the value of every row holding the key. When no row matches, nothing is written,
     * although the code carries on past the log above.
     */
    public void updateStrKey2StrVal(String key, String val) {
        if (null != key && null != val) {
            if (!hasStrKey(key)) {
                PushLog.inst().log("PushDBHelper.updateStrKey2StrVal don't have key=" + key);
            }

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getWritableDatabase();
                if (null != db) {
                    String where = STR_KEY_STR_COL_NAME + "=?";
                    String[] whereArgs = new String[]{key};
                    cursor = db.query(STR_2_STR_TABLE_NAME, null, where, whereArgs,
                            null, null, null);
                    // The pre-query decides whether to update at all; the update itself uses the
                    // same where clause, so it changes all duplicate rows together.
                    if (null != cursor && cursor.moveToNext()) {
                        ContentValues cv = new ContentValues();
                        cv.put(STR_KEY_STR_COL_NAME, key);
                        cv.put(STR_VAL_STR_COL_NAME, val);
                        PushLog.inst().log("PushDBHelper.updateStrKey2StrVal, key=" + key + ", value=" + val);
                        db.update(STR_2_STR_TABLE_NAME, cv, where, whereArgs);
                    }
                }
            } catch (SQLException e) {
                PushLog.inst().log("PushDBHelper.updateStrKey2StrVal can not open db for writeable: " + e.toString());
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        } else {
            PushLog.inst().log("PushDBHelper.updateStrKey2StrVal invalid args, " + "key=" + key + ", value=" + val);
        }
    }

    /**
     * Writes every key/value row into one log line, in the form "id - key(key) - val(val); " per
     * row. A table with no rows logs an empty result.
     */
    public void printStrKey2StrVal() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            if (null != db) {
                cursor = db.query(STR_2_STR_TABLE_NAME, null,
                        null, null, null, null, null);
                String result = "";
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor
                            .getColumnIndex(STR_KEY_STR_COL_NAME));
                    String val = cursor.getString(cursor
                            .getColumnIndex(STR_VAL_STR_COL_NAME));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    result += id + " - " + key + "(" + key + ") - " + val
                            + "(" + val + "); ";
                }
                PushLog.inst().log("PushDBHelper.printStrKey2StrVal tuple id - start - " + "end: " + result);
            }
        } catch (SQLException e) {
            PushLog.inst()
                    .log("PushDBHelper.printStrKey2StrVal can not open db for writeable: "
                            + e.toString());
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Returns the value column of the first row matching the key, bound as a parameter. A null
     * key, a missing key or a SQLite error gives null.
     */
    public String getStrVal(String key) {
        String ret = null;
        if (null != key) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                String sql = "select * from " + STR_2_STR_TABLE_NAME
                        + " where " + STR_KEY_STR_COL_NAME + "=?;";
                db = getReadableDatabase();
                if (null != db) {
                    cursor = db.rawQuery(sql, new String[]{key});
                    if (null != cursor && cursor.moveToNext()) {
                        ret = cursor.getString(cursor
                                .getColumnIndex(STR_VAL_STR_COL_NAME));
                    }
                }
            } catch (SQLiteException e) {
                PushLog.inst().log("PushDBHelper.getStrVal " + e.getMessage());
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }
        return ret;
    }

    /**
     * Chooses between update and insert with hasStrKey, so a key that already exists is not
     * inserted twice. Null arguments are silently ignored.
     */
    public void addOrUpdateStrKey2StrVal(String key, String val) {
        if (null != key && null != val) {
            if (hasStrKey(key)) {
                updateStrKey2StrVal(key, val);
            } else {
                addStrKey2StrVal(key, val);
            }
        }
    }
    /**
     * record push info for sending back to server for statistics.
     */
    
    public synchronized boolean recordReportStatistics(String pushChannel,long msgID,long pushID,int state,String thirdToken){
        // Queues one report row. An unrecognised channel makes convertChannelType return -1, so
        // nothing is written and the result is false. The channel must not be null, because
        // convertChannelType calls equals on it.
        PushLog.inst().log("PushDBHelper.recordReportStatistics pushchannel:"+pushChannel+ " stat:"+state);
        boolean ret = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (null != db && convertChannelType(pushChannel) != -1) {
                ContentValues vals = new ContentValues();
                vals.put(REPORT_MSG_TYPE_COL_NAME, convertChannelType(pushChannel));
                vals.put(REPORT_MSG_ID_COL_NAME, msgID);
                vals.put(REPORT_MSG_PUSH_ID_COL_NAME, pushID);
                // The stat column is varchar, so this int is stored as text. Later numeric
                // comparisons in clearReportStatistics and getUnReportedStatistics still match
                // because SQLite converts the literal to the column's text affinity.
                vals.put(REPORT_MSG_STAT_COL_NAME, state);
                vals.put(REPORT_MSG_THIRD_TOKEN_COL_NAME, thirdToken);
                if (db.insert(REPORT_RECV_MSG_BY_HTTP, null, vals) < 0) {
                    PushLog.inst().log("PushDBHelper.recordReportStatistics failed on saving msgid to db");
                } else {
                    PushLog.inst().log("PushDBHelper.recordReportStatistics successfully save msgid to " +
                            "db, msgid:" + msgID);
                
                    // Applies the same newest-500 trim as saveRecvMsg, so unreported rows beyond
                    // that limit are dropped oldest first.
                    db.execSQL("delete from " + REPORT_RECV_MSG_BY_HTTP + " where (select count(id) from "+
                            REPORT_RECV_MSG_BY_HTTP + ") > 500 and id in (select id from "+
                            REPORT_RECV_MSG_BY_HTTP + " order by id desc limit (select count(id) from "+
                            REPORT_RECV_MSG_BY_HTTP + ") offset 500)");
                    ret = true;
                }
            }
        } catch (SQLiteException e) {
            PushLog.inst().log("PushDBHelper.recordReportStatistics, exception:" + e.getMessage());
        }

        return ret;
    }
    
    /**
     * clear push info if push info is reported.
     */
    
    public synchronized void clearReportStatistics(long msgID,long state){
        // Deletes every report row whose msgid and stat both match. Runs under the same lock as
        // the other report methods, so a clear cannot interleave with a record or read on this
        // instance.
        PushLog.inst().log("PushDBHelper.clearReportStatistics, msgid : " + msgID + ", state:" + state);

        SQLiteDatabase db = null;
        Cursor cursor = null;
    	try {
            db = getWritableDatabase();
            if (null != db) {
            	 // Both values are numbers, so they are spliced as literals without quoting.
            	 String where = REPORT_MSG_ID_COL_NAME + " = " + msgID + " and " 
            			 + REPORT_MSG_STAT_COL_NAME + " = " + state;
            	 cursor = db.query(REPORT_RECV_MSG_BY_HTTP, null, where, null,
                         null, null, null);
            	 if(cursor != null && cursor.moveToNext()){
                     String sql = "delete from " + REPORT_RECV_MSG_BY_HTTP + 
                         " where "+ REPORT_MSG_ID_COL_NAME + " = " + msgID +
                         " and " + REPORT_MSG_STAT_COL_NAME + " = " + state;
                     db.execSQL(sql);
                     PushLog.inst().log("PushDBHelper.clearReportStatistics, delete msg from db");
            	 }else{
            		 PushLog.inst().log("PushDBHelper.clearReportStatistics, db has no msg");
            	 }
            }else{
                PushLog.inst().log("PushDBHelper.clearReportStatistics, db is null");
            }
        } catch (SQLiteException e) {
            PushLog.inst().log("PushDBHelper.clearReportStatistics, exception:"+e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }
    
    /**
     * Returns up to ten queued report rows as JSON objects with the keys type, msgID, pushID, stat
     * and thirdToken. It never returns null: no rows or a SQLite error give an empty array.
     */
    public synchronized JSONArray getUnReportedStatistics(){
        PushLog.inst().log("PushDBHelper.getUnReportedStatistics ");
        JSONArray jsonArray = new JSONArray(); 
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            if (null == db) {
                PushLog.inst().log("PushDBHelper.getUnReportedStatistics , db is null");
            }
            // Rows whose stat is 0 are excluded and are never returned by this method.
            String where = REPORT_MSG_STAT_COL_NAME + "<>0";
            // The limit string "0,10" means offset 0 and at most 10 rows. There is no ORDER BY, so
            // SQLite decides which ten are returned.
            cursor = db.query(REPORT_RECV_MSG_BY_HTTP, null, where, null,
                    null, null, null,"0,10");
            int count = 0;

            while(cursor != null && cursor.moveToNext()){
                try {
                    JSONObject msgJson = new JSONObject();
                    msgJson.put("type", cursor.getInt(cursor.getColumnIndex(REPORT_MSG_TYPE_COL_NAME)));
                    msgJson.put("msgID", cursor.getLong(cursor.getColumnIndex(REPORT_MSG_ID_COL_NAME)));
                    msgJson.put("pushID", cursor.getLong(cursor.getColumnIndex(REPORT_MSG_PUSH_ID_COL_NAME)));
                    msgJson.put("stat", cursor.getInt(cursor.getColumnIndex(REPORT_MSG_STAT_COL_NAME)));
                    msgJson.put("thirdToken", cursor.getString(cursor.getColumnIndex(REPORT_MSG_THIRD_TOKEN_COL_NAME)));
                    jsonArray.put(msgJson);
                    count ++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    PushLog.inst().log("PushDBHelper.getUnReportedStatistics JSONException:"+e);
                    // A JSON failure returns only the objects built so far, and the cursor is
                    // still closed by the finally block.
                    return jsonArray;
                }
            }
            PushLog.inst().log("PushDBHelper.getUnReportedStatistics size = " + count);
        } catch (SQLiteException e) {
            PushLog.inst().log("PushDBHelper.getUnReportedStatistics exception:"+e);
        } finally {
            if (null != cursor)
                cursor.close();
        }
        
        return jsonArray;
    }

    /**
     * Maps each of seven exact, case-sensitive channel names to a distinct power of two from 1 to
     * 64, and every other name to -1, which recordReportStatistics treats as "do not record".
     */
    private int convertChannelType(String channel){
        int type = -1 ;
        if(channel.equals("Xiaomi")){
            type = 1;
        }else if(channel.equals("HUAWEI")){
            type = 2;
        }else if(channel.equals("Umeng")){
            type = 4;
        }else if(channel.equals("GeTui")){
            type = 8;
        }else if(channel.equals("Meizu")){
            type = 16;
        }else if(channel.equals("OPPO")){
            type = 32;
        }else if(channel.equals("vivo")){
			type = 64;
		}

        return type;
    }
}
