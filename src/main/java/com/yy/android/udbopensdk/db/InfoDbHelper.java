/*
 * SQLite helper for the single udbinfo table. Each row holds an autoincrement id, a callback
 * string, an index value and a yyuid; all columns but id are TEXT. SQLiteOpenHelper calls onCreate
 * on first open and onUpgrade when DATABASE_VERSION exceeds the stored version. The upgrade drops
 * and recreates the table, so stored rows do not survive a version change. The query, insert,
 * update and delete methods each obtain their own database from the helper; only the existence
 * check takes one as a parameter.
 */
package com.yy.android.udbopensdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class InfoDbHelper  extends SQLiteOpenHelper {

    private static final String TAG = "InfoDbHelper";
    /**数据库名**/
    private static final String DATABASE_NAME = "OpenUdbinof";
    /**db版本**/
    private static final int DATABASE_VERSION = 2;
    /**数据表名**/
    public static final String TABLE_NAME = "udbinfo";

    public static final String ID = "id";

    public static final String CALL_BACK = "callback_";

    public static final String INDEX_IN = "index_";

    public static final String YYUID = "yyuid";


    /**
     * Projection used by selectAll; its order fixes cursor column indexes 0 to 3 as id, callback,
     * index, yyuid.
     */
    private static final String[] columns = {ID, CALL_BACK, INDEX_IN, YYUID};

    public InfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**建表**/
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }
    
    /**删表**/
    private void deleteTable(SQLiteDatabase db) {
        // Runs only after tabbleIsExist has found the table, because a plain DROP TABLE fails when
        // the table is missing.
        StringBuilder createTableBuilder = new StringBuilder("DROP TABLE  ");
        createTableBuilder.append(TABLE_NAME);
        createTableBuilder.append(";");
        db.execSQL(createTableBuilder.toString());
    }


    /**---------------建表-----------------------------**/
    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already there, so onCreate and
        // onUpgrade can both call it.
        StringBuilder createTableBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        createTableBuilder.append(TABLE_NAME);
        createTableBuilder.append(" (");

        createTableBuilder.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        createTableBuilder.append(CALL_BACK).append(" TEXT,");
        createTableBuilder.append(INDEX_IN).append(" TEXT,");
        createTableBuilder.append(YYUID).append(" TEXT");
        createTableBuilder.append(");");
        db.execSQL(createTableBuilder.toString());
    }

    /**---------------更新表-----------------------------**/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, " InfoDbHelper onUpgrade + oldVersion =" + oldVersion + " //  newVersion =" + newVersion);
        if (tabbleIsExist(db ,TABLE_NAME)) {
            deleteTable(db);
        }
        createTable(db);
    }
    
    /**
     * Returns true when sqlite_master lists a table with the trimmed name. A null name, an empty
     * cursor, a zero count or any exception all give false.
     */
    public boolean tabbleIsExist(SQLiteDatabase db , String tabName){         
        boolean result = false;   
        if(tabName == null){   
           return false;   
        }   
        try {    
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";   
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});   
            if(cursor.moveToNext()){   
                int count = cursor.getInt(0);   
                if(count>0){   
                   result = true;   
                }   
            }   
        } catch (Exception e) {    
            e.printStackTrace();
        }   
       return  result;   
    } 
    
    
    
    /**查询所有数据**/
    public Cursor selectAll() {
        SQLiteDatabase db = getReadableDatabase();
        // ID autoincrements, so descending ID returns the newest rows first; the caller owns the
        // returned cursor and must close it.
        return db.query(TABLE_NAME, columns, null, null, null, null, ID+" desc"/*以ID倒序返回结果集*/);
    }

    /**插入一条数据**/
    public long insert(String yyuid,  String callbackstr) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CALL_BACK, callbackstr);
        // New rows always start with index 0, which SQLite stores as text because the column has
        // TEXT affinity.
        cv.put(INDEX_IN, 0);
        cv.put(YYUID, yyuid);
        // db.insert yields the new row id, or -1 on failure, and this method returns that value
        // unchanged.
        long row = db.insert(TABLE_NAME, null, cv);
        // The database is closed after each insert, so the next call reopens it through the
        // helper.
        db.close();
        return row;
    }


    /**删除所有表数据*/
    public int deleteALL() {
        SQLiteDatabase db = getWritableDatabase();
        // The clause "1=?" bound to "1" is true for every row, so all rows go, and the number
        // removed is returned.
        String whereClause = "1" + "=?";
        String[] whereValue = {"1"};
        int res = db.delete(TABLE_NAME, whereClause, whereValue);
        Log.i("ttttt", res + "");
        return res;
    }

    /**在事务中删除所有表数据**/
    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // deleteALL fetches the database again; SQLiteOpenHelper returns the same open instance,
        // so its delete runs inside this transaction.
        db.beginTransaction();  //开始事务
        deleteALL();
        // Without this mark, endTransaction rolls the delete back instead of committing it.
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
    }

    /**按yyuid更新一条数据**/
    public void update(final String id, final String yyuid, String callback, String index_) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows are matched by yyuid, not by id. Every row sharing that yyuid gets the new callback
        // and index; a yyuid with no row changes nothing.
        final String selection = YYUID + " = ?";
        final String[] selectionArgs = {yyuid};
        final ContentValues cv = new ContentValues();
        cv.put(CALL_BACK, callback);
        cv.put(INDEX_IN, index_);
        db.update(TABLE_NAME, cv,  selection, selectionArgs);
    }
}
