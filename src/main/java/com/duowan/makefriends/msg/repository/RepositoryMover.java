/*
 * Copies messages from an older per-user read-only SQLite database into MsgRepository, with one
 * migration each for feed messages, friend requests and IM messages. open(uid) must run first,
 * because it sets mDb and sp and every move method checks both. Each move reads every row of its
 * table into beans and hands the list to the repository. On success it sets a done flag in
 * per-user SharedPreferences, so later calls skip that migration. deleteIfMigrated closes the
 * database and schedules its file for deletion once all three flags are set.
 */
package com.duowan.makefriends.msg.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把旧消息数据库中的数据转移到MsgRepository
 */
public class RepositoryMover {
    /**
     * Read-only handle to the old database; it is replaced on each call to open.
     */
    private SQLiteDatabase mDb;
    /**
     * Holds the "feed", "friend_request" and "msg" done flags; while it is null, every move method
     * returns early.
     */
    private SharedPreferences sp;
    /**
     * Full path of the last database tried, e.g. uid 42 gives filesDir + "/imdb/42.db".
     */
    private String dbName;
    private MsgRepository msgRepository;
    private Context context;
    private String dbDir;

    public RepositoryMover(MsgRepository msgRepository, Context context) {
        this.msgRepository = msgRepository;
        this.context = context;
        dbDir = context.getFilesDir() + "/imdb/";
    }

    /**
     * Returns true only if the file for uid exists and both the database and the preferences
     * opened; a missing file gives false without opening anything.
     */
    public boolean open(long uid) {
        // Closes the handle from an earlier uid so that calling open for another user does not
        // leave it open.
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        dbName = getDbPath(String.valueOf(uid));
        boolean success = new File(dbName).exists();
        if (success) {
            try {
                SLog.info("RepositoryMover", "open %s", dbName);
                mDb = openDatabase(dbName);
                sp = openPreferences(uid);
            } catch (Exception e) {
                SLog.e("RepositoryMover", "db is cannot oppen dbname:%s, msg:%s", dbName, e.getMessage());
                success = false;
            }
        }
        return success;
    }

