/*
 * Stores the push service's persistent state in one local SQLite database. This covers the push
 * token with device id and mac, a test flag, a watcher pid, account info, start-time counters,
 * registered receivers, control settings from the server, and a log of received message ids with
 * bit-flag states. The SQLiteOpenHelper base calls onCreate for a fresh database and onUpgrade
 * when the stored version is below mDBVer; onUpgrade walks numbered onUpgradeXtoY steps and falls
 * back to rebuildDB, which drops and recreates every table. Most single-record tables are written
 * by deleting all rows and inserting one, so readers take the first row. Database errors are
 * caught inside the methods, logged, counted through PushInfoCollector and sent as CrashReport
 * feedback, and the method returns a default such as false, -1 or null instead of throwing.
 */
package com.yy.pushsvc;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;
import com.yy.sdk.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class PushDBHelper extends SQLiteOpenHelper {

	/**
	 * Database file name passed to SQLiteOpenHelper; changing it would open a separate, empty
	 * database instead of the existing data.
	 */
	private static String mDBName = "com.yy.pushsvc.db";
	/**
	 * Schema version. Raising it makes the helper call onUpgrade, which then needs a public
	 * onUpgrade<old>to<new> method for the new step (for 7, onUpgrade6to7), and onCreate and
	 * rebuildDB must both create the same latest schema.
	 */
	private static int mDBVer = 6;
	private static final String TAG = "PushDBHelper";
	
	/**
	 * Only records name and version; the base class opens or creates the file on the first
	 * getReadableDatabase or getWritableDatabase call, which is when onCreate or onUpgrade run.
	 */
	public PushDBHelper(Context context) {
		super(context, mDBName, null, mDBVer);
	}
	
	/**
	 * Decides whether a column exists by reading the column names of an empty result rather than
	 * parsing the schema. The table name is concatenated into the SQL, so it must be a fixed
	 * identifier; a missing table throws inside rawQuery and is reported as false.
	 */
	private boolean checkColumnExist(SQLiteDatabase inDatabase, String inTableName, String inColumnName) {
		boolean result = false;
		Cursor cursor = null;
	    try {
	        // LIMIT 0 returns no rows, but the cursor still carries the full column list, which
	        // getColumnIndex searches, giving -1 for an absent column.
	        String sql = "SELECT * FROM " + inTableName + " LIMIT 0"; 
	        cursor = inDatabase.rawQuery(sql, null);
	        if (cursor != null && cursor.getColumnIndex(inColumnName) != -1) {
	            result = true;
	        }
	    } catch (Exception e) {
	    	PushLog.inst().log("PushDBHelper.checkColumnExists... error" + e.getMessage());
	    	PushInfoCollector.instance().dbErrorHappened();
	    	CrashReport.submitFeedback("PushDBHelper.checkColumnExist error: " + e.toString());
	    } finally {
	        if (cursor != null && !cursor.isClosed()) {
	            cursor.close();
	        }
	    }
	           
	    return result;
	}
	
	/**
	 * Looks the table up in sqlite_master by name, binding the trimmed name as an argument. A null
	 * name and any query error both yield false, so callers treat an unreadable schema as a
	 * missing table.
	 */
	public boolean isTableExist(SQLiteDatabase inDatabase, String inTableName) {
	    boolean result = false;
	    if (inTableName == null) {
	        return false;
	    }

	    try {
	        String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
	        Cursor cursor = inDatabase.rawQuery(sql, new String[] { inTableName.trim() });
	        // count(*) returns exactly one row; the result is true only when that count is
	        // positive, e.g. 1 for an existing table.
	        if (cursor.moveToNext()) {
	            int count = cursor.getInt(0);
	            if (count > 0) {
	                result = true;
	            }
	        }
	    } catch (Exception e) {
	    	PushLog.inst().log("PushDBHelper.isTableExist... error" + e.getMessage());
	    	PushInfoCollector.instance().dbErrorHappened();
	    	CrashReport.submitFeedback("PushDBHelper.isTableExist error: " + e.toString());
	    }
	    
	    return result;
	}

	/**
	 * Fallback used by onUpgrade when a step fails: drops each of the eight tables that exists,
	 * then recreates all eight with the current schema, discarding every stored token, message
	 * record, receiver and setting. Unlike onCreate it catches no SQLException, so a failure here
	 * propagates out of onUpgrade.
	 */
	private void rebuildDB(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.rebuildDB");
		// The existence checks keep the plain drop statements from failing when an older schema
		// never had that table.
		if (isTableExist(db, "push_info")) {
			String dropInfoTableSql = "drop table push_info;";
			db.execSQL(dropInfoTableSql);
		}
		if (isTableExist(db, "push_ctl_info")) {
			String dropCtlTableSql = "drop table push_ctl_info;";
			db.execSQL(dropCtlTableSql);
		}
		if (isTableExist(db, "push_jni_watcher")) {
			String dropWatcherSql = "drop table push_jni_watcher;";
			db.execSQL(dropWatcherSql);
		}
		if (isTableExist(db, "push_account_info")) {
			String dropAccountSql = "drop table push_account_info;";
			db.execSQL(dropAccountSql);
		}
		if (isTableExist(db, "push_msg")) {
			String dropMsgSql = "drop table push_msg;";
			db.execSQL(dropMsgSql);
		}
		if (isTableExist(db, "push_start_info")) {
			String dropMsgSql = "drop table push_start_info;";
			db.execSQL(dropMsgSql);
		}
		if (isTableExist(db, "push_receivers")) {
			String dropMsgSql = "drop table push_receivers;";
			db.execSQL(dropMsgSql);
		}
		if (isTableExist(db, "push_ctl_info_from_server")) {
			String dropMsgSql = "drop table push_ctl_info_from_server;";
			db.execSQL(dropMsgSql);
		}
		// These create statements mirror onCreate; a table or column added to one must be added to
		// the other, or a rebuilt database would differ from a freshly created one.
		String createPushInfoTableSql = "create table push_info(token varchar(64), deviceid varchar(64), mac varchar(64));";
		db.execSQL(createPushInfoTableSql);
		String createPushCtlTableSql = "create table push_ctl_info(test integer);";
		db.execSQL(createPushCtlTableSql);
		String createJNIWatcherSql = "create table push_jni_watcher(pid integer);";
		db.execSQL(createJNIWatcherSql);
		String createPushAccountInfoSql = "create table push_account_info(appid integer primary key, account varchar(64), ticket varchar(64));";
		db.execSQL(createPushAccountInfoSql);
		String createPushMsgSql = "create table push_msg(id integer primary key autoincrement, msg_id long, msg_body varchar(4096), state long);";
		db.execSQL(createPushMsgSql);
		String createStartTimesSql = "create table push_start_info(start_time long, times integer);";
		db.execSQL(createStartTimesSql);
		String createReceiversSql = "create table push_receivers(id integer primary key autoincrement, pkg_name varchar(128), class_name varchar(128));";
		db.execSQL(createReceiversSql);
		String createPushCtlMsgFromServerSql = "create table push_ctl_info_from_server(version integer, stop integer, not_restart integer, no_crash_report integer);";
		db.execSQL(createPushCtlMsgFromServerSql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.onCreate ver=" + mDBVer);
		try {
			String createPushInfoTableSql = "create table push_info(token varchar(64), deviceid varchar(64), mac varchar(64));";
			db.execSQL(createPushInfoTableSql);
			String createPushCtlTableSql = "create table push_ctl_info(test integer);";
			db.execSQL(createPushCtlTableSql);
			String createJNIWatcherSql = "create table push_jni_watcher(pid integer);";
			db.execSQL(createJNIWatcherSql);
			String createPushAccountInfoSql = "create table push_account_info(appid integer primary key, account varchar(64), ticket varchar(64));";
			db.execSQL(createPushAccountInfoSql);
			String createPushMsgSql = "create table push_msg(id integer primary key autoincrement, msg_id long, msg_body varchar(4096), state long);";
			db.execSQL(createPushMsgSql);
			String createStartTimesSql = "create table push_start_info(start_time long, times integer);";
			db.execSQL(createStartTimesSql);
			String createReceiversSql = "create table push_receivers(id integer primary key autoincrement, pkg_name varchar(128), class_name varchar(128));";
			db.execSQL(createReceiversSql);
			String createPushCtlMsgFromServerSql = "create table push_ctl_info_from_server(version integer, stop integer, not_restart integer, no_crash_report integer);";
			db.execSQL(createPushCtlMsgFromServerSql);
		} catch (SQLException e) {
			PushLog.inst().log("PushDBHelper.onCreate can not create db error: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onCreate error: " + e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		PushLog.inst().log("PushDBHelper.onUpgrade oldVer=" + oldVer + ", newVer=" + newVer);
		// Steps run one version at a time; for oldVer 3 and newVer 6 it calls onUpgrade3to4,
		// onUpgrade4to5 and onUpgrade5to6 in that order, so each step may assume the schema its
		// predecessor produced.
		for (int i = oldVer; i < newVer; i++) {
			int destVer = i + 1;
			// each step is handled by a public onUpgradeXtoY method looked up by name
			String upgradeMethodName = "onUpgrade" + i + "to" + destVer;
			try {
				// getMethod finds public methods only, so a step that is missing or not public
				// raises NoSuchMethodException and lands in the catch below, which rebuilds the
				// database. The cast expects each step to return a Boolean.
				Method method = getClass().getMethod(upgradeMethodName,SQLiteDatabase.class);
				boolean res = (Boolean)method.invoke(this,db);
				// A step reporting false leaves the schema in an unknown state, so the whole
				// database is rebuilt at the latest layout and the remaining steps are skipped,
				// since rebuildDB already produced the final schema.
				if (res == false) {
					rebuildDB(db);
					break;
				}
			} catch (Exception e) {
				PushLog.inst().log("PushDBHelper.onUpgrade oldVer=" + oldVer + ", newVer=" + newVer + "err=" + e.toString());
				PushInfoCollector.instance().dbErrorHappened();
				CrashReport.submitFeedback("PushDBHelper.onUpgrade db wrong. version = " + destVer + ", error: " + e.toString());
				// Any exception from lookup, invocation or the step itself is handled like a false
				// result: stored data is discarded and the tables recreated.
				rebuildDB(db);
				break;
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer) {
		try {
			PushLog.inst().log("PushDBHelper.onDowngrade oldVer=" + oldVer + ", newVer=" + newVer);
		} catch (SQLException ex) {
			PushLog.inst().log("can not drop db, error=" + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onDowngrade error: " + ex.toString());
		}
	}
	
	/**
	 * Adds msg_body and state to push_msg. ALTER ADD fails if a column already exists, which
	 * returns false and makes onUpgrade rebuild the database.
	 */
	public boolean onUpgrade1to2(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.onUpgrade1to2");
		boolean res;
		try {
			// version 1 -> 2
			String addMsgBodySql = "alter table push_msg add msg_body varchar(4096);";
			db.execSQL(addMsgBodySql);
			String addMsgStateSql = "alter table push_msg add state long;";
			db.execSQL(addMsgStateSql);
			res = true;
		} catch (SQLException e) {
			PushLog.inst().log("PushDBHelper.onUpgrade1to2 can not alert db " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onUpgrade1to2 error: " + e.toString());
			res = false;
		}
		return res;
	}
	
	/**
	 * Brings push_info to the token/deviceid/mac layout and makes sure push_ctl_info and
	 * push_jni_watcher exist. Each column is added only when missing and the tables use if not
	 * exists, so running the step on a partly upgraded database does not fail.
	 */
	public boolean onUpgrade2to3(SQLiteDatabase db) {
		boolean res = true;
		PushLog.inst().log("PushDBHelper.onUpgrade2to3");
		try {
			// version 2 -> 3
			if (isTableExist(db, "push_info")) {
				if (!checkColumnExist(db, "push_info", "deviceid")) {
					String addDevIDColSql = "alter table push_info add deviceid varchar(64);";
					db.execSQL(addDevIDColSql);
				} else {
					PushLog.inst().log("PushDBHelper.onUpgrade2to3 deviceid has deviceid");
				}
				if (!checkColumnExist(db, "push_info", "mac")) {
					String addMacColSql = "alter table push_info add mac varchar(64);";
					db.execSQL(addMacColSql);
				} else {
					PushLog.inst().log("PushDBHelper.onUpgrade2to3 deviceid has mac");
				}
			} else {
				String createPushInfoTableSql = "create table if not exists push_info(token varchar(64), deviceid varchar(64), mac varchar(64));";
				db.execSQL(createPushInfoTableSql);
			}

			String createPushCtlTableSql = "create table if not exists push_ctl_info(test integer);";
			db.execSQL(createPushCtlTableSql);

			String createJNIWatcherSql = "create table if not exists push_jni_watcher(pid integer);";
			db.execSQL(createJNIWatcherSql);
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.onUpgrade2to3 can not alert db " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onUpgrade2to3 error: " + ex.toString());
			res = false;
		}
		return res;
	}
	
	/**
	 * Version 4 only adds push_start_info; if not exists makes the step a no-op when the table is
	 * already there.
	 */
	public boolean onUpgrade3to4(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.onUpgrade3to4");
		boolean res;
		try {
			String createStartTimesSql = "create table if not exists push_start_info(start_time long, times integer);";
			db.execSQL(createStartTimesSql);
			res = true;
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.onUpgrade3to4 can not alert db " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onUpgrade3to4 error: " + ex.toString());
			res = false;
		}
		return res;
	}
	
	/**
	 * Version 5 adds push_receivers, the table used by addReceiver and getAppReceivers.
	 */
	public boolean onUpgrade4to5(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.onUpgrade4to5");
		boolean res;
		try {
			String createReceiversSql = "create table if not exists push_receivers(id integer primary key autoincrement, pkg_name varchar(128), class_name varchar(128));";
			db.execSQL(createReceiversSql);
			res = true;
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.onUpgrade4to5 can not alert db " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onUpgrade4to5 error: " + ex.toString());
			res = false;
		}
		return res;
	}
	
	/**
	 * Version 6 adds push_ctl_info_from_server, the table read and written through
	 * PushCtlMsgFromServer.
	 */
	public boolean onUpgrade5to6(SQLiteDatabase db) {
		PushLog.inst().log("PushDBHelper.onUpgrade5to6");
		boolean res;
		try {
			String createPushMsgFromServerSql = "create table if not exists push_ctl_info_from_server(version integer, stop integer, not_restart integer, no_crash_report integer);";
			db.execSQL(createPushMsgFromServerSql);
			res = true;
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.onUpgrade5to6 can not alert db " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.onUpgrade5to6 error: " + ex.toString());
			res = false;
		}
		return res;
	}
	
	/**
	 * Reads the test column of the first push_ctl_info row. With no row test stays -1, so the
	 * result is true only when a stored value equals 1; saveTestFlagToDB stores 1 or 0.
	 */
	public boolean getTestFlagFromDB() {
		boolean result = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return result;
			}
			cursor = db.query("push_ctl_info", null, null, null, null, null, null);
			int test = -1;
			if (cursor.moveToFirst()) {
				test = cursor.getInt(cursor.getColumnIndex("test"));
			}
			result = (test == 1);
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.getTestFlagFromDB can not open db for readable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getTestFlagFromDB error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Replaces whatever rows push_ctl_info holds with a single row so getTestFlagFromDB reads the
	 * value just written. insert returns -1 on failure, which becomes false; the table is then
	 * left empty and reads back as false.
	 */
	public boolean saveTestFlagToDB(boolean save) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				PushLog.inst().log("PushService saveTestFlagToDB save=" + save);
				// Deleting first keeps the table at one row, since it has no key an insert could
				// replace on.
				int rowsDel = db.delete("push_ctl_info", null, null);
				ContentValues values = new ContentValues();
				values.put("test", save ? 1 : 0);
				long newRow = db.insert("push_ctl_info", null, values);
				if (newRow < 0) {
					PushLog.inst().log("PushDBHelper.saveTestFlagToDB failed on saving to db");
					res = false;
				} else {
					PushLog.inst().log("PushDBHelper.saveTestFlagToDB successfully save to db");
					res = true;
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.saveTestFlagToDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.saveTestFlagToDB error: " + e.toString());
		}
		return res;
	}

	/**
	 * Returns the pid in the first push_jni_watcher row, or -1 when there is no row, no database
	 * or a query error.
	 */
	public int getJNIWatcherPidFromDB() {
		int watcherPid = -1;
		Cursor cur = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return watcherPid;
			}
			cur = db.query("push_jni_watcher", null, null, null, null, null, null);
			if (cur.moveToFirst()) {
				watcherPid = cur.getInt(cur.getColumnIndex("pid"));
			}	
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.getJNIWatcherPidFromDB can not open db for readable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getJNIWatcherPidFromDB error: " + ex.toString());
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return watcherPid;
	}
	
	/**
	 * Clears the table first; a negative pid stores nothing and still returns true, so passing -1
	 * removes the record and a later read returns -1.
	 */
	public boolean saveJNIWatcherPidToDB(int watcherPid) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				int rowsDel = db.delete("push_jni_watcher", null, null);
				if (watcherPid < 0) {
					res = true;
				} else {
					ContentValues values = new ContentValues();
					values.put("pid", watcherPid);
					long newRow = db.insert("push_jni_watcher", null, values);
					if (newRow < 0) {
						PushLog.inst().log("PushDBHelper.saveJNIWatcherPidToDB failed on saving to db");
						res = false;
					} else {
						PushLog.inst().log("PushDBHelper.saveJNIWatcherPidToDB successfully save to db");
						res = true;
					}
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.saveJNIWatcherPidToDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.saveJNIWatcherPidToDB error: " + e.toString());			
		}
		return res;
	}	
	
	/**
	 * Returns the token of the first push_info row, or null when none is stored or the query
	 * fails. The same row also carries deviceid and mac, read by getPushDeviceInfo.
	 */
	public String getTokenIDFromPersistence() {
		String tokenID = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return tokenID;
			}
			cursor = db.query("push_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				tokenID = cursor.getString(cursor.getColumnIndex("token"));
			}
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.can not open db for readable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getTokenIDFromPersistence error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return tokenID;
	}
	
	/**
	 * Deletes every push_info row, so the stored device id and mac go with the token.
	 */
	public boolean removeTokenIDFromDB() {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				int rowsDel = db.delete("push_info", null, null);
				res = true;
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.removeTokenIDFromDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.removeTokenIDFromDB error: " + e.toString());
		}
		return res;
	}
	
	/**
	 * Rewrites push_info with a row holding only the token: deviceid and mac from the previous row
	 * are deleted and the new row leaves them null. A null token just clears the table and returns
	 * true.
	 */
	public boolean saveTokenIDToPersistence(String tokenID) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				int rowsDel = db.delete("push_info", null, null);
				if (null == tokenID) {
					res = true;
				} else {
					ContentValues values = new ContentValues();
					values.put("token", tokenID);
					long newRow = db.insert("push_info", null, values);
					if (newRow < 0) {
						PushLog.inst().log("PushDBHelper.saveTokenIDToPersistence failed on saving to db");
						res = false;
					} else {
						PushLog.inst().log("PushDBHelper.saveTokenIDToPersistence successfully save to db");
						res = true;
					}
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.saveTokenIDToPersistence can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.removeTokenIDFromDB error: " + e.toString());
		}
		return res;
	}

	/**
	 * Builds a PushDeviceInfo from the first push_info row, or returns null when there is no row,
	 * no database or an error. The column index checks let it read a push_info that lacks deviceid
	 * or mac, leaving those fields null.
	 */
	public PushDeviceInfo getPushDeviceInfo() {
		Cursor cursor = null;
		try {
			PushDeviceInfo info = new PushDeviceInfo();
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return null;
			}
			cursor = db.query("push_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				info.mToken = cursor.getString(cursor.getColumnIndex("token"));
				int devIDCol = cursor.getColumnIndex("deviceid");
				if (-1 == devIDCol) {
					info.mDeviceID = null;
					PushLog.inst().log("PushDBHelper.getPushDeviceInfo invalid deviceid col=" + devIDCol);
				} else {
					// deviceid and mac are read as byte arrays, matching savePushDeviceInfo, which
					// writes them from byte[] values.
					info.mDeviceID = cursor.getBlob(cursor.getColumnIndex("deviceid"));
				}
				devIDCol = cursor.getColumnIndex("mac");
				if (-1 == devIDCol) {
					info.mMac = null;
					PushLog.inst().log("PushDBHelper.getPushDeviceInfo invalid mac col=" + devIDCol);
				} else {
					info.mMac = cursor.getBlob(cursor.getColumnIndex("mac"));
				}
				return info;
			}
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.getPushDeviceInfo can not open db for readable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getPushDeviceInfo error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Same effect as removeTokenIDFromDB without a result: all push_info rows, token included, are
	 * deleted.
	 */
	public void removePushDeviceInfo() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				db.delete("push_info", null, null);
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.removePushDeviceInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.removePushDeviceInfo error: " + e.toString());
		}
	}
	
	/**
	 * Replaces push_info with one row. If info or any of its three fields is null the table is
	 * left empty and the call returns true; e.g. a token with a null mac erases the stored token
	 * too. Only null is tested, so an empty token is stored even though isValid rejects it.
	 */
	public boolean savePushDeviceInfo(PushDeviceInfo info) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				db.delete("push_info", null, null);
				if (null == info ||(null == info.mToken) || (null == info.mDeviceID) || (null == info.mMac)) {
					res = true;
				} else {
					ContentValues values = new ContentValues();
					values.put("token", info.mToken);
					values.put("deviceid", info.mDeviceID);
					values.put("mac", info.mMac);
					long newRow = db.insert("push_info", null, values);
					if (newRow < 0) {
						PushLog.inst().log("PushDBHelper.savePushDeviceInfo failed on saving to db");
						res = false;
					} else {
						PushLog.inst().log("PushDBHelper.savePushDeviceInfo successfully save to db");
						res = true;
					}
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.savePushDeviceInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.savePushDeviceInfo error: " + e.toString());			
		}
		return res;
	}
	
	/**
	 * Reports whether msgID already has a push_msg row. The id is a long concatenated into the
	 * where clause, so no quoting is needed. On an error it returns false, treating the message as
	 * new.
	 */
	public boolean isReduplicateMsg(long msgID) {
		Cursor cursor = null;
		boolean res = false;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return false;
			}
			
			cursor = db.query("push_msg", null, "msg_id="+msgID, null, null, null, null);
			if (cursor.moveToFirst()) {
				res = true;
			}
		} catch (SQLiteException e1) {
			PushLog.inst().log("PushDBHelper.isReduplicateMsg " + e1.getMessage());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.isReduplicateMsg error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return res;
	}
	
	/**
	 * Appends a row for the message with state 1, the starting bit that addMsgState and
	 * clearMsgState later combine with other bits. No duplicate check is done here;
	 * isReduplicateMsg and checkMsgValidity answer that. msg must be non-null, since its fields
	 * are read directly.
	 */
	public boolean recordMsg(PushMessage msg) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				ContentValues values = new ContentValues();
				values.put("msg_id", msg.msgID);
				values.put("msg_body", msg.msgBody);
				values.put("state", 1L);
				long newRow = db.insert("push_msg", null, values);
				if (newRow < 0) {
					PushLog.inst().log("PushDBHelper.recordMsg failed on saving msgid to db");
					res = false;
				} else {
					// After a successful insert the trim query deletes rows beyond the 500 highest
					// ids: with 502 rows holding ids 1 to 502, the inner select skips ids 502 down
					// to 3 and returns 2 and 1, which are deleted. With 500 rows or fewer the
					// count condition is false and nothing is removed.
					PushLog.inst().log("PushDBHelper.recordMsg successfully save msgid to db");
					// keep only the newest 500 records
					db.execSQL("delete from push_msg where (select count(id) from push_msg) > 500 and id in " +
							"(select id from push_msg order by id desc limit (select count(id) from push_msg) offset 500)");
					res = true;
				}
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.recordMsg can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.recordMsg error: " + ex.toString());
		}
		return res;
	}
	
	/**
	 * Logs every push_msg row as id - msg_id - state in one concatenated line; with up to 500 rows
	 * kept by recordMsg that line can be long.
	 */
	public void printReceivedMsgs() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return;
			}
			
			cursor = db.query("push_msg", null, null, null, null, null, null);
			String strLog = "";
			while (cursor.moveToNext()) {
				int idIndex = cursor.getColumnIndex("id");
				String id = cursor.getString(idIndex);
				
				idIndex = cursor.getColumnIndex("msg_id");
				String msgID = cursor.getString(idIndex);

				idIndex = cursor.getColumnIndex("state");
				long state = cursor.getLong(idIndex);
				
				strLog = strLog + id + " - " + msgID + " - " + state + "; " ;
			}
			PushLog.inst().log("PushDBHelper.printReceivedMsgs tuple id - msg_id - state: " + strLog);
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.printReceivedMsgs can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.printReceivedMsgs error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Plain holder for the push_account_info row. Being a non-static inner class, each instance
	 * needs an enclosing PushDBHelper.
	 */
	class PushAccountInfo {
		int mAppID;
		String mAccount;
		byte[] mTicket;
	};
	
	/**
	 * Returns null when no database is obtained. With an empty table it returns an object with
	 * default fields (appid 0, account and ticket null), and a query error gives that same empty
	 * object, because info is assigned before the query runs.
	 */
	public PushAccountInfo getPushAccountInfoFromDB() {
		Cursor cursor = null;
		PushAccountInfo info = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return null;
			}
			info = new PushAccountInfo();
			cursor = db.query("push_account_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				info.mAppID = cursor.getInt(cursor.getColumnIndex("appid"));
				info.mAccount = cursor.getString(cursor.getColumnIndex("account"));
				info.mTicket = cursor.getBlob(cursor.getColumnIndex("ticket"));
			}
			
			return info;
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.getPushAccountInfoFromDB can not open db for writeable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getPushAccountInfoFromDB error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return info;
	}
	
	/**
	 * Replaces the stored account with one row. A null account or ticket clears the table and
	 * returns true, so passing nulls removes the account. appid is the primary key, but the table
	 * is emptied first, so no key conflict arises.
	 */
	public boolean savePushAccountInfoToDB(int appID, String account, byte[] ticket) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				db.delete("push_account_info", null, null);
				if (null == account || null == ticket) {
					res = true;
				} else {
					ContentValues values = new ContentValues();
					values.put("appid", appID);
					values.put("account", account);
					values.put("ticket", ticket);
					long newRow = db.insert("push_account_info", null, values);
					if (newRow < 0) {
						PushLog.inst().log("PushDBHelper.savePushAccountInfoToDB failed on saving to db");
						res = false;
					} else {
						PushLog.inst().log("PushDBHelper.savePushAccountInfoToDB successfully save to db");
						res = true;
					}
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.savePushAccountInfoToDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.savePushAccountInfoToDB error: " + e.toString());
		}
		return res;
	}
	
	/**
	 * Deletes all account rows; false means no database was obtained or an error occurred.
	 */
	public boolean removePushAccountInfoFromDB() {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (db == null) {
				PushLog.inst().log("PushDBHelper.removePushAccountInfoFromDB can not get db");
				res = false;
			} else {
				db.delete("push_account_info", null, null);
				PushLog.inst().log("PushDBHelper.removePushAccountInfoFromDB delete finished");
				res = true;
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.removePushAccountInfoFromDB can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.removePushAccountInfoFromDB error: " + e.toString());
		}
		return res;
	}
	
	/**
	 * True means msgID has no record yet. For a duplicate it logs the stored message list before
	 * returning false, so each duplicate adds a full dump to the log.
	 */
	public boolean checkMsgValidity(long msgID) {
		if (isReduplicateMsg(msgID)) {
			printReceivedMsgs();
			return false;
		} else
			return true;
	}
	
	/**
	 * Sets the given bits on the message's state with bitwise OR; e.g. stored state 1 with state 2
	 * becomes 3, and adding 2 again leaves 3. The old state comes from the first matching row, but
	 * the update applies to every row with that msg_id. Unknown ids are ignored.
	 */
	public void addMsgState(long msgID, long state) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return;
			}
			
			cursor = db.query("push_msg", null, "msg_id="+msgID, null, null, null, null);
			if (cursor.moveToNext()) {
				PushLog.inst().log("PushDBHelper.addMsgState found msg with msgid = " + msgID);
				ContentValues values = new ContentValues();
				long origState = cursor.getLong(cursor.getColumnIndex("state"));
				values.put("state", origState | state);
				PushLog.inst().log("PushDBHelper.addMsgState updating state to " + values.getAsLong("state"));
				int rows = db.update("push_msg", values, "msg_id="+msgID, null);
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.addMsgState can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.addMsgState error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Combines the stored state with the given bits by XOR; e.g. stored 3 with state 2 gives 1. A
	 * stored state of 0 returns early without an update, and unknown ids are ignored.
	 */
	public void clearMsgState(long msgID, long state) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return;
			}
			
			cursor = db.query("push_msg", null, "msg_id="+msgID, null, null, null, null);
			if (cursor.moveToNext()) {
				PushLog.inst().log("PushDBHelper.clearMsgState found msg with msgid = " + msgID);
				long origState = cursor.getLong(cursor.getColumnIndex("state"));
				if (origState == 0L)
					return;
				ContentValues values = new ContentValues();
				values.put("state", origState ^ state);
				PushLog.inst().log("PushDBHelper.clearMsgState updating state to " + values.getAsLong("state"));
				int rows = db.update("push_msg", values, "msg_id=" + msgID, null);
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.clearMsgState can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.clearMsgState error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Maps msg_id to state for every row whose state is not 0. If several rows share a msg_id, the
	 * one read last wins. Returns null only without a database; a query error yields the entries
	 * read so far, possibly none.
	 */
	public Map<Long, Long> getUnreportedMsgs() {
		Cursor cursor = null;
		Map<Long, Long> unreportedMsgIDs = new HashMap<Long, Long>();
		
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return null;
			}
			
			// State starts at 1 in recordMsg, so a row drops out of this result once clearMsgState
			// has turned its state to 0.
			cursor = db.query("push_msg", null, "state<>0", null, null, null, null);
			while (cursor.moveToNext()) {
				long msgid = cursor.getLong(cursor.getColumnIndex("msg_id"));
				long state = cursor.getLong(cursor.getColumnIndex("state"));
				unreportedMsgIDs.put(msgid, state);
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.getUnreportedMsgs can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getUnreportedMsgs error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return unreportedMsgIDs;
	}
	
	/**
	 * Stores one start_time/times pair, replacing any previous pair; getLastStartTime and
	 * getStartTimes read it back.
	 */
	public boolean setStartTimeInfo(long time, int times) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				PushLog.inst().log("PushService setStartTimeInfo startTime=" + time + ", times=" + times);
				db.delete("push_start_info", null, null);
				ContentValues values = new ContentValues();
				values.put("start_time", time);
				values.put("times", times);
				long newRow = db.insert("push_start_info", null, values);
				if (newRow < 0) {
					PushLog.inst().log("PushDBHelper.setStartTimeInfo failed on saving to db");
					res = false;
				} else {
					PushLog.inst().log("PushDBHelper.setStartTimeInfo successfully save to db");
					res = true;
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.setStartTimeInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.setStartTimeInfo error: " + e.toString());
		}
		return res;
	}
	
	/**
	 * Returns times from the single push_start_info row, or -1 when there is no row, no database
	 * or an error, so a stored -1 looks the same as no value.
	 */
	public int getStartTimes() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return -1;
			}
			cursor = db.query("push_start_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("times"));
			}
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.getLastStartTime can not open db for readable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getLastStartTime error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return -1;
	}
	
	/**
	 * Returns the stored start_time, or -1 with no row, no database or an error; the value is
	 * whatever long setStartTimeInfo was given.
	 */
	public long getLastStartTime() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (null == db) {
				return -1;
			}
			cursor = db.query("push_start_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getLong(cursor.getColumnIndex("start_time"));
			}
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.getStartTimes can not open db for readable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getStartTimes error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return -1;
	}
	
	/**
	 * Empties push_start_info, after which both getters return -1.
	 */
	public void clearStartTimeInfo() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				PushLog.inst().log("PushService.clearStartTimeInfo");
				db.delete("push_start_info", null, null);
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.setStartTimeInfo can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.setStartTimeInfo error: " + e.toString());
		}
	}

	/**
	 * Records a receiver component once: the bound pkg_name/class_name query finds an existing
	 * pair and returns before inserting, so repeated calls keep a single row for that pair.
	 */
	public void addReceiver(String pkgName, String className) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return;
			}
			
			cursor = db.query("push_receivers", null, "pkg_name=? and class_name=?", new String[] { pkgName, className }, null, null, null);
			if (cursor.moveToNext()) {
				PushLog.inst().log("PushDBHelper.addReceiver found receiver named " + pkgName + "/" + className);
				return;
			}

			PushLog.inst().log("PushDBHelper.addReceiver not found receiver named " + pkgName + "/" + className);
			ContentValues values = new ContentValues();
			values.put("pkg_name", pkgName);
			values.put("class_name", className);
			long newId = db.insert("push_receivers", null, values);
			if (newId < 0) {
				PushLog.inst().log("PushDBHelper.addReceiver failed on saving receiver to db");
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.addReceiver can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.addReceiver error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Deletes every stored receiver; getAppReceivers then returns null.
	 */
	public void clearAllReceivers() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				PushLog.inst().log("PushService.clearAllReceivers");
				db.delete("push_receivers", null, null);
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.clearAllReceivers can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.clearAllReceivers error: " + e.toString());
		}
	}
	
	/**
	 * Turns each push_receivers row into a ComponentName. It returns null instead of an empty
	 * list, also when an error occurs before any row is read, so callers must check for null.
	 */
	public ArrayList<ComponentName> getAppReceivers() {
		Cursor cursor = null;
		ArrayList<ComponentName> res = new ArrayList<ComponentName>();
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				return null;
			}
			
			cursor = db.query("push_receivers", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				ComponentName name = new ComponentName(
						cursor.getString(cursor.getColumnIndex("pkg_name")),
						cursor.getString(cursor.getColumnIndex("class_name")));
				PushLog.inst().log("PushDBHelper.getAppReceivers receiver: " + name.toString());
				res.add(name);
			}
		} catch (SQLException ex) {
			PushLog.inst().log("PushDBHelper.getAppReceivers can not open db for writeable: " + ex.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getAppReceivers error: " + ex.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return (res == null || res.size() <= 0) ? null : res;
	}
	
	/**
	 * Token, device id and mac as kept in push_info. getPushDeviceInfo fills it, and
	 * savePushDeviceInfo writes a row only when all three fields are non-null.
	 */
	public static class PushDeviceInfo {
		public String mToken = null;
		public byte[] mDeviceID = null;
		public byte[] mMac = null;
		
		public PushDeviceInfo() {
			
		}	
		
		public PushDeviceInfo(String token, byte[] deviceID, byte[] mac) {
			mToken = token;
			mDeviceID = deviceID;
			mMac = mac;
		}
		
		/**
		 * Stricter than the save check: the token must also be non-empty, e.g. an empty token with
		 * both arrays set is stored by savePushDeviceInfo but is not valid.
		 */
		public boolean isValid() {
			return !StringUtil.isNullOrEmpty(mToken) &&
					mDeviceID != null &&
					mMac != null;
		}
	}
	
	/**
	 * Settings held in push_ctl_info_from_server; the three flags are stored as integers 1 or 0
	 * and read back as true only for 1.
	 */
	public static class PushCtlMsgFromServer {
		public int mVersion;
		public boolean mStopService = false;
		public boolean mNotRestart = false;
		public boolean mNoCrashreport = false;
		
		public PushCtlMsgFromServer() {
			
		}
		
		public PushCtlMsgFromServer (int version, boolean stopService, boolean notRestart, boolean noCrashReport) {
			mVersion = version;
			mStopService = stopService;
			mNotRestart = notRestart;
			mNoCrashreport = noCrashReport;
		}
	}
	
	/**
	 * Reads the first row into a PushCtlMsgFromServer, or returns null when the table is empty,
	 * the database is unavailable or the query fails. A missing column gives mVersion -1 or a
	 * false flag instead of an error.
	 */
	public PushCtlMsgFromServer getPushCtlInfoFromServer() {
		Cursor cursor = null;
		try {
			PushCtlMsgFromServer info = new PushCtlMsgFromServer();
			SQLiteDatabase db = getReadableDatabase();
			if (null == db)
				return null;
			cursor = db.query("push_ctl_info_from_server", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				int devIDCol = cursor.getColumnIndex("version");
				if (-1 == devIDCol) {
					info.mVersion = -1;
					PushLog.inst().log("PushDBHelper.getPushCtlInfoFromServer invalid deviceid col=" + devIDCol);
				} else {
					info.mVersion = cursor.getInt(cursor.getColumnIndex("version"));
				}
				devIDCol = cursor.getColumnIndex("stop");
				if (-1 == devIDCol) {
					info.mStopService = false;
					PushLog.inst().log("PushDBHelper.getPushCtlInfoFromServer invalid stop col=" + devIDCol);
				} else {
					info.mStopService = cursor.getInt(cursor.getColumnIndex("stop")) == 1;
				}
				devIDCol = cursor.getColumnIndex("not_restart");
				if (-1 == devIDCol) {
					info.mNotRestart = false;
					PushLog.inst().log("PushDBHelper.getPushCtlInfoFromServer invalid not-restart col=" + devIDCol);
				} else {
					info.mNotRestart = cursor.getInt(cursor.getColumnIndex("not_restart")) == 1;
				}
				devIDCol = cursor.getColumnIndex("no_crash_report");
				if (-1 == devIDCol) {
					info.mNoCrashreport = false;
					PushLog.inst().log("PushDBHelper.getPushCtlInfoFromServer invalid no-crashreport col=" + devIDCol);
				} else {
					info.mNoCrashreport = cursor.getInt(cursor.getColumnIndex("no_crash_report")) == 1;
				}
				return info;
			}
		} catch (SQLException e1) {
			PushLog.inst().log("PushDBHelper.getPushCtlInfoFromServer can not open db for readable: " + e1.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.getPushCtlInfoFromServer error: " + e1.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Clears the stored settings, after which getPushCtlInfoFromServer returns null.
	 */
	public void removePushCtlInfoFromServer() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null != db) {
				db.delete("push_ctl_info_from_server", null, null);
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.removePushCtlInfoFromServer can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.removePushCtlInfoFromServer error: " + e.toString());
		}
	}
	
	/**
	 * Replaces the stored settings with a single row. Null info clears the table and returns true;
	 * the booleans become 1 or 0, so the reader's == 1 test restores them.
	 */
	public boolean savePushCtlInfoFromServer(PushCtlMsgFromServer info) {
		boolean res = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (null == db) {
				PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer db=null");
			} else {
				db.delete("push_ctl_info_from_server", null, null);
				if (null == info) {
					res = true;
					PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer successfully save to db");
				} else {
					
					PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer ver=" + info.mVersion + ", stop=" +
							info.mStopService + ", notRestart=" + info.mNotRestart + ", no crashreport=" +
							info.mNoCrashreport );
					ContentValues values = new ContentValues();
					values.put("version", info.mVersion);
					values.put("stop", info.mStopService ? 1 : 0);
					values.put("not_restart", info.mNotRestart ? 1 : 0);
					values.put("no_crash_report", info.mNoCrashreport ? 1 : 0);
					long newRow = db.insert("push_ctl_info_from_server", null, values);
					if (newRow < 0) {
						PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer failed on saving to db");
						res = false;
					} else {
						PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer successfully save to db");
						res = true;
					}
				}
			}
		} catch (SQLiteException e) {
			PushLog.inst().log("PushDBHelper.savePushCtlInfoFromServer can not open db for writeable: " + e.toString());
			PushInfoCollector.instance().dbErrorHappened();
			CrashReport.submitFeedback("PushDBHelper.savePushCtlInfoFromServer error: " + e.toString());
		}
		return res;
	}
}
