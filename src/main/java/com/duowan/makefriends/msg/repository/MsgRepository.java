/*
 * Stores one user's feed messages, friend requests, chat messages and chat sessions in four
 * uid-suffixed tables, and keeps each chat session's last message in step with the chat table.
 * initForUser must run first, because every DAO field stays null until then. Inserting a chat
 * message, deleting one, or force-saving one also rewrites the matching ImSession row through
 * updateImSession, so session lists reflect the newest stored message. Database failures are
 * logged and turned into an empty list, null, 0, false or an empty string rather than thrown to
 * callers.
 */
package com.duowan.makefriends.msg.repository;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class MsgRepository extends DbRepository {
    /**
     * One DAO per table, each bound to the table of the uid last passed to initForUser and
     * replaced on the next call.
     */
    private Dao<FeedMessage, Long> feedDao;
    private Dao<FriendMessage, String> friendDao;
    private Dao<ImMessage, Long> imDao;
    private Dao<ImSession, String> imSessionDao;

    public MsgRepository(ConnectionSource connectionSource) {
        super(connectionSource);
    }

    /**
     * createIfNotExists leaves a row with the same id untouched, so a request that arrives again
     * does not overwrite the stored copy or its status.
     */
    public void saveFriendMessage(FriendMessage friendMessage) {
        SLog.info("MsgRepository", "saveFeedMsg,msg:%s", friendMessage.getInfo());
        try {
            friendDao.createIfNotExists(friendMessage);
        } catch (Exception e) {
            SLog.e("MsgRepository", "insertFeedMessage error,code: %d", e.toString());
        }
    }

    /**
     * Sets isRead on every feed message of the given type; the number of updated rows is only
     * logged, not returned.
     */
    public void markLoveFeedMsgsRead(int type) {
        try {
            UpdateBuilder<FeedMessage, Long> updateBuilder = feedDao.updateBuilder();
            Where<FeedMessage, Long> where = updateBuilder.where();
            where.eq("type", type);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markAllLoveFeedMsgRead, count: %d", result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markAllLoveFeedMsgRead error,msg:%s", e.getMessage());
        }
    }

    /**
     * Narrower than markLoveFeedMsgsRead: only rows matching both type and feedId become read.
     */
    public void markFeedMsgReadByFeed(int type, long feedId) {
        try {
            UpdateBuilder<FeedMessage, Long> updateBuilder = feedDao.updateBuilder();
            Where<FeedMessage, Long> where = updateBuilder.where();
            where.eq("type", type).and().eq("feedId", feedId);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markFeedMsgRead, type: %d, feedId: %d, count: %d", type, feedId, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markFeedMsgRead error,msg:%s", e.getMessage());
        }
    }

    /**
     * Marks the feed messages whose msgId column equals msgId as read, whatever their type.
     */
    public void markFeedMsgReadById(long msgId) {
        try {
            UpdateBuilder<FeedMessage, Long> updateBuilder = feedDao.updateBuilder();
            Where<FeedMessage, Long> where = updateBuilder.where();
            where.eq("msgId", msgId);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markFeedMsgRead, msgId: %d, count: %d", msgId, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markFeedMsgRead error,msg:%s", e.getMessage());
        }
    }

    /**
     * No where clause is set, so every friend-request row in the user's table is marked read.
     */
    public void markAllFriendMsgRead() {
        SLog.info("MsgRepository", "markAllFriendMsgRead");
        try {
            UpdateBuilder<FriendMessage, String> updateBuilder = friendDao.updateBuilder();
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markAllFriendMsgRead,  count: %d", result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markAllFriendMsgRead error,msg:%s", e.getMessage());
        }
    }

    /**
     * Matches on the id column, while markFriendMsgAgreed matches on uid and so updates every
     * request row from that user.
     */
    public void markFriendMsgIgnored(String id) {
        try {
            UpdateBuilder<FriendMessage, String> updateBuilder = friendDao.updateBuilder();
            Where<FriendMessage, String> where = updateBuilder.where();
            where.eq("id", id);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("status", FriendMessage.STATE_IGNORE);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markAllFriendMsgIgnore, msgId: %s, count: %d", id, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markAllFriendMsgIgnore error,msg:%s", e.getMessage());
        }
    }

    public void markFriendMsgAgreed(long uid) {
        try {
            UpdateBuilder<FriendMessage, String> updateBuilder = friendDao.updateBuilder();
            Where<FriendMessage, String> where = updateBuilder.where();
            where.eq("uid", uid);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("status", FriendMessage.STATE_AGREE);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "markFriendMsgAgree, uid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "markFriendMsgAgree error,msg:%s", e.getMessage());
        }
    }

    /**
     * Returns rows with no sort order, unlike getAllFriendMessages, which sorts newest first by
     * timestamp.
     */
    public List<FeedMessage> getAllFeedMessages() {
        SLog.info("MsgRepository", "getAllFeedMessages");
        List<FeedMessage>  result;
        try {
            result = feedDao.queryForAll();
        } catch (Exception e) {
            SLog.e("MsgRepository", "get recent messages failed,%s", e.getMessage());
            result = new ArrayList<FeedMessage>();
        }
        return result;
    }

    /**
     * Counts with a COUNT query instead of loading rows. The long result is cast to int, and a
     * failure also yields 0.
     */
    public int getUnreadFriendMessageCount() {
        int count = 0;
        try {
            QueryBuilder<FriendMessage, String> queryBuilder = friendDao.queryBuilder();
            Where<FriendMessage, String> where = queryBuilder.where();
            where.eq("isRead", false);
            queryBuilder.setWhere(where);
            count = (int) friendDao.countOf(queryBuilder
                    .setCountOf(true).prepare());
        } catch (Exception e) {
            SLog.error("MsgRepository", "get unread message count failed", e);
        }
        return count;
    }

    /**
     * Pages one conversation newest first: offset and limit apply after sorting by sendTime
     * descending. For example, offset 0 and limit 20 give the 20 latest messages for that uid and
     * fakeType, and offset 20 gives the next 20.
     */
    public List<ImMessage> getImMessages(long uid, int fakeType, int offset, int limit) {
        SLog.info("MsgRepository", "getImMessage,uid:%d,faketype:%d", uid, fakeType);
        List<ImMessage> result;
        try {
            QueryBuilder<ImMessage, Long> queryBuilder = imDao.queryBuilder();
            Where<ImMessage, Long> where = queryBuilder.where();
            where.eq("uid", uid).and().eq("fakeType", fakeType);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            queryBuilder.orderBy("sendTime", false);
            queryBuilder.setWhere(where);
            result = queryBuilder.query();
        } catch (Exception e) {
            SLog.e("MsgRepository", "getImMessage failed error:%s", e.getMessage());
            result = new ArrayList<ImMessage>();
        }
        return result;
    }

    /**
     * Looks up one message by uid and msgId; returns null both when no row matches and when the
     * query fails.
     */
    public ImMessage getImMessage(long uid, long msgId) {
        SLog.info("MsgRepository", "getImMessage,uid:%d,msgId:%d", uid, msgId);
        ImMessage result;
        try {
            QueryBuilder<ImMessage, Long> queryBuilder = imDao.queryBuilder();

            queryBuilder.where().eq("uid", uid).and().eq("msgId", msgId);
            result = queryBuilder.queryForFirst();
        } catch (Exception e) {
            SLog.e("MsgRepository", "getImMessage failed error:%s", e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Same paging as getImMessages, but across every fakeType of the uid.
     */
    public List<ImMessage> getImMessagesPaged(long uid, long offset, long limit) {
        SLog.info("MsgRepository", "getImMessage,%d", uid);
        List<ImMessage> result;
        try {
            QueryBuilder<ImMessage, Long> queryBuilder = imDao.queryBuilder();
            Where<ImMessage, Long> where = queryBuilder.where();
            where.eq("uid", uid);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            queryBuilder.orderBy("sendTime", false);
            queryBuilder.setWhere(where);
            result = queryBuilder.query();
        } catch (Exception e) {
            SLog.e("MsgRepository", "getImMessage failed error:%s", e.getMessage());
            result = new ArrayList<ImMessage>();
        }
        return result;
    }

    /**
     * Returns true only when the message was newly inserted. The session's last message is then
     * updated unless msgType is 1 or 2. Any failure returns false, just as a duplicate does.
     */
    public boolean saveImMessage(ImMessage imMessage) {
        try {
            //先检查数据库是否已经存在该消息，若已经存在，则不重新覆盖插入新消息
            QueryBuilder<ImMessage, Long> queryBuilder = imDao.queryBuilder();
            queryBuilder.where().eq("msgId", imMessage.getMsgId())
                    .and().eq("uid", imMessage.getUid());
            ImMessage preMessage = queryBuilder.queryForFirst();
            if (preMessage != null) {
                return false;
            }

            // create returns the number of rows inserted, so 1 means the insert happened.
            int status = imDao.create(imMessage);
            if (status == 1) {
                if (shouldUpdateSession(imMessage)) {
                    updateImSession(imMessage.getUid(), imMessage.getFakeType(), imMessage);
                }
                return true;
            }
        } catch (Exception e) {
            SLog.e("MsgRepository", "saveImMessage error %s", e.toString());
        }
        return false;
    }


    /**
     * Detects duplicates by primary key msgId rather than by a query; returns true only for a
     * newly created row.
     */
    public boolean saveFeedMessage(FeedMessage message) {
        try {
            FeedMessage findFeed = feedDao.queryForId(message.msgId);
            if (findFeed != null) {
                return false;
            }

            int status = feedDao.create(message);
            if (status == 1) {
                return true;
            }
        } catch (Exception e) {
            SLog.e("MsgRepository", "saveImMessage error %s", e.toString());
        }
        return false;
    }

    /**
     * Inserts every message inside imDao.callBatchTasks and removes from the caller's list each
     * message that saveImMessage did not insert. Afterwards the list holds only newly stored
     * messages. The returned flag only says whether the batch threw, not whether anything was
     * saved.
     */
    public boolean saveImMessages(final List<ImMessage> messages) {
        boolean result = true;
        SLog.info("MsgRepository", "saveImMessages,size:%d", messages.size());
        try {
            imDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (int i = 0; i < messages.size(); i++) {
                        ImMessage message = messages.get(i);
                        boolean saved = saveImMessage(message);
                        if (!saved) {
                            // Decrementing i after the removal keeps the loop from skipping the
                            // element that shifts into slot i. For example, removing index 2 of 5
                            // moves the old index 3 to index 2, which is checked next.
                            messages.remove(i);
                            i--;
                        }
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            result = false;
            SLog.info("MsgRepository", "saveImMessages fail size:%d, msg: %s", messages.size(), e.getMessage());
        }
        return result;
    }

    /**
     * Deletes the uid's messages of every fakeType but leaves its ImSession rows; deleteImSessions
     * removes those separately.
     */
    public void deleteAllImMessages(long uid) {
        SLog.info("MsgRepository", "deleteAllImMessage,uid:%d", uid);
        try {
            DeleteBuilder<ImMessage, Long> deleteBuilder = imDao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid);
            int result = deleteBuilder.delete();
            SLog.debug("MsgRepository", "delete all, buddyUid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "delete all buddy message error:%s", e.getMessage());
        }
    }

    public void deleteAllImMessagesByFake(long uid, int fake) {
        SLog.info("MsgRepository", "deleteAllImMessage uid:%d,fake:%d", uid, fake);
        try {
            DeleteBuilder<ImMessage, Long> deleteBuilder = imDao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid).and().eq("fakeType", fake);
            int result = deleteBuilder.delete();
            SLog.debug("MsgRepository", "delete all, buddyUid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "delete all buddy message error:%s", e.getMessage());
        }
    }

    /**
     * The delete filters on uid and msgId only; fake just chooses which session gets its last
     * message recomputed. That recompute runs only when a row was actually removed.
     */
    public void deleteImMessage(long uid, int fake, long msgId) {
        SLog.info("MsgRepository", "deleteImMessage");
        try {
            DeleteBuilder<ImMessage, Long> deleteBuilder = imDao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid).and().eq("msgId", msgId);
            int result = deleteBuilder.delete();

            if (result > 0) {
                updateImSessionLastMessage(uid, fake);
            }
            SLog.debug("MsgRepository", "message deleted, buddyUid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "delete message failed:%s", e.getMessage());
        }
    }

    /**
     * Matches on msgId alone, across every uid.
     */
    public void markImMessageSent(long messageId, int status) {
        try {
            UpdateBuilder<ImMessage, Long> updateBuilder = imDao.updateBuilder();
            updateBuilder.where().eq("msgId", messageId);
            updateBuilder.updateColumnValue("status", status);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "mark sent, updated count: %d", result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "mark sent failed, msgID: %d, error:%s", messageId, e.getMessage());
        }
    }

    /**
     * Counts unread rows for one conversation. getAllImSessions calls it to fill each session's
     * unread count.
     */
    public int getUnreadImMessageCount(long uid, int fakeType) {
        int count = 0;
        try {
            QueryBuilder<ImMessage, Long> queryBuilder = imDao.queryBuilder();
            Where<ImMessage, Long> where = queryBuilder.where();
            where.eq("isRead", false).and().eq("uid", uid).and().eq("fakeType", fakeType);
            queryBuilder.setWhere(where);
            count = (int) imDao.countOf(queryBuilder
                    .setCountOf(true).prepare());
        } catch (Exception e) {
            SLog.e("MsgRepository", "get unread message count failed error:%s", e.getMessage());
        }
        return count;
    }

    /**
     * Clears unread state for every fakeType of the uid; markImMessagesReadByFakeType limits it to
     * one fakeType.
     */
    public void markImMessagesRead(long uid) {
        SLog.info("MsgRepository", "markImMessageRead,buddyUid:%d", uid);
        try {
            UpdateBuilder<ImMessage, Long> updateBuilder = imDao.updateBuilder();
            Where<ImMessage, Long> where = updateBuilder.where();
            where.eq("uid", uid);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "mark read, buddyUid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "mark read error:%s", e.getMessage());
        }
    }

    public void markImMessagesReadByFakeType(long uid, int fakeType) {
        SLog.info("MsgRepository", "markImMessageRead,buddyUid:%d,faketype:%d", uid, fakeType);
        try {
            UpdateBuilder<ImMessage, Long> updateBuilder = imDao.updateBuilder();
            Where<ImMessage, Long> where = updateBuilder.where();
            where.eq("uid", uid).and().eq("fakeType", fakeType);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("isRead", true);
            int result = updateBuilder.update();
            SLog.debug("MsgRepository", "mark read, buddyUid: %d, count: %d", uid, result);
        } catch (Exception e) {
            SLog.e("MsgRepository", "mark read error:%s", e.getMessage());
        }
    }

    /**
     * Session ids come from ImSession.createId(uid, fakeType), so this removes at most that one
     * session. deleteImSessions removes all of a uid's sessions through the uid column.
     */
    public void deleteImSession(long uid, int fakeType) {
        SLog.info("MsgRepository", "deleteImSession,%d,%d", uid, fakeType);
        try {
            imSessionDao.deleteById(ImSession.createId(uid, fakeType));
        } catch (Exception e) {
            SLog.e("MsgRepository", "deleteImSession,error, %s", e.getMessage());
        }

    }

    public void deleteImSessions(long uid) {
        SLog.info("MsgRepository", "deleteImSession,%d", uid);
        try {
            DeleteBuilder<ImSession, String> deleteBuilder = imSessionDao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid);
            deleteBuilder.delete();
        } catch (Exception e) {
            SLog.e("MsgRepository", "deleteImSession,error, %s", e.getMessage());
        }
    }

    /**
     * Used after a delete: takes the newest remaining message that is not msgType 1 or 2. If none
     * remain, or the query fails, the session's last message becomes null; the session itself is
     * kept.
     */
    public void updateImSessionLastMessage(long uid, int fake){
        ImMessage imMessage = getRecentImMessage(uid, fake);
        updateImSession(uid, fake, imMessage);
    }

    /**
     * Creates the session row on first use with uid and fakeType, then stores newMessage as its
     * last message. Because an existing row is loaded before createOrUpdate writes it back, its
     * draft and other fields are kept.
     */
    public void updateImSession(long uid, int fakeType, ImMessage newMessage) {
        try {
            ImSession session = imSessionDao.queryForId(ImSession.createId(uid, fakeType));
            if (session == null) {
                session = new ImSession();
                session.setUid(uid);
                session.setFakeType(fakeType);
            }
            session.setLastMessage(newMessage);

            imSessionDao.createOrUpdate(session);
        } catch (Exception e) {
            SLog.e("MsgRepository", "mark read error:%s", e.getMessage());
        }
    }

    /**
     * For each session, reloads the stored last message from the chat table, replaces it with the
     * result of ChatMessages.expandMessage, and computes its unread count. Sessions whose last
     * message is null get no unread count computed.
     */
    public List<ImSession> getAllImSessions() {
        SLog.info("MsgRepository", "getAllImSession");
        List<ImSession> result;
        try {
            result = imSessionDao.queryForAll();
            for (ImSession session : result) {
                imDao.refresh(session.getLastMessage());
                if (session.getLastMessage() != null) {
                    session.setLastMessage(ChatMessages.expandMessage(session.getLastMessage()));
                    session.setUnreadCount(getUnreadImMessageCount(session.getUid(), session.getFakeType()));
                }
            }
        } catch (Exception e) {
            SLog.e("MsgRepository", "getAllImSession failed,%s", e.getMessage());
            result = new ArrayList<ImSession>();
        }
        return result;
    }

    /**
     * Newest message of the conversation by sendTime, excluding msgType 1 and 2 so those never
     * become a session's last message; null if there is none or the query fails.
     */
    public ImMessage getRecentImMessage(long uid, int fakeType) {
        ImMessage message;
        try {
            QueryBuilder<ImMessage, Long> builder = imDao.queryBuilder();
            builder.where().eq("uid", uid).and().eq("fakeType", fakeType).and().notIn("msgType", 1, 2);
            builder.orderBy("sendTime", false);
            message = builder.queryForFirst();
        } catch (Exception e) {
            message = null;

            SLog.e("MsgRepository", "get recent messages failed,%s", e.getMessage());
        }

        return message;
    }

    /**
     * All friend requests sorted newest first by timestamp; an empty list on failure.
     */
    public List<FriendMessage> getAllFriendMessages() {
        SLog.info("MsgRepository", "getAllFriendMessages");
        List<FriendMessage>  result;
        try {
            QueryBuilder<FriendMessage, String> builder = friendDao.queryBuilder();
            builder.orderBy("timestamp", false);
            result = builder.query();
        } catch (Exception e) {
            SLog.e("MsgRepository", "get recent messages failed,%s", e.getMessage());
            result =  new ArrayList<FriendMessage>();
        }

        return result;
    }

    /**
     * Must run before any other method and again whenever the user changes. It records uid, then
     * for each entity class drops the old DAO and opens or creates the uid-suffixed table. If one
     * table fails, the DAOs after it are not rebuilt and keep their previous values.
     */
    public void initForUser(long uid) {
        SLog.info("MsgRepository", "init,uid:%d", uid);
        try {
            setUid(uid);
            feedDao = createTableDao(feedDao, FeedMessage.class);
            friendDao = createTableDao(friendDao, FriendMessage.class);
            imDao = createTableDao(imDao, ImMessage.class);
            imSessionDao = createTableDao(imSessionDao, ImSession.class);
        } catch (Exception e) {
            SLog.e("MsgRepository", "create message dao failed,msg:%s", e.getMessage());
        }
    }

    /**
     * Unlike saveImMessage, createOrUpdate overwrites an existing row with the same primary key
     * instead of skipping it. The session is updated only when updateSession is true.
     */
    public void forceSaveImMessage(ImMessage message, boolean updateSession) {
        SLog.info("MsgRepository", "forceSaveImMessage");
        try {
            imDao.createOrUpdate(message);
            if (updateSession) {
                updateImSession(message.getUid(), message.getFakeType(), message);
            }
        } catch (Exception e) {
            SLog.e("MsgRepository", "forceSaveImMessage error: %s", e.getMessage());
        }
    }

    /**
     * Overwriting save that updates the session unless msgType is 1 or 2.
     */
    public void saveImMessageAuto(ImMessage message) {
        forceSaveImMessage(message, shouldUpdateSession(message));
    }

    // message types 1 and 2 never become the session's last message
    private boolean shouldUpdateSession(ImMessage message){
       return message.getMsgType() != 1 && 2 != message.getMsgType();
    }

    /**
     * Overwrites every message inside one batch and leaves the list unchanged. Each save catches
     * its own errors, so true only means the batch call itself did not throw.
     */
    public boolean forceSaveImMessages(final List<ImMessage> messages) {
        boolean result = true;
        SLog.info("MsgRepository", "forceSaveImMessage,size:%d", messages.size());
        try {
            imDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ImMessage message : messages) {
                        saveImMessageAuto(message);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            result = false;
            SLog.e("MsgRepository", "saveFeedMessages fail size:%d, msg: %s", messages.size(), e.getMessage());
        }
        return result;
    }

    /**
     * Same remove-on-reject pattern as saveImMessages: after the call, the list holds only feed
     * messages that were newly inserted.
     */
    public boolean saveFeedMessages(final List<FeedMessage> messages) {
        boolean result = true;
        SLog.info("MsgRepository", "saveFeedMessages,size:%d", messages.size());
        try {
            feedDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (int i = 0; i < messages.size(); i++) {
                        FeedMessage message = messages.get(i);
                        boolean saved = saveFeedMessage(message);
                        if (!saved) {
                            messages.remove(i);
                            i--;
                        }
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            result = false;
            SLog.info("MsgRepository", "saveFeedMessages fail size:%d, msg: %s", messages.size(), e.getMessage());
        }
        return result;
    }

    /**
     * Saves each request with createIfNotExists. The list is left unchanged, including requests
     * that were already stored.
     */
    public boolean saveFriendMessages(final List<FriendMessage> messages) {
        boolean result = true;
        SLog.info("MsgRepository", "saveFriendMessages,size:%d", messages.size());
        try {
            friendDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (FriendMessage message : messages) {
                        saveFriendMessage(message);
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            result = false;
            SLog.e("MsgRepository", "saveFeedMessages fail size:%d, msg: %s", messages.size(), e.getMessage());
        }
        return result;
    }

    /**
     * Sets fakeType to 0 on every chat message whose uid is in uids; ImSession rows are not
     * touched here.
     */
    public void clearFakeTypeForUids(Collection<Long> uids) {
        try {
            UpdateBuilder<ImMessage, Long> updateBuilder = imDao.updateBuilder();
            updateBuilder.where().in("uid", uids);
            updateBuilder.updateColumnValue("fakeType", 0);
            updateBuilder.update();
        } catch (Exception e) {
            SLog.e("MsgRepository", "filterFriendFake error,%s", e.getMessage());
        }
    }

    /**
     * Returns the highest msgId among messages with uid 10 that were not sent by this user. A
     * result of 0 means no such message and -1 means the query failed, so callers can tell the two
     * apart.
     */
    public long getMaxAssistId() {
        long maxId;
        try {
            QueryBuilder<ImMessage, Long> builder = imDao.queryBuilder();
            builder.where().eq("uid", 10L).and().eq("isSendByMe", false);
            builder.orderBy("msgId", false);
            ImMessage maxMessage = builder.queryForFirst();
            maxId = maxMessage == null ? 0 : maxMessage.getMsgId();
        } catch (Exception e) {
            SLog.e("MsgRepository", "getMaxAssistId fail,%s", e.getMessage());
            maxId = -1;
        }
        return maxId;
    }

    /**
     * Updates the draft only on an existing session row; if no row matches, nothing is created and
     * the draft is not stored.
     */
    public void updateDraft(long uid, int fakeType, String draft) {
        try {
            UpdateBuilder<ImSession, String> updateBuilder = imSessionDao.updateBuilder();
            Where<ImSession, String> where = updateBuilder.where();
            where.eq("uid", uid).and().eq("fake", fakeType);
            updateBuilder.setWhere(where);
            updateBuilder.updateColumnValue("draft", draft);
            updateBuilder.update();
        } catch (Exception e) {
            SLog.e("MsgRepository", "updateDraft fail , %s", e.getMessage());
        }
    }

    /**
     * Returns the draft of the session with id createId(uid, fakeType), or an empty string when
     * there is no session or no draft, or the lookup fails.
     */
    public String getDraft(long uid, int fakeType) {
        try {
            ImSession result = imSessionDao.queryForId(ImSession.createId(uid, fakeType));
            if (result != null && result.getDraft() != null){
                return result.getDraft();
            }
        } catch (Exception e) {
            SLog.e("MsgRepository", "getDraft fail , %s", e.getMessage());
        }
        return "";
    }
}
