/*
 * Holds the push SDK's token and account state in one process-wide instance and sends tokens, tag
 * and bind results, messages and notifications to the host app as broadcasts on the action from
 * AppPushInfo.getPushReceiverAction. Callers get the instance through getInstance and should call
 * init with a Context first. When init has not run, several methods fetch PushDBHelper lazily from
 * the Context they are given. Tokens are looked up in memory first, and lookups fall back to keys
 * stored through PushDBHelper. Message and notification dispatch record the received message,
 * broadcast it, and for known channel types store a statistics row and send it over HTTP before
 * reporting an event through PushReporter.
 */
package com.yy.pushsvc.simplify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.YYPushReportStatisticsHttp;
import com.yy.pushsvc.report.YYTokenBindHttp;
import com.yy.pushsvc.report.YYTokenUnBindHttp;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;
import com.yy.pushsvc.util.SystemUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private, so every caller shares the fields below through
 * getInstance.
 */
public class TokenStore {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static TokenStore mInstance = new TokenStore();
    /**
     * Stays null until init runs or until one of the methods that take a Context fetches it. Many
     * methods also use it as a lock object, so a null helper makes them skip their database work.
     */
    private PushDBHelper mDbHelper =  	null;
    /**
     * Makes repeat init calls do nothing. init is synchronized, so two threads cannot load the
     * device record at the same time.
     */
    private volatile boolean mIsInit = false;
    /**
     * A default record exists before init so that synchronized(mDeviceInfo) in the getters always
     * has an object to lock on. init replaces it with the stored record.
     */
    private PushDBHelper.PushDeviceInfo mDeviceInfo = new PushDBHelper.PushDeviceInfo();
    /**
     * getBindAccount parses mAccount from this record, and removeBindInfo clears it.
     */
    private PushDBHelper.PushAccountInfo mBindInfo = new PushDBHelper.PushAccountInfo();  //defaultAccount
    /**
     * Maps a token type string, as passed to addToken, to the latest token of that type.
     * getTokenMask and getSysToken test its keys in a fixed order.
     */
    private ConcurrentHashMap<String,String> mTokens = new ConcurrentHashMap<String,String>();

    private TokenStore() {
    }

    /**
     * Loads the stored device record, or builds a new one, and fills any missing parts. An empty
     * ID or MAC is taken from AppPushInfo, and a null token becomes "". These filled values are
     * not saved here; addToken writes the whole record when the yypush token changes.
     */
    public synchronized void init(Context context) {
        if(!mIsInit) {
            mDbHelper = PushDBHelper.getInstance(context);
            // read from db
            mDeviceInfo = mDbHelper.getPushDeviceInfo();
            // getPushDeviceInfo can return null (no stored record), in which case a fresh record
            // is built from the Context.
            if(null == mDeviceInfo) {
                mDeviceInfo = new PushDBHelper.PushDeviceInfo();
                mDeviceInfo.mDeviceID = AppPushInfo.getDeviceID(context).getBytes();
                mDeviceInfo.mMac      = AppPushInfo.getMac(context).getBytes();
                mDeviceInfo.mToken    = "";
            } else {
                if(null == mDeviceInfo.mDeviceID || mDeviceInfo.mDeviceID.length == 0) {
                    mDeviceInfo.mDeviceID = AppPushInfo.getDeviceID(context).getBytes();
                }
                if(null == mDeviceInfo.mMac || mDeviceInfo.mMac.length == 0) {
                    mDeviceInfo.mMac = AppPushInfo.getMac(context).getBytes();
                }
                if(null == mDeviceInfo.mToken) {
                    mDeviceInfo.mToken = "";
                }
            }
            // Set last, so if an exception is thrown above, the flag stays false and the next init
            // call tries again.
            mIsInit = true;
        }
    }

    public static TokenStore getInstance() {return mInstance;}

    /**
     * Turns the stored bytes into a String with the platform default charset. If mDeviceID is
     * null, the String constructor throws, and the catch turns that into "".
     */
    public String getDeviceID() {
        try {
            synchronized(mDeviceInfo) {
                return new String(mDeviceInfo.mDeviceID);
            }
        } catch(Exception e) {
            return "";
        }
    }

