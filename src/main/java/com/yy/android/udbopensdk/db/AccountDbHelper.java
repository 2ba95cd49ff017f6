/*
 * Manages the SQLite database that holds one account table: it creates the table, rebuilds it when
 * the schema version changes, and offers insert, update, delete and query calls. Lookups are keyed
 * either by the account-name column or by the YY_UID column. Every data column is TEXT and values
 * are stored exactly as passed, so AccountFactory encrypts each one before calling in. Query
 * methods return open Cursors sorted by id descending, newest row first, and leave closing them to
 * the caller.
 */
package com.yy.android.udbopensdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AccountDbHelper  extends SQLiteOpenHelper {
    private static final String TAG = "AccountDbHelper";
    private static final String DATABASE_NAME = "OpenUdb";
    public static final String TABLE_NAME = "account";
    /**
     * Raising this makes onUpgrade drop and recreate the table, which discards every stored
     * account.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String ACCOUNT_INFO = "AccountInfo";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ACCOUNT_PWD = "accountPwd";
    public static final String ID = "id";
    public static final String LAST_LOGTIME = "Last_logintTime";
    public static final String LAST_LOGINTYPE = "Last_loginType";
    public static final String lOGMSG = "logmsg";
    public static final String LOGIN_TYPE = "LoginType";
    public static final String YY_UID = "YyUid";
    public static final String YY_ID = "YyId";
    public static final String UDB_UID = "UdbUid";
    public static final String MOBILE_PHONE = "MobilePhone";
    public static final String ACCESS_TOKEN = "AccessToken";
      
    /**
     * Projection used only by selectAll. It leaves out id, so its cursors carry no id column even
     * though they are sorted by it.
     */
    private static final String[] columns=
			{ACCOUNT_NAME,
    				ACCOUNT_PWD,
    				LAST_LOGTIME, 
    				LAST_LOGINTYPE, 
    				lOGMSG, 
    				LOGIN_TYPE, 
    				ACCOUNT_INFO,
    				YY_UID,
    				YY_ID,
    				UDB_UID,
    				MOBILE_PHONE,
    				ACCESS_TOKEN};

    public AccountDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
    	 createTable(db);
    	
    }

    private void deleteTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE  ");
        sb.append(TABLE_NAME);
        sb.append(";");
        db.execSQL(sb.toString());
    }
    private void createTable(SQLiteDatabase db) {
    	 StringBuilder sb = new StringBuilder();
    	 // IF NOT EXISTS lets onUpgrade call this right after a drop, and also keeps a repeated
    	 // call from failing when the table is already there.
    	 sb.append("CREATE TABLE IF NOT EXISTS ");
         sb.append(TABLE_NAME);
         sb.append(" (");
         // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so ordering by id
         // descending follows insertion order.
         sb.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
         sb.append(ACCOUNT_NAME).append(" TEXT,");
         sb.append(ACCOUNT_PWD).append(" TEXT,");
         sb.append(LAST_LOGTIME).append(" TEXT,");
         sb.append(LAST_LOGINTYPE).append(" TEXT,");
         sb.append(lOGMSG).append(" TEXT,");
         sb.append(LOGIN_TYPE).append(" TEXT,");
         sb.append(ACCOUNT_INFO).append(" TEXT,");

         sb.append(YY_UID).append(" TEXT,");
         sb.append(YY_ID).append(" TEXT,");
         sb.append(UDB_UID).append(" TEXT,");
         sb.append(MOBILE_PHONE).append(" TEXT,");
         sb.append(ACCESS_TOKEN).append(" TEXT");
         sb.append(");");
         db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG," AccountDbHelper onUpgrade + oldVersion ="+oldVersion+" //  newVersion ="+newVersion);
        // The DROP TABLE statement has no IF EXISTS, so it runs only after the table is confirmed
        // present.
        if (tabbleIsExist(db,TABLE_NAME)){
            deleteTable(db);
        }
        createTable(db);
    }

    /**
     * 判断data表是否存在
     * @param tableName 表名
     */
    public boolean tabbleIsExist(SQLiteDatabase db, String tableName){
        boolean result = false;
        if(tableName == null){
            return false;
        }
        try {
            if (db == null) db = getReadableDatabase();
            // sqlite_master lists one row per schema object, so a count above zero for this
            // trimmed name means the table exists.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
            // Any query failure is printed and reported as false, the same as a missing table.
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * db查询，按照主键id 降序
	 */
	public Cursor selectAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME,
				columns, null, null, null, null, ID+" desc");
		return cursor;
	}
   public Cursor queryByName(String name) {
	SQLiteDatabase db = getReadableDatabase();
	String selectString = ACCOUNT_NAME+"=?";
	// A null projection returns every column, including id.
	return db.query(TABLE_NAME,null, selectString, new String[]{name}, null, null, ID + " desc");
}

	public Cursor queryByYYUID(String yyuid) {
		SQLiteDatabase db = getReadableDatabase();
		String selectString = YY_UID+"=?";
		return db.query(TABLE_NAME,null, selectString, new String[]{yyuid}, null, null, ID + " desc");
	}
  
    public long insert(String accountName, String accountPwd ,String last_loginType, String last_logintTime,
                       String logmsg,  String loginType, String accountInfo, String yyUid, String yyId,
                       String udbUid, String accessToken, String mobilePhone) {
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues cv = new ContentValues();
    	cv.put(ACCOUNT_NAME, accountName);
    	cv.put(ACCOUNT_PWD, accountPwd);
    	cv.put(LAST_LOGINTYPE, last_loginType);
    	cv.put(LAST_LOGTIME, last_logintTime);
    	cv.put(lOGMSG, logmsg);
    	cv.put(LOGIN_TYPE, loginType);
    	cv.put(ACCOUNT_INFO, accountInfo);

    	cv.put(YY_UID, yyUid);
    	cv.put(YY_ID, yyId);
    	cv.put(UDB_UID, udbUid);
    	cv.put(MOBILE_PHONE, mobilePhone);
    	cv.put(ACCESS_TOKEN, accessToken);

 	// Returns the new row id, or -1 when SQLite rejects the insert. The database is closed right
 	// after, unlike in the other write methods.
 	long row = db.insert(TABLE_NAME, null, cv); 
 	db.close();
 	return row;
    }
    
    public int delete(String name){
        SQLiteDatabase db = getWritableDatabase();
    	String whereClause = ACCOUNT_NAME+"=?";
    	String[] whereArgs={name};
    	// Removes every row whose stored name equals the argument, not just the first, and returns
    	// how many rows went.
    	int res =db.delete(TABLE_NAME, whereClause, whereArgs);
    	Log.i("ttttt", "" +res);
    	return res;
    }
    
	public void clear() {
		// Walks every row from selectAll and deletes it by its account name, all within one
		// transaction begun on the writable database.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = selectAll();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idColumnIndex = cursor.getColumnIndex("accountName");
			String accountName = cursor.getString(idColumnIndex);
			delete(accountName);
			cursor.moveToNext();
		}
		// The deletes are committed only because setTransactionSuccessful comes before
		// endTransaction; without it, endTransaction rolls every delete back.
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	public void update(String accountName, String accountPwd ,String last_loginType, String last_logintTime,
					   String logmsg, String loginType, String accountInfo, String yyUid, String yyId,
					   String udbUid, String accessToken, String mobilePhone) {

		SQLiteDatabase db = getWritableDatabase();
		// Rows are matched by YY_UID and every column, including the name, is overwritten. The
		// count of affected rows is discarded.
		String where = YY_UID+"=?";
		String [] whereValue = {yyUid};

		ContentValues cv = new ContentValues();
		cv.put(ACCOUNT_NAME, accountName);
		cv.put(ACCOUNT_PWD, accountPwd);
		cv.put(LAST_LOGINTYPE, last_loginType);
		cv.put(LAST_LOGTIME, last_logintTime);
		cv.put(lOGMSG, logmsg);
		cv.put(LOGIN_TYPE, loginType);
		cv.put(ACCOUNT_INFO, accountInfo);

		cv.put(YY_UID, yyUid);
		cv.put(YY_ID, yyId);
		cv.put(UDB_UID, udbUid);
		cv.put(MOBILE_PHONE, mobilePhone);
		cv.put(ACCESS_TOKEN, accessToken);

		db.update(TABLE_NAME, cv, where, whereValue);

	}

	public void updateLoginState(String accountName, String last_loginType) {

		SQLiteDatabase db = getWritableDatabase();
		String where = ACCOUNT_NAME+"=?";
		String [] whereValue = {accountName};

		ContentValues cv = new ContentValues();
		// The name is written back with the same value it was matched on, so only LAST_LOGINTYPE
		// actually changes on the matching rows.
		cv.put(ACCOUNT_NAME, accountName);
		cv.put(LAST_LOGINTYPE, last_loginType);

		db.update(TABLE_NAME, cv, where, whereValue);

	}
}