    public void moveFeedMessages() {
        // Returns early when open has not succeeded, when the database is closed, or when the feed
        // flag shows this migration already ran.
        if (sp == null || sp.getBoolean("feed", false) || mDb == null || !mDb.isOpen()) {
            SLog.e("RepositoryMover", "db is not open");
            return;
        }

        SLog.info("RepositoryMover", "moveFeedMsg start!");
        List<FeedMessage> list = new ArrayList<FeedMessage>();
        try {
            // Columns are read by position, so indexes 0 to 3 follow the order of this select
            // list.
            Cursor cursor = mDb.rawQuery("select msg_text,msg_id,is_read,peer_id from feedmessage", null);
            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // never runs and an empty list is saved.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String msgText = cursor.getString(0);
                    long msgId = cursor.getLong(1);
                    int isread = cursor.getInt(2);
                    // Rows for which newFeedMsg returns null are dropped and not counted in the
                    // logged size.
                    FeedMessage msg = FeedMessage.newFeedMsg(cursor.getLong(3), msgId, msgText);
                    if (msg != null) {
                        msg.isRead = isread == 1;
                        list.add(msg);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // The flag is written only when the save reports success, so a failed save leaves the
            // migration to run again on the next call.
            if (msgRepository.saveFeedMessages(list)) {
                SLog.info("RepositoryMover", "moveFeedMsg Success!  size: %d", list.size());
                sp.edit().putBoolean("feed", true).commit();
            }
        } catch (SQLiteException e) {
            // A SQLite error, such as a missing table, also sets the flag, so this migration is
            // not attempted again.
            sp.edit().putBoolean("feed", true).commit();
        }
    }

    public void moveFriendMessages() {
        if (sp == null || sp.getBoolean("friend_request", false) || mDb == null || !mDb.isOpen()) {
            SLog.e("RepositoryMover", "db is not open");
            return;
        }

        SLog.info("RepositoryMover", "moveFriendMsg start!");

        List<FriendMessage> list = new ArrayList<FriendMessage>();

        try {
            // Indexes map as 0 uid, 1 timestamp, 2 info, 3 status, 4 read flag, where only 1
            // counts as read.
            Cursor cursor = mDb.rawQuery("select uid,timestamp,message_info,message_status,is_read from friendrequest", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FriendMessage msg = new FriendMessage();
                    msg.setUid(cursor.getLong(0));
                    msg.setTimestamp(cursor.getLong(1));
                    msg.setInfo(cursor.getString(2));
                    msg.setStatus(cursor.getInt(3));
                    msg.setIsRead(cursor.getInt(4) == 1);
                    list.add(msg);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            if (msgRepository.saveFriendMessages(list)) {
                SLog.info("RepositoryMover", "moveFriendMsg Success!  size: %d", list.size());
                sp.edit().putBoolean("friend_request", true).commit();
            }
        } catch (SQLiteException e) {
            sp.edit().putBoolean("friend_request", true).commit();
        }
    }

    public void moveImMessages() {
        // Uses the same guard as the other moves, keyed on the "msg" flag that both IM tables
        // share.
        if (sp == null || sp.getBoolean("msg", false) || mDb == null || !mDb.isOpen()) {
            SLog.e("RepositoryMover", "db is not open");
            return;
        }

        SLog.info("RepositoryMover", "moveImMsg start!");
        List<ImMessage> list = new ArrayList<ImMessage>();
        try {
            Cursor cursor = mDb.rawQuery("select peer_id,send_time,msg_text,msg_state,msg_sendbyme," +
                    "fake_type,msg_type,msg_id from immessage2_1", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int msgType = cursor.getInt(6);
                    // only message types 1 and 3 are moved
                    if (msgType == 1 || msgType == 3) {
                        ImMessage rosterMessage = ImMessage.newImMessage(cursor.getLong(7), cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                        rosterMessage.setStatus(cursor.getInt(3));
                        // Read state comes from msg_state: 102 counts as read and any other value
                        // as unread.
                        rosterMessage.setIsRead(cursor.getInt(3) == 102);
                        rosterMessage.setIsSendByMe(cursor.getInt(4) == 1);
                        rosterMessage.setFakeType(cursor.getInt(5));
                        list.add(rosterMessage);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            if (msgRepository.forceSaveImMessages(list)) {
                SLog.info("RepositoryMover", "moveImMsg Success!  size: %d", list.size());
                sp.edit().putBoolean("msg", true).commit();
            }
        } catch (SQLiteException e) {
            // Any SQLite error on the newer table falls back to the older immessage table, and
            // moveOldImMessages then sets the flag itself.
            SLog.info("RepositoryMover", "start move old ImMsg");
            moveOldImMessages();
        }
    }

    /**
     * Has no guard of its own; moveImMessages calls it only after its checks pass. The older table
     * has no fake_type column, so msg_type is index 5 and msg_id is index 6, and every moved
     * message gets BOTH_REAL_NAME.
     */
    public void moveOldImMessages() {
        try {
            List<ImMessage> list = new ArrayList<ImMessage>();
            Cursor cursor = mDb.rawQuery("select peer_id,send_time,msg_text,msg_state,msg_sendbyme,msg_type,msg_id from immessage", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int msgType = cursor.getInt(5);
                    if (msgType == 1 || msgType == 3) {
                        ImMessage rosterMessage = ImMessage.newImMessage(cursor.getLong(6), cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                        rosterMessage.setStatus(cursor.getInt(3));
                        rosterMessage.setIsRead(cursor.getInt(3) == 102);
                        rosterMessage.setIsSendByMe(cursor.getInt(4) == 1);
                        rosterMessage.setFakeType(Message.FakeType.BOTH_REAL_NAME);
                        list.add(rosterMessage);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

            if (msgRepository.forceSaveImMessages(list)) {
                SLog.info("RepositoryMover", "move Old ImMsg Success!  size: %d", list.size());
                sp.edit().putBoolean("msg", true).commit();
            }
        } catch (SQLiteException se) {
            SLog.info("RepositoryMover", "move Old msg fail");
            // A failure on the older table still sets the flag, so the IM migration stops here.
            sp.edit().putBoolean("msg", true).commit();
        }
    }

    private String getDbPath(String uid) {
        return dbDir + uid + ".db";
    }

    /**
     * Always closes the database, but only marks the file for deletion when all three flags are
     * set; File.deleteOnExit removes it when the JVM exits.
     */
    public void deleteIfMigrated() {
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        if (sp != null && sp.getBoolean("feed", false) && sp.getBoolean("msg", false) && sp.getBoolean("friend_request", false)) {
            if (dbName == null) {
                SLog.e("RepositoryMover", "unfind db file");
            }
            new File(dbName).deleteOnExit();
        }
    }

    private SQLiteDatabase openDatabase(String dbName) {
        // The old database is opened read-only; the mover only reads from it.
        return SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READONLY);
    }

    private SharedPreferences openPreferences(long uid) {
        // The name is per user, e.g. uid 42 gives "move_42", so flags for different accounts stay
        // independent.
        return context.getSharedPreferences(String.format("move_%d", uid), Context.MODE_PRIVATE);
    }
}
