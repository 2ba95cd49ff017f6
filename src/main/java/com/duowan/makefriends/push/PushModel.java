/*
 * Connects the device to the push service and keeps it bound to the logged-in uid. onCreate builds
 * a ProxyClient, with this model as connect and push callback, against the production or test host
 * depending on the environment. Each onConnect records the uid the server reports as bound and
 * calls bindPushServer. That method resets tryTimes when the reported uid equals the current one.
 * Otherwise it sends the uid and web token to bindUid, up to MAX_TRY times, and unbinds once that
 * limit is reached or there is no login or token. unBindPush unbinds only after logout.
 */
package com.duowan.makefriends.push;

import com.duowan.makefriends.common.env.EnvHelper;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.yy.httpproxy.Config;
import com.yy.httpproxy.ProxyClient;
import com.yy.httpproxy.service.DefaultDnsHandler;
import com.yy.httpproxy.service.DefaultNotificationHandler;
import com.yy.httpproxy.subscribe.ConnectCallback;
import com.yy.httpproxy.subscribe.PushCallback;
import com.yy.httpproxy.util.Logger;

import java.util.HashMap;
import java.util.Set;

import nativemap.java.NativeMapModel;

@VLModelWrapper
public class PushModel extends VLModel implements ConnectCallback, PushCallback {

    /**
     * Static so the static nested PushLogger can include it; null until onCreate runs.
     */
    private static String pushId;
    /**
     * Null until the first onConnect, so any bindPushServer call made before then always tries to
     * bind or unbind.
     */
    private String boundUid;
    /**
     * Counts bind attempts for the current login; it is reset once the uid is bound or the user
     * logs out, and after five tries without that every later call unbinds instead.
     */
    public int tryTimes;
    private static final int MAX_TRY = 5;
    private static final String HOST = "https://push-service.example:20443";
    private static final String TEST_HOST = "https://203.0.113.15:20443";

    private ProxyClient proxyClient;

    @Override
    protected void onCreate() {
        super.onCreate();

        Config config = new Config(getApplicationContext())
                .setConnectCallback(this)
                .setNotificationHandler(DefaultNotificationHandler.class)
                .setDnsHandler(DefaultDnsHandler.class)
                .setPushCallback(this)
                .setLogger(PushLogger.class);

        //连接地址支持IP方式
        if(EnvHelper.isProductEnv()) {
            config.setHost(HOST);
        } else {
            config.setHost(TEST_HOST);
        }

        // Read from the config before the client is built, and later used only for logging.
        pushId = config.getPushId();
        proxyClient = new ProxyClient(config);
        SLog.info("PushModel", "pushId:" + pushId);
    }

    @Override
    public void onPush(String value) {
        SLog.info("PushModel", "receive:" + value);
    }

    @Override
    public void onDisconnect() {
        //表示通道已断开
    }

    /**
     * boundUid表示当前设备已绑定到的uid，用来检查uid是否绑定成功
     */
    @Override
    public void onConnect(String boundUid, Set<String> tags) {
        // Stored before binding so that bindPushServer compares against the uid the server just
        // reported.
        this.boundUid = boundUid;
        SLog.info("PushModel", "boundUid:" + boundUid);
        bindPushServer();
    }

    /**
     * 向push server进行身份信息绑定
     */
    public void bindPushServer() {
        // Requires onCreate to have run, since proxyClient is used in both branches below.
        String uid = Long.toString(NativeMapModel.myUid());
        // Example: the server reports "123" and myUid is 123, so the strings are equal and only
        // the counter is reset.
        if(boundUid == null || !boundUid.equals(uid)) {
            String webToken = SdkWrapper.instance().getWebToken();
            // With tryTimes at 5, or no login, or a null token, this goes to unbind instead of
            // binding.
            if(SdkWrapper.instance().isUserLogin() && tryTimes < MAX_TRY && webToken != null) {
                SLog.info("PushModel", "try to bind myUid:" + uid);
                HashMap<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("token", webToken);
                proxyClient.bindUid(data);
               // Counts the attempt, not its success; success only becomes visible when a later
               // onConnect reports the matching uid.
               ++tryTimes;
            } else {
                proxyClient.unbindUid();
            }
        } else {
            tryTimes = 0;
        }
    }

    public void unBindPush(){
        // Does nothing while a user is logged in, so a logged-in binding is never dropped here.
        if(!SdkWrapper.instance().isUserLogin()){
            tryTimes = 0;
            proxyClient.unbindUid();
        }
    }

    public static class PushLogger implements Logger {
        @Override
        public void log(int level, String tag, Throwable t) {
            // Logs at debug whatever the level, with pushId and tag joined without a separator.
            SLog.debug("PushLogger", "push: " + pushId + tag + t);
        }
    }
}
