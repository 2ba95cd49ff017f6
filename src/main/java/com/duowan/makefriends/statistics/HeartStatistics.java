/*
 * Sends two kinds of heartbeat records to HiidoSDK: app records under appReportKey and channel
 * records under channelReportKey, each carrying session ids and elapsed times. A single instance
 * registers with NotificationCenter and implements the background, network and small-room
 * join/quit callbacks. It also fires both reports every three minutes on an RxJava interval. The
 * callbacks and the timer share the session ids, timestamps, tracked sids, inChannel and
 * backgroundType fields. The order of updates inside each callback decides which session and
 * duration the next record carries.
 */
package com.duowan.makefriends.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.makefriends.ActivityLifecycleCallbacksHelper;
import com.duowan.makefriends.common.NetworkChangeCallbacks;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.AppMetaDataUtil;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.sdk.crashreport.ReportUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import nativemap.java.NativeMapModel;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * 心跳上报
 * 包括2个上报
 * 1.app的启动和活跃 reportAppEvent()
 * 2.进出频道session的上报 reportChannelEvent()
 * Heartbeat
 */

public class HeartStatistics implements ActivityLifecycleCallbacksHelper.AppBackgroundCallback,
        NetworkChangeCallbacks,
        NativeMapModelCallback.SmallRoomQuitNotification,
        NativeMapModelCallback.SmallRoomJoinSuccessNotification{

    /**
     * Created on the first getInstance call; nothing else assigns it.
     */
    private static HeartStatistics instance;
    private String appSessionId;//每次启动的sessionid
    private String channelStartSessionId;//加入process的session就是频道session
    private String appBackgroundSessionId;//退后台时候的session，一般是和appsessionid不一样
    private String channelSessionId;//process里面的session

    private long appBackgroundTime;//退后台时间
    private long appStartTime;//启动时间
    private long channelSegmentTime;//进出频道的时间 每次的时候会更新这个值
    private long channelStartTime;//第一次进入频道的时间

    private long currentTopSid, currentSubSid;//topid,subid 频道id
    private int backgroundType;//后台运行状态的 标志
    private boolean inChannel;//是否在频道里面

    private String source;//渠道
    private String version;//版本
    private String appKey;//应用的key

    private static String appReportKey = "sjyyappdo";//是app的上报key名称
    private static String channelReportKey = "sjyychndo";//是加入process的进出频道的

    /**
     * Runs once per instance. The interval's first tick comes three minutes after construction,
     * not immediately.
     */
    private HeartStatistics() {
        NotificationCenter.INSTANCE.addObserver(this);
        appKey = "YOUR_HIIDO_APP_KEY";
        backgroundType = 0;
        inChannel = false;
        source = AppMetaDataUtil.getChannel(VLApplication.getContext());
        version = getAppVersion(VLApplication.getContext());

        // 3分钟一次心跳
        Observable.interval(1000 * 60 * 3, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        SLog.info("HeartStatistics", "disposable -> accept");
                        // Each tick sends an app heartbeat, then a channel heartbeat with the sids
                        // current at that moment. The channel heartbeat sends nothing, and clears
                        // channel state, when the top sid is 0.
                        HeartStatistics.this.reportAppEvent(1);
                        HeartStatistics.this.reportChannelEvent(1, NativeMapModel.getTopSid(), NativeMapModel.getSubSid());
                    }
                });
    }

    public static HeartStatistics getInstance() {
        if (instance == null) {
            instance = new HeartStatistics();
        }
        return instance;
    }

    public void reportAppEvent(int type) {
        //type:
        //1 心跳
        //2 进频道
        //3 退频道
        //4 进后台
        //5 退到前台

        SLog.info("HeartStatistics", "sendAPPReport -> type:%d,isBackgroung:%d", type, backgroundType);

        // The first report of any type starts the app session. Start time, background time and
        // both app session ids are set together, so dr and dr2 both begin near zero.
        if (appSessionId == null) {//启动app
            appStartTime = System.currentTimeMillis();
            appBackgroundTime = appStartTime;

            appSessionId = createSessionId(appStartTime);
            appBackgroundSessionId = appSessionId;
        }

        StatisContent statisContent = new StatisContent();
        statisContent.put("time", System.currentTimeMillis());
        statisContent.put("sessid", appSessionId);

        statisContent.put("type", type);
        statisContent.put("btype", backgroundType);
        statisContent.put("appkey", appKey);
        statisContent.put("ver", version);
        statisContent.put("uid", NativeMapModel.myUid());
        statisContent.put("sid", NativeMapModel.getTopSid());
        statisContent.put("subsid", NativeMapModel.getSubSid());
        statisContent.put("net", getNetworkType());
        statisContent.put("source", source);

        // 时长计算
        statisContent.put("dr", System.currentTimeMillis() - appStartTime);
        // sessid2 and dr2 cover the span since the last background/foreground switch.
        // onAppBackground resets them only after its own reports, so the records sent at a switch
        // still carry the previous span.
        statisContent.put("sessid2", appBackgroundSessionId);
        statisContent.put("dr2", appBackgroundTime != 0 ? (System.currentTimeMillis() - appBackgroundTime) : 0);

        try{
            SLog.debug("HeartStatistics", "sendAPPDo content:" + statisContent.getContent());
            HiidoSDK.instance().reportStatisticContentTemporary(appReportKey, statisContent);
        }catch (Throwable e){
            SLog.error("HiidoSDK sendAPPDo ", "", e, new Object[0]);
        }
    }

    public void reportChannelEvent(int type, long topSid, long subSid) {
        //type:
        //1 心跳
        //2 进频道
        //3 退频道
        //4 进后台
        //5 退到前台

        if (topSid == 0) {
            // A top sid of 0 means no channel. The tracked sids and inChannel are cleared and no
            // record is sent, so the next nonzero sid counts as a fresh entry.
            currentTopSid = 0;
            currentSubSid = 0;
            inChannel = false;
            return;
        }

        SLog.info("HeartStatistics", "sendChannelReport -> type:%d,isBackgroung:%d", type, backgroundType);

        // A top sid that differs from the one last tracked starts new session ids. Repeated
        // reports for the same channel reuse the existing ones.
        if (currentTopSid != topSid) {
            // While inChannel is true (a move between channels without a quit), only the segment
            // is renewed. channelStartTime and channelStartSessionId stay, so tsed and tdr keep
            // measuring from the first entry. The new segment id still differs, because it is
            // hashed with the current sid and a random number.
            if (inChannel) {//在频道里面退出来的
                channelSegmentTime = System.currentTimeMillis();
                channelSessionId = createSessionId(channelStartTime);
            } else {
                // Otherwise this is a first entry: start time, segment time and both channel
                // session ids are set from the same moment.
                channelStartTime = System.currentTimeMillis();
                channelSegmentTime = channelStartTime;
                channelStartSessionId = createSessionId(channelStartTime);//如果是从其它频道过来的创建一个session
                channelSessionId = channelStartSessionId;
            }

            // These come from NativeMapModel, not from the topSid/subSid arguments, so the next
            // comparison uses the sid that was live when this report ran.
            currentTopSid = NativeMapModel.getTopSid();
            currentSubSid = NativeMapModel.getSubSid();
        }

        StatisContent statisContent = new StatisContent();
        statisContent.put("time", System.currentTimeMillis());
        statisContent.put("sessid", channelSessionId);

        statisContent.put("type", type);
        statisContent.put("btype", backgroundType);
        statisContent.put("appkey", appKey);
        statisContent.put("ver", version);
        statisContent.put("uid", NativeMapModel.myUid());
        // These are the arguments, which in a quit report are the last tracked values.
        statisContent.put("sid", topSid);
        statisContent.put("subsid", subSid);
        statisContent.put("net", getNetworkType());
        statisContent.put("source", source);

        // 时长计算
        statisContent.put("dr", channelSegmentTime != 0 ? (System.currentTimeMillis() - channelSegmentTime) : 0);
        // tsed and tdr describe the whole stay since the first entry. sessid and dr describe only
        // the current segment, which onAppBackground also restarts.
        statisContent.put("tsed", channelStartSessionId);
        statisContent.put("tdr", channelStartTime != 0 ? (System.currentTimeMillis() - channelStartTime) : 0);

        try{
            SLog.debug("HeartStatistics", "sendChannelDo content:" + statisContent.getContent());
            HiidoSDK.instance().reportStatisticContentTemporary(channelReportKey, statisContent);
        }catch (Throwable e){
            SLog.error("HiidoSDK sendChannelDo ", "", e, new Object[0]);
        }
    }

    private String getNetworkType() {
        String net = "0";

        // Maps the NetworkUtils code to the code this record uses; for example, 1 gives "3" and 3
        // gives "2". An unknown code or a null context gives "0".
        if(VLApplication.getContext() != null){
            int netState = NetworkUtils.getNetworkType(VLApplication.getContext());

            switch (netState) {
                case 1:	net = "3"; break;
                case 2:	net = "1"; break;
                case 3:	net = "2"; break;
                case 4:	net = "4"; break;
                default: 	net = "0"; break;
            }
        }

        return net;
    }

    /**
     * Returns null if the package lookup throws, and that null is then sent as ver.
     */
    private synchronized String getAppVersion(Context context) {
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            SLog.e("HeartStatistics", ""+e);
        }

        return version;
    }

    /**
     * Hashes the time, the device id, the current top sid and a random number from 0 to 9998, so
     * two calls at the same millisecond still almost always differ. md5Short keeps 16 of the 32
     * hex digits.
     */
    private String createSessionId(long time) {
        String sessionId = new StringBuilder().append(time).append(getDeviceId()).append(NativeMapModel.getTopSid()).append(new Random().nextInt(9999)).toString();
        sessionId = md5Short(sessionId);
        return sessionId;
    }

    private String md5Short(String val){
        // sessid 	Varchar(16) 	-使用md5去掉开头的8位字符后截取16位的字符串
        return md5(val).substring(8, 24);
    }

    //32位
    private String md5(String val){
        // Builds a 32-character lowercase hex string, two digits per digest byte, from the
        // string's bytes in the platform default charset.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(val.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int iRet = bytes[i];
                // Java bytes are signed, so adding 256 maps -85 to 171, which becomes 'a'
                // (171/16=10) followed by 'b' (171%16=11).
                if (iRet < 0) {
                    iRet += 256;
                }
                int iD1 = iRet / 16;
                int iD2 = iRet % 16;
                stringBuffer.append(mStrChars[iD1]);
                stringBuffer.append(mStrChars[iD2]);
            }
            return (stringBuffer.toString());
        } catch (Exception e) {
            // Rethrows as unchecked, so a missing MD5 provider surfaces from createSessionId and
            // from the report method that called it.
            throw new RuntimeException(e);
        }
    }
    private char[] mStrChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    // deviceid 设备id
    private String getDeviceId() {
        return ReportUtils.getDeviceId();
    }

    @Override
    public void onAppBackground(boolean toBackground) {

        SLog.info("HeartStatistics", "onAppBackground： " + toBackground);

        // backgroundType changes before the reports, so they carry the new state. The span fields
        // are reset only afterwards, so these reports measure up to the switch and later ones
        // start from it.
        if (toBackground) {
            backgroundType = 1;
            reportAppEvent(4);
            reportChannelEvent(4, NativeMapModel.getTopSid(), NativeMapModel.getSubSid());
        } else {
            backgroundType = 0;
            reportAppEvent(5);
            reportChannelEvent(5, NativeMapModel.getTopSid(), NativeMapModel.getSubSid());
        }

        appBackgroundTime = System.currentTimeMillis();
        channelSegmentTime = appBackgroundTime;

        // Both ids are rehashed from the switch time, so each foreground or background period gets
        // its own sessid2 and channel sessid, even when no channel is joined.
        appBackgroundSessionId = createSessionId(appBackgroundTime);
        channelSessionId = createSessionId(channelSegmentTime);
    }

    @Override
    public void onNetWorkStateChanged(boolean isWifiConnected) {
        SLog.info("HeartStatistics", "onNetWorkStateChanged");
        // Only a Wi-Fi connection triggers an extra app heartbeat; no channel record is sent here.
        if (isWifiConnected)
            reportAppEvent(1);
    }

    @Override
    public void onSmallRoomQuitNotification() {
        SLog.info("HeartStatistics", "onSmallRoomQuitNotification");
        // Reports with the last tracked sids, so nothing is sent if currentTopSid is 0.
        // currentTopSid is not reset here, so a later join to the same top sid keeps the old
        // session ids unless a report with top sid 0 has cleared it in between.
        inChannel = false;
        reportChannelEvent(3, currentTopSid, currentSubSid);
    }

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        SLog.info("HeartStatistics", "onSmallRoomJoinSuccessNotification");
        // The join is reported while inChannel is still false, so a new top sid takes the
        // first-entry branch. Setting inChannel afterwards makes later sid changes without a quit
        // count as new segments.
        reportChannelEvent(2, NativeMapModel.getTopSid(), NativeMapModel.getSubSid());
        inChannel = true;
    }
}