    public String getTokenID() {
        String token = "";
        try {
            synchronized(mDeviceInfo) {
                token = mDeviceInfo.mToken;
            }
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * Keeps the token in memory first, then saves it by type, and then retries any account bind or
     * unbind that failed earlier. Every new token of any type triggers these retries.
     */
    public void addToken(String tokenType, String token) {
        synchronized(mTokens) {
            PushLog.inst().log("TokenStore.addToken, type = "+tokenType+",token = "+token);
            mTokens.put(tokenType, token);
        }
        // The yypush token is saved only while the device record has changed. Example: stored ""
        // and new "abc" saves the record; stored "abc" and new "abc" writes nothing. A null or
        // empty stored token always counts as changed.
        if(null != mDbHelper) {
            synchronized(mDbHelper) {
                if(tokenType.equals("yypush")) {
                    synchronized(mDeviceInfo) {
                        if(null == mDeviceInfo.mToken || mDeviceInfo.mToken.equals("")) {
                            mDeviceInfo.mToken = token;
                            mDbHelper.savePushDeviceInfo(mDeviceInfo);
                        } else {
                            if (!mDeviceInfo.mToken.equals(token)) {
                                mDeviceInfo.mToken = token;
                                mDbHelper.savePushDeviceInfo(mDeviceInfo);
                            }
                        }
                    }
                } else if(tokenType.equals("Xiaomi")||tokenType.equals("HUAWEI")||tokenType.equals("OPPO")||tokenType.equals("Meizu")||tokenType.equals("vivo")) {
                    mDbHelper.addOrUpdateStrKey2StrVal("DBKeyThirdPartyToken", token);
                }
                // A separate if rather than an else-if, with its own key, so this token never
                // overwrites the shared vendor key.
                if (tokenType.equals("Umeng")) {
                    mDbHelper.addOrUpdateStrKey2StrVal("DBKeyUmengToken", token);
                }
            }
        }else {
            // Without a database helper, only the yypush token is kept, in memory only. Other
            // types stay just in mTokens.
            if (tokenType.equals("yypush")) {
                mDeviceInfo.mToken = token;
            }
        }
        // An empty string means there is nothing pending. A non-empty account name is bound or
        // unbound again now that a token exists.
        if(!YYTokenBindHttp.getinstance().getBindFailedAccount().equals("")) {
            YYTokenBindHttp.getinstance().bindAccount(YYTokenBindHttp.getinstance().getBindFailedAccount());
        }
        if(!YYTokenUnBindHttp.getinstance().getUnBindFailedAccount().equals("")) {
            YYTokenUnBindHttp.getinstance().unBindAccount(YYTokenUnBindHttp.getinstance().getUnBindFailedAccount());
        }
    }

    /**
     * Takes the code of the first vendor found, in the order below, and adds 4 when the type whose
     * channel code is 4 is also present. These values match convertChannelType combined bitwise,
     * for example 2 | 4 = 6 and 32 | 4 = 36. At most one vendor bit is set even when several
     * vendor tokens are stored. The result is 0 when no known type is present.
     */
    public int getTokenMask() {
        synchronized(mTokens) {
            int mask = 0;
            if(mTokens.containsKey("Xiaomi")) {
                mask = mTokens.containsKey("Umeng")? 5 : 1;
            }
            else if(mTokens.containsKey("HUAWEI")) {
                mask = mTokens.containsKey("Umeng")? 6 : 2;
            }
            else if(mTokens.containsKey("OPPO")) {
                mask = mTokens.containsKey("Umeng")? 36 : 32;
            } else if(mTokens.containsKey("Meizu")) {
                mask = mTokens.containsKey("Umeng")? 20 : 16;
            } else if(mTokens.containsKey("vivo")) {
                mask = mTokens.containsKey("Umeng")? 68 : 64;
            }
            else if(mTokens.containsKey("Umeng")) {
                mask = 4;
            }

            return mask;
        }
    }

    /**
     * Looks for a vendor token in memory in a fixed order. If there is none, it reads the shared
     * vendor key from the database and caches it under the vendor that this device appears to be.
     * Returns "" when nothing is found or the device matches no vendor.
     */
    public String getSysToken(Context context) {
        String token = "";
        try {
            synchronized(mTokens) {
                if(mTokens.containsKey("Xiaomi")) {
                    token = mTokens.get("Xiaomi");
                }
                else if(mTokens.containsKey("HUAWEI")) {
                    token = mTokens.get("HUAWEI");
                }
                else if(mTokens.containsKey("OPPO")) {
                    token = mTokens.get("OPPO");
                }
                else if(mTokens.containsKey("Meizu")) {
                    token = mTokens.get("Meizu");
                }
                else if(mTokens.containsKey("vivo")) {
                    token = mTokens.get("vivo");
                }
                else {
                    // The helper is fetched from the Context here when init has not run. A null
                    // Context makes the method return "" without touching the database.
                    if(null == mDbHelper) {
                        if (context == null) {
                            return "";
                        }
                        mDbHelper = PushDBHelper.getInstance(context);
                    }
                    boolean exists = mDbHelper.hasStrKey("DBKeyThirdPartyToken");
                    if(exists) {
                        // The device check order here (MIUI, Huawei, Oppo, then vivo, then Meizu)
                        // differs from the memory lookup order above. The first three also need
                        // their AppPushInfo switch to be on.
                        if (SystemUtil.isMiUi() && AppPushInfo.getUseXiaomi()) {
                            // Caching the stored value in mTokens means later calls skip the
                            // database, and getTokenMask now sees this vendor.
                            mTokens.put("Xiaomi",mDbHelper.getStrVal("DBKeyThirdPartyToken"));
                        }
                        else if (SystemUtil.isHuaWei() && AppPushInfo.getUseHuawei()) {
                            mTokens.put("HUAWEI",mDbHelper.getStrVal("DBKeyThirdPartyToken"));
                        }
                        else if (SystemUtil.isOppo(context) && AppPushInfo.getUseOppo()) {
                            mTokens.put("OPPO",mDbHelper.getStrVal("DBKeyThirdPartyToken"));
                        } else if (SystemUtil.isVivo(context)) {
                            mTokens.put("vivo",mDbHelper.getStrVal("DBKeyThirdPartyToken"));
                        }
                        else if (SystemUtil.isMeizu(context)) {
                            mTokens.put("Meizu",mDbHelper.getStrVal("DBKeyThirdPartyToken"));
                        }
                        else {
                            // The key exists but the device matches no vendor. Nothing is cached
                            // and the result is "".
                            return "";
                        }
                        token = mDbHelper.getStrVal("DBKeyThirdPartyToken");
                    } else {
                        token = "";
                    }
                }
            }
        } catch(Exception e) {
            // After an exception, the method returns whatever token had been assigned so far,
            // which is "" unless the failure came after the in-memory lookup.
            PushLog.inst().log("TokenStore.getSysToken:  exception"+e.toString());
            return token;
        }
        PushLog.inst().log("TokenStore.getSysToken:  "+token);
        return token;
    }

    /**
     * Works like getSysToken for the type whose channel code is 4. It uses the in-memory token if
     * there is one; otherwise it reads its own database key, caches it, and returns it. Returns ""
     * if there is no token or no Context.
     */
    public String getUMengToken(Context context) {
        String token = "";
        try {
            synchronized (mTokens) {
                if (mTokens.containsKey("Umeng")) {
                    Log.e("TokenStore", "getUMengToken: token:"+mTokens.get("Umeng") );
                    token = mTokens.get("Umeng");
                } else {
                    if (mDbHelper == null) {
                        if (context == null) {
                            return "";
                        }
                        mDbHelper = PushDBHelper.getInstance(context);
                    }
                    boolean exists = mDbHelper.hasStrKey("DBKeyUmengToken");
                    if (exists) {
                        mTokens.put("Umeng", mDbHelper.getStrVal("DBKeyUmengToken"));
                        token = mDbHelper.getStrVal("DBKeyUmengToken");
                    } else {
                        token = "";
                    }
                }
            }
        }catch (Exception e) {
            PushLog.inst().log("TokenStore.getUMengToken"+", exception : "+e.toString());
            return token;
        }

        PushLog.inst().log("TokenStore.getUMengToken: "+token);
        return token;
    }

    /**
     * Returns 0 when the account is empty or cannot be parsed. A null mAccount throws inside the
     * try and also gives 0. Example: "12345" gives 12345, and "abc" gives 0.
     */
    public long getBindAccount() {
        long account = 0;
        synchronized(mBindInfo) {
            try {
                if(!mBindInfo.mAccount.equals("")) {
                    account = Long.parseLong(mBindInfo.mAccount);
                }
            } catch(Exception e) {}
        }
        return account;
    }

    /**
     * Replaces the in-memory record with the caller's object; nothing is written to the database
     * here. It does nothing while the helper is null.
     */
    public void saveBindInfo(PushDBHelper.PushAccountInfo account) {
        if(null != mDbHelper) {
            synchronized(mDbHelper) {
                synchronized(mBindInfo) {
                    mBindInfo = account;
                }
            }
        }
    }

    /**
     * Clears only the in-memory account, so getBindAccount returns 0 afterwards. The record object
     * itself is kept.
     */
    public void removeBindInfo() {
        if(null != mDbHelper) {
            synchronized(mDbHelper) {
                synchronized(mBindInfo) {
                    mBindInfo.mAccount = "";
                }
            }
        }
    }

    /**
     * The duplicate check and the insert run under the same lock on the helper. That lock is
     * reentrant, so the nested isDuplicateMsg call can take it again. This keeps two threads using
     * these methods from both saving the same msg_id.
     */
    public void saveRecvMsg(PushDBHelper.PushRecvMsg msg) {
        if(null != mDbHelper) {
            synchronized(mDbHelper) {
                if(!isDuplicateMsg(msg.msg_id)) {
                    mDbHelper.saveRecvMsg(msg);
                }
            }
        }
    }

    /**
     * Returns false while there is no helper, so no message counts as a duplicate before init.
     */
    public boolean isDuplicateMsg(long msgid) {
        boolean ret = false;
        if(null != mDbHelper) {
            synchronized(mDbHelper) {
                ret = mDbHelper.isDuplicateMsg(msgid);
            }
        }
        return ret;
    }

    /**
     * Deletes only the stored device record. The in-memory mDeviceInfo is left as it is.
     */
    public void removeDeviceinfo() {
        if (null != mDbHelper) {
            synchronized(mDbHelper) {
                if (mDbHelper != null) {
                    mDbHelper.removePushDeviceInfo();
                }
            }
        }
    }

    /**
     * A null or empty token is ignored: nothing is stored or broadcast. Otherwise the token is
     * stored first and then broadcast as bytes with its type. setPackage limits delivery to this
     * app's own package.
     */
    public void dispatchToken(Context ctx, String type, String token) {
        PushLog.inst().log("TokenStore.dispatcherToken, token from: " + type + ",value:" + token);
        if(!TextUtils.isEmpty(token)) {
            addToken(type, token);
            String action = AppPushInfo.getPushReceiverAction(ctx);
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getApplicationContext().getPackageName());
            intent.putExtra("token_key_v1", token.getBytes());
            intent.putExtra("RealTokenType", type);
            ctx.sendBroadcast(intent);
        }
    }

    public void dispatchSetTagRes(Context ctx, int appid, int result) {
        // appid is only logged; the broadcast carries just the result code.
        PushLog.inst().log("TokenStore.dispatchSetTagRes, appID/rescode = " + appid + "/" + result);
        String action = AppPushInfo.getPushReceiverAction(ctx);
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getApplicationContext().getPackageName());
        intent.putExtra("setTagRes", result);
        ctx.sendBroadcast(intent);
    }

