/*
 * Stores gift exchange records for one user in a local table through ORMLite and reads them back a
 * page at a time. initDao must run first: it sets the user and creates the table DAO that every
 * other method uses. Records are saved one at a time or as a batch, and a duplicate is refused.
 * The batch path keeps the table near ten thousand rows by deleting the oldest records. Failures
 * are logged and reported as false or null; they are never thrown to the caller.
 */
package com.duowan.makefriends.gift;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.bean.ExchangeGiftInfo;
import com.duowan.makefriends.msg.repository.DbRepository;
import com.duowan.makefriends.util.FP;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.util.List;
import java.util.concurrent.Callable;

public class ExchangeGiftRepository extends DbRepository{
    private static final String TAG = "ExchangeGiftRepository";

    /**
     * Stays null until initDao succeeds; the other methods then fail inside their try blocks and
     * only log.
     */
    private Dao<ExchangeGiftInfo, Integer> dao;

    public ExchangeGiftRepository(ConnectionSource connectionSource) {
        super(connectionSource);
    }

    /**
     * If creating the table DAO throws, the error is only logged and dao keeps its earlier value.
     */
    public void initDao(long uid) {
        SLog.info(TAG, "init,uid:%d", uid);
        try{
            setUid(uid);
            dao = createTableDao(dao, ExchangeGiftInfo.class);
        }
        catch(Exception e){
            SLog.error(TAG, "create exchange dao failed,msg " + e);
        }
    }

    /**
     * A record counts as a duplicate when the direction, uid and usedTime all match an existing
     * row; a duplicate returns false and nothing is written.
     */
    public boolean saveExchangeInfo(final ExchangeGiftInfo info) {
        if(info == null){
            SLog.info(TAG, "save exchangeInfo fail for null info");
            return false;
        }
        try{
            QueryBuilder<ExchangeGiftInfo,Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq("isRecved",info.isRecved)
                    .and().eq("uid", info.uid)
                    .and().eq("usedTime", info.usedTime);
            if(queryBuilder.queryForFirst() == null){
                if(dao.create(info) == 1){
                    return true;
                }
                else{
                    SLog.info(TAG, "saveExchangeInfo fail,info:%s", info.toString() );
                    return false;
                }
            }
            else{
                return false;
            }
        }
        catch(Exception e){
            SLog.info(TAG, "save ExchangeInfo fail for:%s,info:%s", e.toString(), info.toString());
            return false;
        }
    }

    /**
     * Removes every row that has the smallest usedTime, so several rows that share that time go
     * together. Any failure is only logged, including on an empty table, where MIN yields no
     * parseable value.
     */
    public void deleteLastInfo(){
        try{
            QueryBuilder<ExchangeGiftInfo, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.selectRaw("MIN(usedTime)");
            GenericRawResults<String[]> rawResults = dao.queryRaw(queryBuilder.prepareStatementString());
            String[] result = rawResults.getFirstResult();
            if(result.length != 0){
                long minTime = Long.parseLong(result[0]);
                DeleteBuilder<ExchangeGiftInfo, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("usedTime", minTime);
                deleteBuilder.delete();
                SLog.info(TAG, "deleteLastInfo time:%d", minTime);
            }
        }
        catch(Exception e){
            SLog.info(TAG, "deleteLastInfo fail for:%s", e.getMessage());
        }
    }

    public boolean saveExchangeInfos(final List<ExchangeGiftInfo> infos){
        if(FP.isEmpty(infos)){
            SLog.info(TAG, "saveExchangeInfos fail for empty list");
            return false;
        }
        try {
            // Runs all saves in one ORMLite batch. The result is false if any non-null record
            // fails or is a duplicate; null entries are logged and skipped without changing the
            // result.
            return dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // The count is read once, raised locally for each save and read again after
                    // each trim of up to 1000 oldest groups.
                    long count = dao.countOf();
                    boolean result = true;
                    int i;
                    for (i = 0; i < infos.size(); i++){
                        ExchangeGiftInfo giftInfo = infos.get(i);
                        if(giftInfo != null){
                            if(!saveExchangeInfo(giftInfo)){
                                result = false;
                                SLog.info(TAG, "saveExchangeInfos fail index:%d", i);
                            }
                            else{
                                count++;
                                // For example, if a save brings the count to 10001, deleteLastInfo
                                // runs 1000 times, and each run removes the rows at the oldest
                                // remaining time.
                                if(count > 10000){
                                    for(int j=0; j<1000; j++){
                                        deleteLastInfo();
                                    }
                                    count = dao.countOf();
                                }
                            }
                        }
                        else{
                            SLog.info(TAG, "saveExchangeInfos stop index:%d", i);
                        }
                    }
                    return result;
                }
            });
        }
        catch (Exception e){
            SLog.error(TAG, "saveExchangeInfos fail exception: " + e);
            return false;
        }
    }

    /**
     * Sent records only, newest usedTime first. For example, offset 20 and size 10 give the 21st
     * to 30th newest. Returns null on failure, not an empty list.
     */
    public List<ExchangeGiftInfo> getSendInfoByPage(int offset, int size){
        try{
            QueryBuilder<ExchangeGiftInfo, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("isRecved", false);
            queryBuilder.orderBy("usedTime", false);
            queryBuilder.offset(offset);
            queryBuilder.limit(size);
            return queryBuilder.query();
        }
        catch (Exception e){
            SLog.info(TAG, "getSendInfoByPage fail for message:%s", e.getMessage());
            return null;
        }
    }

    /**
     * Same paging as getSendInfoByPage, but for received records; also returns null on failure.
     */
    public List<ExchangeGiftInfo> getRecvInfoByPage(int offset, int size){
        try{
            QueryBuilder<ExchangeGiftInfo, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("isRecved", true);
            queryBuilder.orderBy("usedTime", false);
            queryBuilder.offset(offset);
            queryBuilder.limit(size);
            return queryBuilder.query();
        }
        catch (Exception e){
            SLog.info(TAG, "getRecvInfoByPage fail for message:%s", e.getMessage());
            return null;
        }
    }

}
