/*
 * Static facade over AccountFactory.INSTANCE for two kinds of stored data: per-user parameter
 * records (Info) and saved login accounts (AccountData). init hands a Context to the factory's
 * initDb. The other methods forward to the factory after logging. The account lookups and removal
 * first reject empty keys. getAccountDataList is the one method that reshapes data: it sorts the
 * factory's list by last login type and reports it before returning it.
 */
package com.yy.android.udbopensdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.udbopensdk.connect.DataReport;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.Info;
import com.yy.android.udbopensdk.log.LogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DbUtils {
    /**日志**/
    private static final String TAG = DbUtils.class.getSimpleName();
    
    /**
     * 数据表初始化
     * @param dbContext
     */
    public static void init(Context dbContext){
        AccountFactory.INSTANCE.initDb(dbContext);        
    }

    /**  -------------------用户参数信息：开始-----------------------------------------------   **/    
    public static Info getInfo(String uid) {
        return AccountFactory.INSTANCE.getInfo(uid);
    }

    public static void updateInfoCB(String uid,String cb){
        AccountFactory.INSTANCE.updateInfoCB(uid,cb);
    }

    public static void updateInfoIndex(String uid,long index_){
        AccountFactory.INSTANCE.updateInfoIndex(uid,index_);
    }
    /**  -------------------用户参数信息：结束-----------------------------------------------   **/


    /**  -------------------账户信息：开始-----------------------------------------------   **/
    /**
     * 插入account信息
     * @param data
     */
    public static void insert(AccountData data){
        // Null-ness is logged before the guard, so a null argument still leaves a log line even
        // though nothing is stored.
        LogUtil.i(TAG," insert accountData == null:"+(data == null));
        if(data != null){
            LogUtil.i(TAG," insert accountData = {%s}",data.toString());
            // The string getters substitute "" for null or empty fields, so the factory never
            // receives null text from an AccountData.
            AccountFactory.INSTANCE.insertAccount(data.getAccount(),data.getPwd(), data.getLastLoginType(),data.getLastLoginTime(),
                    data.getLogMsg(), data.getLoginType(), data.getAccountInfo(), data.getYyUid(),data.getYyId(),data.getUdbUid(), data.getAccessToken(), data.getMobilePhone());
        }
    }
    
    /**
     * 更新account信息
     */
    public static void update(){
        
    }
    
    /**
     * 根据账户删除信息
     * @param name
     */
    public static void remove(String name){
        LogUtil.i(TAG," remove name = %s ",name);
        // Null and "" names are ignored, so no delete reaches the factory for them.
        if(!TextUtils.isEmpty(name)){
            AccountFactory.INSTANCE.deleteAccount(name);
        }
    }
    
    /**
     * 通过登录名查找对应数据，
     * 登录名为空时返回null
     * @param name
     * @return
     */
    public static  AccountData getAccountDataByName(String name){
        LogUtil.i(TAG," getAccountDataByName  ");
        // An empty name returns null without calling the factory.
        return TextUtils.isEmpty(name) ? null :AccountFactory.INSTANCE.queryAccount(name);
    }
    
    /**
     * 通过YYuidquery 
     * @param yyuid
     * @return
     */
    public static  AccountData getAccountDataByYYUID(String yyuid){
        LogUtil.i(TAG," getAccountDataByYYUID  ");
        return TextUtils.isEmpty(yyuid) ? null :AccountFactory.INSTANCE.queryAccountByYYuid(yyuid);
    }

    /**
     * 获取所有的用户信息列表
     */
    public static  List<AccountData> getAccountDataList(){
    	LogUtil.i(TAG," getAccountDataList ");
    	List<AccountData> rtnList =  AccountFactory.INSTANCE.getAccountList();
        // Sorts the factory's list in place by getLastLoginType, ascending. Collections.sort is
        // stable, so accounts with equal types keep the factory's order. A non-null entry compared
        // with a null one gives -1, so non-null entries go first. Example: types [2, 0, 1] come
        // out as [0, 1, 2].
        Collections.sort(rtnList,new Comparator<AccountData>() {

            @Override
            public int compare(AccountData lhs, AccountData rhs) {
                int rtn = 1;
                if (lhs != null && rhs == null) {
                    rtn = -1;
                } else if (lhs != null && rhs != null) {
                    if (lhs.getLastLoginType() < rhs.getLastLoginType()) {
                        rtn = -1;
                    } else if (lhs.getLastLoginType() == rhs.getLastLoginType()) {
                        rtn = 0;
                    }
                }
                return rtn;
            }
        });
        //account个数上报
        DataReport.loginReport_alluser(rtnList);
    	return rtnList;
    }

    /**更新所有的状态，指定的一个账户除外*/
    public static void updateAllStatusExceptOne(int type,String yyUid,int statusExcept) {
        AccountFactory.INSTANCE.updateAllStatusExcept(type,yyUid,statusExcept);
    }

    public static void clearAccount() {
        AccountFactory.INSTANCE.clearAccount();
    }
    /**  -------------------账户信息：结束-----------------------------------------------   **/
}