    public void dispatchDelTagRes(Context ctx, int appid, int result) {
        PushLog.inst().log("TokenStore.dispatchDelTagRes, appID/rescode = " + appid + "/" + result);
        String action = AppPushInfo.getPushReceiverAction(ctx);
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getApplicationContext().getPackageName());
        intent.putExtra("delTagRes", result);
        ctx.sendBroadcast(intent);
    }

    //push sdk register return result
    public void dispatchBindRes(Context ctx, int appid, String account, int result) {
        // The account and the result code go into the broadcast; appid is only logged.
        PushLog.inst().log("TokenStore.dispatchBindRes, appId/account/rescode = " + appid + "/" + account+"/"+result);
        String action = AppPushInfo.getPushReceiverAction(ctx);
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getApplicationContext().getPackageName());
        intent.putExtra("RegPushAppRes", result);
        intent.putExtra("account", account);
        ctx.sendBroadcast(intent);
    }

    public void dispatchUnBindRes(Context ctx, int appid, String account, int result) {
        // Same as dispatchBindRes, but the result goes under the unregister key.
        PushLog.inst().log("TokenStore.dispatchUnBindRes, appId/account/rescode = " + appid + "/" + account+"/"+result);
        String action = AppPushInfo.getPushReceiverAction(ctx);
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getApplicationContext().getPackageName());
        intent.putExtra("UnregPushAppRes", result);
        intent.putExtra("account", account);
        ctx.sendBroadcast(intent);
    }

    /**
     * A message that is not valid JSON is logged and counts as not delivered (false).
     */
    public boolean dispacthMsg(Context context, String channelType, String message) {
        try {
            JSONObject json = new JSONObject(message);
            return dispacthMsg(context, channelType, json);
        } catch(JSONException e) {
            PushLog.inst().log("TokenStore.dispatcher msg ("+message+") error: "+ StringUtil.exception2String(e));
        }
        return false;
    }

    /**
     * Returns true once the message has been broadcast and reported. It returns false for
     * duplicates or on any exception. A missing msgid or pushid becomes 0 through
     * getLongFromJsonObject.
     */
    public boolean dispacthMsg(Context ctx, String channelType, JSONObject message) {
        try {
            long msgid = getLongFromJsonObject(message, "msgid");
            // The duplicate check comes before any side effect, so a message seen again is neither
            // recorded nor broadcast a second time.
            if(isDuplicateMsg(msgid)) {
                PushLog.inst().log("TokenStore.dispactherMsg from json msgid="+msgid+", db has same msgid and fiter the pushmsg.");
                return false;
            }

            //save the message to the db
            PushDBHelper.PushRecvMsg pmsg = new PushDBHelper.PushRecvMsg(msgid, String.valueOf(getBindAccount()),channelType, mTokens.get(channelType));
            saveRecvMsg(pmsg);

            //dispatch to the client
            String payload = getStringFromJsonObject(message,"payload");
            long pushid = getLongFromJsonObject(message,"pushid");
            PushLog.inst().log("TokenStore.dispactherMsg from json msgid="+msgid+", channeltype = "+channelType);

            String action = AppPushInfo.getPushReceiverAction(ctx);
            Intent intent = new Intent(action);
            intent.putExtra("ChannelType", channelType);
            intent.putExtra("payload", payload.getBytes());
            intent.putExtra("MsgID", msgid);
            intent.setPackage(ctx.getApplicationContext().getPackageName());
            ctx.sendBroadcast(intent);

            // convertChannelType returns -1 for types without a code, such as yypush, and those
            // skip the statistics step. Code 4 reports its own token; every other known code
            // reports the vendor token from getSysToken.
            if(convertChannelType(channelType)!=-1) {
                String sncode = "";
                if(convertChannelType(channelType)!= 4) {
                    sncode =  getSysToken(ctx);
                } else {
                    sncode =  getUMengToken(ctx);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type",convertChannelType(channelType));
                jsonObject.put("msgID",msgid);
                jsonObject.put("pushID",pushid);
                // Stat 2 is the same value that dispatchNotification uses for an "arrived" event.
                jsonObject.put("stat",2);
                jsonObject.put("thirdToken",sncode);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                // The row is recorded in the database before the HTTP send.
                // getUnReportedStasticsFromDb reads such rows back, and removeReportedStatistics
                // clears them by msgId and stat.
                if (mDbHelper!=null) {
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,2,sncode);
                } else {
                    mDbHelper = PushDBHelper.getInstance(ctx);
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,2,sncode);
                }
                YYPushReportStatisticsHttp.getInstance().doReportStatisticsByHttp(ctx.getApplicationContext(),jsonArray);
            }

            Property property = new Property();
            property.putString("msgid", String.valueOf(msgid));
            property.putString("pushid", String.valueOf(pushid));
            // The event carries the bound account, which is 0 when none is bound.
            PushReporter.getInstance().reportNotificationEventToHiido(getBindAccount(), "PushMessageArrived", channelType, property);
            return true;
        }
        catch(Exception e) {
            // Anything already done before the exception, such as the save or the broadcast, is
            // not undone.
            PushLog.inst().log("TokenStore.dispatcher msg ("+message.toString()+") error: "+ StringUtil.exception2String(e));
        }
        return false;
    }

    public void dispatchNotification(Context context, String messageType,String channelType, String notificationMessage){
        try {
            JSONObject json = new JSONObject(notificationMessage);
            dispatchNotification(context,messageType, channelType,json);
        } catch(JSONException e) {
            PushLog.inst().log("TokenStore.dispatcher notification ("+notificationMessage+") error: "+ StringUtil.exception2String(e));
        }
    }

    /**
     * Unlike dispacthMsg, this method has no duplicate check before broadcasting. The received
     * message is recorded only when a token for this channel is in memory, and saveRecvMsg still
     * skips a msgid it has already stored.
     */
    public void dispatchNotification(Context ctx, String messageType,String channelType, JSONObject message) {
        try {
            long msgid = getLongFromJsonObject(message, "msgid");
            String payload = getStringFromJsonObject(message,"payload");
            long pushid = getLongFromJsonObject(message,"pushid");
            if(mTokens.containsKey(channelType)) {
                PushDBHelper.PushRecvMsg pmsg = new PushDBHelper.PushRecvMsg(msgid, String.valueOf(getBindAccount()),channelType,mTokens.get(channelType));
                saveRecvMsg(pmsg);
            }
            PushLog.inst().log("TokenStore.dispatcherNotification from json msgid="+msgid + " broadcast type = "+messageType +", msgtype = "+channelType);

            String action = AppPushInfo.getPushReceiverAction(ctx);
            Intent intent = new Intent(action);
            intent.putExtra("PushBroadcastType", messageType);
            intent.putExtra("NotificationPayload", payload.getBytes());
            intent.putExtra("MsgID", msgid);
            intent.putExtra("ChannelType", channelType);
            intent.setPackage(ctx.getApplicationContext().getPackageName());
            ctx.sendBroadcast(intent);
            // Defaults to a click (stat 4). Only the exact messageType "NotificationArrived"
            // switches to arrival (stat 2); any other value counts as a click.
            int report_stat= 4;
            String statevent = "PushNotificationClicked";
            if (messageType.equals("NotificationArrived")) {
                report_stat=2;
                statevent="PushNotificationArrived";
            }
            if(convertChannelType(channelType)!=-1) {
                String sncode = "";
                if(convertChannelType(channelType)!=4) {
                    sncode =  getSysToken(ctx);
                } else {
                    sncode =  getUMengToken(ctx);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type",convertChannelType(channelType));
                jsonObject.put("msgID",msgid);
                jsonObject.put("pushID",pushid);
                jsonObject.put("stat",report_stat);
                jsonObject.put("thirdToken",sncode);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                if (mDbHelper!=null) {
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,report_stat,sncode);
                } else {
                    mDbHelper = PushDBHelper.getInstance(ctx);
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,report_stat,sncode);
                }
                YYPushReportStatisticsHttp.getInstance().doReportStatisticsByHttp(ctx.getApplicationContext(),jsonArray);
            }

            Property property = new Property();
            property.putString("msgid", String.valueOf(msgid));
            property.putString("pushid", String.valueOf(pushid));
            PushReporter.getInstance().reportNotificationEventToHiido(getBindAccount(), statevent, channelType, property);
        }
        catch(Exception e) {
            PushLog.inst().log("TokenStore.dispatchNotification msg ("+message.toString()+") error: "+ StringUtil.exception2String(e));
        }
    }

    /**
     * Missing keys default to 0 or "". A msgid or pushid that is not numeric makes Long.parseLong
     * throw. The empty catch then drops the notification silently, with no broadcast and no
     * report.
     */
    public void dispatchNotification(Context context, String messageType,String channelType, Map<String, String> notificationMessage) {
        try {
            long msgid = 0;
            if(notificationMessage.containsKey("msgid")) {
                msgid = Long.parseLong(notificationMessage.get("msgid"));
            }
            long pushid = 0;
            if(notificationMessage.containsKey("pushid")) {
                pushid = Long.parseLong(notificationMessage.get("pushid"));
            }
            String payload = "";
            if(notificationMessage.containsKey("payload")) {
                payload = notificationMessage.get("payload");
            }
            if(mTokens.containsKey(channelType)) {
                PushDBHelper.PushRecvMsg pmsg = new PushDBHelper.PushRecvMsg(msgid, String.valueOf(getBindAccount()),channelType,mTokens.get(channelType));
                saveRecvMsg(pmsg);
            }
            PushLog.inst().log("TokenStore.dispatcherNotification from Map msgid="+msgid + " broadcast type = "+messageType +", msgtype = "+channelType);

            String action = AppPushInfo.getPushReceiverAction(context);
            Intent intent = new Intent(action);
            intent.putExtra("PushBroadcastType", messageType);
            intent.putExtra("NotificationPayload", payload.getBytes());
            intent.putExtra("MsgID", msgid);
            intent.putExtra("ChannelType", channelType);
            intent.setPackage(context.getApplicationContext().getPackageName());
            context.sendBroadcast(intent);
            int report_stat= 4;
            String statevent = "PushNotificationClicked";
            if (messageType.equals("NotificationArrived")) {
                report_stat=2;
                statevent="PushNotificationArrived";
            }
            if(convertChannelType(channelType)!=-1) {
                String sncode = "";
                if(convertChannelType(channelType)!=4) {
                    sncode =  getSysToken(context);
                } else {
                    sncode =  getUMengToken(context);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type",convertChannelType(channelType));
                jsonObject.put("msgID",msgid);
                jsonObject.put("pushID",pushid);
                jsonObject.put("stat",report_stat);
                jsonObject.put("thirdToken",sncode);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                if (mDbHelper!=null) {
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,report_stat,sncode);
                } else {
                    mDbHelper = PushDBHelper.getInstance(context);
                    mDbHelper.recordReportStatistics(channelType,msgid,pushid,report_stat,sncode);
                }
                YYPushReportStatisticsHttp.getInstance().doReportStatisticsByHttp(context.getApplicationContext(),jsonArray);
            }

            Property property = new Property();
            property.putString("msgid", String.valueOf(msgid));
            property.putString("pushid", String.valueOf(pushid));
            PushReporter.getInstance().reportNotificationEventToHiido(getBindAccount(), statevent, channelType, property);
        }
        catch(Exception e) {}
    }

    /**
     * Returns "" when the key is absent or getString throws.
     */
    private String getStringFromJsonObject(JSONObject json,String key){
        String value="";
        if(json.has(key)){
            try {
                value=json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns 0 when the key is absent or getLong throws. Callers therefore treat a missing msgid
     * as message 0.
     */
    private  long getLongFromJsonObject(JSONObject json,String key){
        long value=0L;
        if(json.has(key)){
            try {
                value=json.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Each known type gets a distinct power of two, so codes can be combined as bits as in
     * getTokenMask. Any other string gives -1, and a null type throws.
     */
    private int convertChannelType(String type) {
        if (type.equals("Xiaomi")) {
            return 1;
        } else if (type.equals("HUAWEI")) {
            return 2;
        } else if (type.equals("Umeng")) {
            return 4;
        } else if (type.equals("GeTui")) {
            return 8;
        } else if (type.equals("Meizu")) {
            return 16;
        } else if (type.equals("OPPO")) {
            return 32;
        } else if (type.equals("vivo")) {
            return 64;
        }
        return -1;
    }

    /**
     * Synchronized on the instance, and fetches the helper from the Context when init has not run
     * yet.
     */
    public synchronized void removeReportedStatistics(Context context,long msgId, int stat) {
        if (mDbHelper!=null) {
            mDbHelper.clearReportStatistics(msgId,stat);
        } else {
            mDbHelper = PushDBHelper.getInstance(context);
            mDbHelper.clearReportStatistics(msgId,stat);
        }
    }

    /**
     * Returns null instead of an empty array, so callers must check for null. For example, zero
     * stored rows gives null.
     */
    public synchronized JSONArray getUnReportedStasticsFromDb(Context context){
        PushLog.inst().log("TokenStore.getUnReportedStasticsFromDb");
        if (mDbHelper!=null) {
            JSONArray jsonArray = mDbHelper.getUnReportedStatistics();
            if (jsonArray.length() == 0) {
                jsonArray=null;
            }
            return jsonArray;
        } else {
            mDbHelper = PushDBHelper.getInstance(context);
            JSONArray jsonArray = mDbHelper.getUnReportedStatistics();
            if (jsonArray.length() == 0) {
                jsonArray=null;
            }
            return jsonArray;
        }
    }
}
