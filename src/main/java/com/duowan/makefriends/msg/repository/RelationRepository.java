/*
 * Keeps one user's friends, blacklist, room infos and followed uids in local ORMLite tables, and
 * offers save, remove, list and nickname-search calls over them. init must run first: it records
 * the uid and builds the four DAOs that every other method uses. All writes go through a few
 * generic helpers that catch and log any exception instead of throwing it. Read helpers likewise
 * return an empty list when a query fails.
 */
package com.duowan.makefriends.msg.repository;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.model.RoomInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import nativemap.java.NativeMapModel;

public class RelationRepository extends DbRepository {
    private static final String TAG = "RelationRepository";

    private Dao<Friend, Long> friendDao;
    private Dao<Black, Long> blackDao;

    private Dao<RoomInfo, Long> roomInfoDao;

    private Dao<FollowedUid, Long> followedUidDao;

    public RelationRepository(ConnectionSource connectionSource) {
        super(connectionSource);
    }

    /**
     * Sets the uid before any DAO is built, and passes each field's current value to
     * createTableDao. If one creation throws, the log records it, and that DAO and every DAO after
     * it keep whatever value they held before the call.
     */
    public void init(long uid) {
        SLog.info(TAG, "init,uid:%d", uid);
        try {
            setUid(uid);
            friendDao = createTableDao(this.friendDao, Friend.class);
            blackDao = createTableDao(this.blackDao, Black.class);
            roomInfoDao = createTableDao(this.roomInfoDao, RoomInfo.class);
            followedUidDao = createTableDao(this.followedUidDao, FollowedUid.class);
        } catch (Exception e) {
            SLog.e(TAG, "create relation dao failed,msg:%s", e.getMessage());
        }
    }

    public void saveFollowedUid(FollowedUid followedUid) {
        saveOrUpdate(followedUidDao, followedUid);
    }

    public void removeFollowedUid(long uid) {
        removeById(followedUidDao, uid);
    }

    public boolean saveFollowedUids(Collection<FollowedUid> datas) {
        return saveAll(followedUidDao, datas);
    }

    public List<FollowedUid> getFollowedUids() {
        return queryAll(followedUidDao);
    }

    public void saveRoomInfo(RoomInfo roomInfo) {
        saveOrUpdate(roomInfoDao, roomInfo);
    }

    public void removeRoomInfo(long uid) {
        removeById(roomInfoDao, uid);
    }

    public List<RoomInfo> getRoomInfos() {
        return queryAll(roomInfoDao);
    }

    public void saveBlack(Black black) {
        SLog.info(TAG, "saveBlack,%d", uid);
        saveOrUpdate(blackDao, black);
    }

    public void removeBlack(long uid) {
        SLog.info(TAG, "removeBlack,%d", uid);
        removeById(blackDao, uid);
    }

    public void saveFriend(Friend friend) {
        saveOrUpdate(friendDao, friend);
    }

    public void removeFriend(long uid) {
        SLog.info(TAG, "removeFriend,%d", uid);
        removeById(friendDao, uid);
    }

    public List<Black> getBlackList() {
        SLog.info(TAG, "getBlackList");
        return queryAll(blackDao);
    }

    public List<Friend> getFriendList() {
        SLog.info(TAG, "getFriendList");
        return queryAll(friendDao);
    }

    public List<Friend> searchFriendsByNickName(String nickName){
        GenericRawResults<Friend> results;
        List<Friend> friendList = new ArrayList<>();
        SLog.info(TAG, "getFriendList by like");
        // The table name joins the class's simple name and the current uid from NativeMapModel, so
        // it reads like Friend_12345.
        String tableName = Friend.class.getSimpleName() + "_" + NativeMapModel.myUid();

        // The nickname is bound to the single placeholder and is never spliced into the SQL text,
        // so only the table name is built into the string.
        String sql = new StringBuilder().append("SELECT  *").append(" FROM ")
                .append(tableName).append(" where ")
                .append("nickName").append(" like ?")
                .toString();
        try {
            results = friendDao.queryRaw(sql, new RawRowMapper<Friend>()  {

                @Override
                public Friend mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    return toFriend(columnNames, resultColumns);
                }

                // Reloads each matched row by the id held in column 6.
                public Friend toFriend(String[] columnNames, String[] resultColumns) throws SQLException {
                    return friendDao.queryForId(Long.parseLong(resultColumns[6]));
                }
            }, "%" + nickName + "%");
            friendList = results.getResults();
            SLog.info(TAG, "getFriendList by like result:" + friendList.size() + " ");
        } catch (Exception e) {
            SLog.e(TAG, "getFriendList error,%s", e.getMessage());
        }

        // On failure this returns the empty list made at the start, so an error and a search with
        // no matches look the same to the caller.
        return friendList;
    }

    public boolean saveFriends(Collection<Friend> datas) {
        return saveAll(friendDao, datas);
    }

    public boolean saveBlacks(Collection<Black> datas) {
        return saveAll(blackDao, datas);
    }

    /**
     * A failed query returns a new empty list rather than throwing, so callers never receive null.
     */
    public <T> List<T> queryAll(Dao<T, ?> dao) {
        SLog.info(TAG, "getFriendList");
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            SLog.e(TAG, "getFriendList error,%s", e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Deletes by primary key and ignores any failure. Removing a uid that has no row is not
     * treated as an error.
     */
    public <T> void removeById(Dao<T, Long> dao, long uid) {
        SLog.info(TAG, "saveBlack,%d", this.uid);
        try {
            dao.deleteById(uid);
        } catch (Exception e) {
            SLog.e(TAG, "saveblack error,%s", e.getMessage());
        }
    }


    /**
     * Inserts the row when its id is new and updates it when the id exists. Any exception is
     * logged and not rethrown.
     */
    public <T> void saveOrUpdate(Dao<T, ?> dao, T parser) {
        SLog.info(TAG, "saveBlack,%d", uid);
        try {
            dao.createOrUpdate(parser);
        } catch (Exception e) {
            SLog.e(TAG, "saveblack error,%s", e.getMessage());
        }
    }

    /**
     * Replaces the whole table rather than merging. Passing an empty collection clears the table
     * and returns true. A null collection throws when its size is logged, because that step is
     * outside the try.
     */
    public <T> boolean saveAll(final Dao<T, ?> dao, final Collection<T> datas) {
        boolean result = true;
        SLog.info(TAG, "datas,size:%d", datas.size());
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The delete runs inside the batch, before any insert, so the table ends up
                    // holding exactly the given rows.
                    dao.deleteBuilder().delete();
                    for (T data : datas) {
                        // saveOrUpdate catches its own errors, so a single bad row is only logged.
                        // It does not stop the batch or make the method return false.
                        saveOrUpdate(dao, data);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            SLog.e(TAG, "saveBlacks fail size:%d, msg: %s", datas.size(), e.getMessage());
            result = false;
        }
        return result;
    }
}
