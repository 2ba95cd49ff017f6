/*
 * Sets up and starts a face-verification session from one process-wide instance. initSdk reads the
 * caller's Bundle and checks the required InputData fields. Along the way it starts analytics,
 * creates a session encryption key, and fires an asynchronous CDN request for capture thresholds.
 * It then sends an encrypted login request, and success or failure is reported through the login
 * listener. Settings live in the public fields of this instance and in the static Param model, and
 * later screens read them through the getters. startFaceVerify depends on needAuth and
 * needLogReport, so it must run after initSdk, and normally after onLoginSuccess, once login has
 * had the chance to set them.
 */
package com.webank.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.tencent.ytcommon.util.YTCommonInterface;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.net.GetCdnGradeInfo;
import com.webank.facelight.net.LoginRequest;
import com.webank.facelight.net.model.Param;
import com.webank.facelight.net.model.result.LoginResult;
import com.webank.facelight.process.FaceVerifyStatus;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;
import com.webank.simple.wbanalytics.WBSimpleAnalyticsConfig;
import com.webank.simple.wbanalytics.WBSimpleAnalyticsService;
import com.webank.simple.wbanalytics.WBSimpleStartParam;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import facesdk.internal.base.core.VideoConfig;
import facesdk.internal.base.core.model.WbFaceError;
import facesdk.internal.base.tools.DeviceHelper;
import facesdk.internal.base.tools.crypto.JsonCipher;
import facesdk.internal.base.tools.crypto.RandomKeyUtil;
import facesdk.security.turing.TuringSdk;

/**
 * Every field is public and written directly by network callbacks (login and CDN), with no locking
 * around the writes. Callers should treat the values as ready only after the login listener has
 * fired.
 */
public class WbCloudFaceVerifySdk {

    /**
     * Created lazily by getInstance. The constructor is also public, so an instance built with new
     * is a separate object that getInstance will not return.
     */
    public static WbCloudFaceVerifySdk sInstance;

    // ==================== 登陆过程与登陆参数 ====================

    public WeOkHttp httpClient;

    /**
     * Set in initSdk before any check runs, so that every parameter error and login result can
     * reach it. release clears it, and each report method skips silently while it is null.
     */
    public WbCloudFaceVerifyLoginListener loginListener;
    /**
     * Stored by startFaceVerify just before the verification activity is launched, so the activity
     * can fetch it through getResultListener. release also clears it.
     */
    public WbCloudFaceVerifyResultListener resultListener;
    /**
     * Filled by checkParams from the Bundle key "inputData" and stays null until then.
     * getAgreementNo and buildLoginUrl dereference it without a null check, so they may only run
     * after a successful read.
     */
    public InputData inputData;

    /**
     * Starts as "0" and is replaced only by a non-null value from the login response.
     * startFaceVerify turns analytics on only when this field equals exactly "1".
     */
    public String needLogReport = "0"; // 是否需要回传EventLog
    /**
     * Like authProtocolVersion below, keeps its empty default unless the login response carries a
     * non-null value.
     */
    public String protocolCorpName = ""; // 协议接收方
    public String authProtocolVersion = ""; // 协议版本
    public String extraData = "";
    /**
     * Read from the Bundle without a default, so it becomes null when the caller omits
     * "ytModelLoc".
     */
    public String ytModelLoc = ""; // 腾讯云模型存放位置

    /**
     * Read from the Bundle in initSdk before init runs, so that initLogger and createHttpClient
     * both see the caller's choice.
     */
    public boolean logEnabled; // 是否开启日志
    /**
     * Chooses the IPv6 base URL in createHttpClient. The login failure path sets it to false so
     * that the retry goes over IPv4.
     */
    public boolean ipv6; // 是否启用IPV6方式
    /**
     * Picks which analytics collection URL checkParams passes to the analytics start parameters.
     */
    public boolean testEnv; // 是否使用测试环境上报地址
    /**
     * Replaced by a non-null login value. While it stays empty, getH5FaceKey returns an empty
     * string.
     */
    public String testMsg = "";

    /**
     * The UI flags from here down to blinkSafetyLevel are read from the Bundle only after the
     * licence check passes. If an earlier check fails, they keep whatever values they already had.
     */
    public boolean showSuccessPage; // 显示成功页
    public boolean showFailPage; // 显示失败页
    public String colorMode;
    /**
     * Forced to false whenever uploadVideo is false, so a video check is never requested without
     * an upload.
     */
    public boolean checkVideo; // 是否视频校验
    public boolean uploadVideo; // 是否上传视频
    public boolean playVoice; // 播放语音提示
    public boolean enableCloseEyes; // 是否开启闭眼检测

    public boolean cameraSwitch; // 是否开启前后摄像头切换
    /**
     * Set to 1 by the constructor, the same default checkParams uses when "blinkSafety" is absent
     * from the Bundle.
     */
    public int blinkSafetyLevel;
    public String customerLongTip;

    public int uiType; // UI类型
    /**
     * The four dialog strings are cut in checkParams to 8 (title), 15 (text) and 5 (each button)
     * characters.
     */
    public String dialogText; // 提示框Text
    public String dialogTitle; // 提示框Title
    public String dialogYes; // 提示框确定按钮文字
    public String dialogNo; // 提示框取消按钮文字

    /**
     * Both tip strings are cut to 17 characters in checkParams, and customerLongTip is cut to 70.
     */
    public String customerTipsInUpload; // 视频上传特定页面上的文案提示
    public String customerTipsInLive; // 活体界面上方文案提示

    /**
     * Reset to 0 by resetDefaults at each initSdk call. Otherwise it changes only through
     * setSessionCount.
     */
    public int sessionCount;
    /**
     * Set to true at the start of validateAppPermission, before the login request is even sent. It
     * therefore records that login was attempted, not that it succeeded.
     */
    public boolean appPermissionChecked; // 权限校验成功

    /**
     * Like userPublicKey below, read from the Bundle with no default, so it is null when the
     * caller omits it.
     */
    public String userAESIv; // AES 鉴权 IV

    public String userPublicKey; // 公钥

    /**
     * Holds the Bundle's "compareType", defaulting to "idCard". Together with simpleMode it
     * decides which compare mode is written to Param and whether faceId is required.
     */
    public String compareType;
    /**
     * The thresholds and timings below are kept as strings. resetDefaults gives them their
     * starting values, then the CDN response and any matching special appId entry may overwrite
     * them.
     */
    public String recordTime;
    public String outOfTime;
    public String turingTime;
    public String authType;
    public String dialogType;
    public String needAuth;
    public String facePitchMax;
    public String facePitchMin;
    public String faceAreaMax;
    public String faceRollMax;
    public String faceRollMin;
    public String faceYawMax;
    public String faceYawMin;
    public String lightDiffScore;
    public String lightFaceAreaMin;
    public String lightPointsPercent;
    public String lightPointsVis;
    /**
     * Compared against Build.VERSION.SDK_INT when the CDN enables high-pixel capture. It starts at
     * 21, and a CDN value is accepted only when it is greater than 13.
     */
    public int highPixelThreshold;
    /**
     * Reset to 0 by resetDefaults and raised only by incrementRetryCount.
     */
    public int retryCount;
    /**
     * Filled from the login response only when optimalGradeType contains "3". In that case an
     * empty value fails the login.
     */
    public String colorData;
    /**
     * Copied from the login response. A null value there fails the login, so after a successful
     * login this field is never null.
     */
    public String optimalGradeType;


    // ====== 比对结果状态 =======

    public boolean returnVideo;
    /**
     * Read from the Bundle key "isSimpleMode". When true it overrides compareType: the compare
     * mode becomes "grade" and faceId becomes optional.
     */
    public boolean simpleMode;
    /**
     * Set on every successful login, and set to null when the response omits it, so a previous
     * session's value does not carry over.
     */
    public String activeType;
    public YTImageInfo sourceImageInfo;
    public YTImageInfo videoImageInfo;
    public YTImageInfo bestImageInfo;
    /**
     * Changed only through setStarted. Nothing in this class reads it apart from isStarted.
     */
    public boolean started;

    public boolean requestFlag;


    /**
     * The outer check skips the lock once the instance exists. The second check inside the class
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static WbCloudFaceVerifySdk getInstance() {
        if (sInstance == null) {
            synchronized (WbCloudFaceVerifySdk.class) {
                if (sInstance == null) {
                    sInstance = new WbCloudFaceVerifySdk();
                }
            }
        }
        return sInstance;
    }

    static {
        // Run once when the class is first initialized, before any instance exists, and in this
        // order. If a library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
        // class initialization fails.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_tinyworld");
        System.loadLibrary("YTCommon");
        System.loadLibrary("YTFaceTracker");
        System.loadLibrary("YTPoseDetect");
        System.loadLibrary("YTAGReflectLiveCheck");
    }

    /**
     * Besides blinkSafetyLevel, every field keeps its Java default or initializer value until
     * initSdk runs resetDefaults and checkParams.
     */
    public WbCloudFaceVerifySdk() {
        FaceVerifyStatus.Mode verifyMode = FaceVerifyStatus.Mode.GRADE;
        blinkSafetyLevel = 1;
    }

    /**
     * 配置信息类
     */
    public static class InputData implements Serializable {

        /**
         * InputData is Serializable because checkParams reads it back with Bundle.getSerializable
         * under the key "inputData". faceId is the only non-final field and stays null when the
         * constructor without faceId is used.
         */
        public String faceId = null; // FaceID，比对类型
        /**
         * Becomes the order number in Param, and together with the app id it forms the analytics
         * session id in checkParams. An empty value stops initialization with error 11000.
         */
        public final String agreementNo; // 一次刷脸业务的订单号
        public final String openApiAppId; // 开放平台的AppId
        public final String openApiAppVersion; // 开放平台的AppVersion
        public final String openApiNonce; // 用于接口的鉴权
        public final String openApiUserId; // 用户身份的唯一标识
        public final String openApiSign; // 签名
        public final String keyLicence;
        public final FaceVerifyStatus.Mode verifyMode; // 工作模式

        /**
         * Keeps each argument exactly as given. All emptiness checks happen later, in checkParams
         * and buildLoginUrl.
         */
        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /**
         * 不传入faceId的构造方法
         * @param agreementNo 订单号
         * @param openApiAppId 开放平台的AppId
         * @param openApiAppVersion 开放平台的AppVersion
         * @param openApiNonce 用于接口的鉴权
         * @param openApiUserId 用户身份的唯一标识
         * @param openApiSign 签名
         * @param verifyMode 工作模式
         * @param keyLicence 鉴权licence
         */
        public InputData(String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            // Leaves faceId null. That is accepted only when compareType is "none" or simple mode
            // is on; otherwise checkParams reports error 11000.
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        @Override
        public String toString() {
            // Concatenates every field, printing absent values as "null".
            return "InputData{" +
                    "faceId='" + faceId + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }
    }
    /**
     * The order of steps matters. The listener is stored first so parameter errors can reach it.
     * The two flags are read before init so the logger and HTTP client use them. resetDefaults
     * runs before checkParams starts the asynchronous CDN fetch, so CDN values arriving later are
     * not overwritten by defaults. With a null Bundle the flags keep their previous values and
     * checkParams reports a parameter error.
     */
    public void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener loginListener) {
        WLogger.d("WbCloudFaceVerifySdk", "initSdk");
        this.loginListener = loginListener;
        if (bundle != null) {
            this.logEnabled = bundle.getBoolean("isEnableLog", false);
            this.ipv6 = bundle.getBoolean("isIpv6", false);
        }
        initTuringSdk(context);

        // 初始化崩溃上报服务
        initCrashReport(context.getApplicationContext());

        // 初始化SDK内部其它信息
        init();
        // 首先重置所有配置
        resetDefaults();

        // Receives the application context, which is also what analytics, encryption and device
        // info get further down the chain.
        checkParams(context.getApplicationContext(), bundle);

    }

    /**
     * 初始化崩溃上报
     * @param context
     */
    public static void initCrashReport(Context context) {
        // Static, so it can run without the singleton. Everything is registered against the
        // application context, so the handler does not depend on the lifetime of the Context that
        // was passed in.
        final Context appContext = context.getApplicationContext();
        CrashReport.setSdkExtraData(appContext, "BUGLY_APP_ID", "v4.0.4");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // The callback runs when a crash is being handled. It returns extra key/value data built
        // from the app's manifest meta-data.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                try {
                    // 附带应用中声明的各SDK版本信息
                    Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        // Only keys starting with "wb_version_" are copied. Bundle.getString
                        // yields null for a value that is not a string, and HashMap accepts that
                        // null. If the package lookup fails, the map is returned empty.
                        for (String key : metaData.keySet()) {
                            if (key != null && key.startsWith("wb_version_")) {
                                map.put(key, metaData.getString(key));
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return map;
            }
        });
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion("v4.0.4");
        CrashReport.putUserData(appContext, "webank", "pro");
        CrashReport.initCrashReport(appContext, "BUGLY_APP_ID", false, strategy);
    }

    /**
     * Called from initSdk on every initialization. It brings the per-session counters and every
     * CDN-tunable value back to built-in defaults, so a new session starts clean before the CDN
     * and login responses overwrite them.
     */
    public final void resetDefaults() {
        // 重置中间结果
        sessionCount = 0;
        retryCount = 0;

        // 重置颜色模式
        colorMode = "black";
        // 重置CDN
        lightDiffScore = "150"; // 默认分数为150
        lightDiffScore = "150";
        lightFaceAreaMin = "0.2";
        faceAreaMax = "0.5";
        // The yaw window starts at -15 to 15 and the pitch window at -15 to 15. The roll window
        // below is narrower, at -10 to 10.
        faceYawMin = "-15";
        faceYawMax = "15";
        facePitchMin = "-15";
        facePitchMax = "15";
        faceRollMin = "-10";
        faceRollMax = "10";
        lightPointsPercent = "0.5";
        lightPointsVis = "0.5";
        //SDK内置阈值初始值
        highPixelThreshold = 21;

        outOfTime = "30000";
        turingTime = "5000";

        recordTime = "1000";
        // needAuth "0" sends startFaceVerify straight to FaceVerifyActivity unless the login
        // response sets it to "1".
        dialogType = "2";
        authType = "1";
        needAuth = "0";
    }

    public final void initTuringSdk(Context context) {
        // Called first in initSdk, before crash reporting and the rest of init.
        TuringSdk.init(context.getApplicationContext());
    }
    /**
     * H5的识别key
     */
    public String getH5FaceKey() {
        // Returns an empty string while testMsg is empty. Otherwise it returns a fixed prefix
        // joined to testMsg: for testMsg "x" the result is the prefix followed by "x".
        return TextUtils.isEmpty(testMsg) ? "" : "androidiosappIdh5faceId" + testMsg;
    }

    /**
     * Configures the logger before creating the HTTP client. Both read logEnabled, and the
     * client's log lines are routed through WLogger.
     */
    public final void init() {
        // 设置日志开关
        initLogger();
        //创建网络请求服务单例
        createHttpClient();
    }

    /**
     * 获取相应配置
     * @param context
     * @param params
     */
    public final void checkParams(Context context, Bundle params) {
        // Checks run in a fixed order, and each failure reports code 11000 and returns, leaving
        // the remaining Param fields and settings unset. Analytics starts only after appId and
        // agreementNo pass, because its session id is built from both. Encryption setup and the
        // CDN fetch run before the later checks, so an empty openApiUserId still sends the CDN
        // request and then fails with "传入openApiUserId为空", and no login is sent.
        WLogger.d("WbCloudFaceVerifySdk", "checkParams");

        if (null != params) {
            WLogger.d("WbCloudFaceVerifySdk", "start read setting");
            // The cast throws ClassCastException if the key holds some other Serializable type.
            inputData = (InputData) params.getSerializable("inputData");
            // If the bundle exists but holds no "inputData" entry, none of the settings below are
            // read and a parameter error is reported to the login listener.
            if (inputData != null) {
                WLogger.d("WbCloudFaceVerifySdk", "start read param");

                // 初始化Param数据模型
                if (TextUtils.isEmpty(inputData.openApiAppId)) {
                    WLogger.e("WbCloudFaceVerifySdk", "openApiAppId is null!");
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "openApiAppId", null);
                    reportParamError("11000", "传入参数为空", "传入openApiAppId为空");
                    return;
                }
                // Stored right away because the analytics id and the CDN special-appId matching
                // both read it back through Param.getAppId.
                Param.setAppId(inputData.openApiAppId);
                WLogger.d("WbCloudFaceVerifySdk", "Param.setAppId");

                if (TextUtils.isEmpty(inputData.agreementNo)) {
                    WLogger.e("WbCloudFaceVerifySdk", "agreementNo is null!");
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "agreementNo", null);
                    reportParamError("11000", "传入参数为空", "传入agreementNo为空");
                    return;
                }
                Param.setOrderNo(inputData.agreementNo);
                WLogger.d("WbCloudFaceVerifySdk", " Param.setOrderNo");

                // 初始化日志上报服务
                String url = testEnv ? "https://analytics-test.example/rcrm-codcs/mob-data-collect" : "https://analytics.example/rcrm-codcs/mob-data-collect";
                // openApiUserId has not been checked at this point, so the analytics union id may
                // still be empty. The log switch follows logEnabled, read earlier in initSdk.
                WBSimpleStartParam startParam = new WBSimpleStartParam.Builder("ANALYTICS_APP_ID", Param.getAppId() + Param.getOrderNo(), url).setSubAppId("standard").setUnionId(inputData.openApiUserId).setAppVersion("v4.0.4").setEnableWAService(true).setLogEnable(logEnabled).build();
                // 开始上报
                WBSimpleAnalyticsService.startStatService(context, startParam);
                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_sdk_init", null, null);

                // 初始化加密参数
                initEncryption(context);

                // 联网拉取cdn配置信息
                fetchCdnConfig(context);

                // Checked after the CDN request has been sent, so a failure here does not cancel
                // that request.
                if (TextUtils.isEmpty(inputData.openApiUserId)) {
                    WLogger.e("WbCloudFaceVerifySdk", "openApiUserId is null!");
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "openApiUserId", null);
                    reportParamError("11000", "传入参数为空", "传入openApiUserId为空");
                    return;
                }
                Param.setUserId(inputData.openApiUserId);
                WLogger.e("WbCloudFaceVerifySdk", "Param.setUserId");

                if (TextUtils.isEmpty(inputData.openApiAppVersion)) {
                    WLogger.e("WbCloudFaceVerifySdk", "openApiAppVersion is null!");
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "openApiAppVersion", null);
                    reportParamError("11000", "传入参数为空", "传入openApiAppVersion为空");
                    return;
                }
                Param.setVersion(inputData.openApiAppVersion);
                WLogger.d("WbCloudFaceVerifySdk", " Param.setVersion");

                // ============ 最后处理keyLicence的有效性 ===========

                if (TextUtils.isEmpty(inputData.keyLicence)) {
                    WLogger.e("WbCloudFaceVerifySdk", "keyLicence is null!");
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "keyLicence", null);
                    reportParamError("11000", "传入参数为空", "传入keyLicence为空");
                    return;
                }

                //增加鉴权key
                int keyValid = YTCommonInterface.initAuth(context, inputData.keyLicence, 1);
                // Any non-zero result is treated as an invalid licence. The code goes into the
                // reason text, so a result of 3 gives "传入keyLicence不可用(3)" with error code 11001.
                if (keyValid != 0) {
                    WLogger.e("WbCloudFaceVerifySdk", "keyLicence is not valid!keyValid=" + keyValid);
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_keylicence_invalid", "keyValid=" + keyValid, null);
                    reportParamError("11001", "传入keyLicence不可用", "传入keyLicence不可用(" + keyValid + ")");
                    return;
                }
                WLogger.d("WbCloudFaceVerifySdk", " Param valid keyLicence");

                // 配置UI显示相关的设置，比如成功页、失败页、摄像头切换等
                showSuccessPage = params.getBoolean("showSuccessPage",
                        false);
                // Only these defaults differ from false or 0: uploadVideo and playVoice default to
                // true, and colorMode defaults to "black".
                showFailPage = params.getBoolean("showFailPage", false);
                colorMode = params.getString("colorMode", "black");
                checkVideo = params.getBoolean("videoCheck", false);
                uploadVideo = params.getBoolean("videoUpload", true);
                playVoice = params.getBoolean("playVoice", true);
                enableCloseEyes = params.getBoolean("enableCloseEyes", false);
                // getString without a default returns null for a missing key. This holds for
                // ytModelLoc and the three tip strings, which is why the truncation below checks
                // for emptiness first.
                ytModelLoc = params.getString("ytModelLoc");
                cameraSwitch = params.getBoolean("cameraSwitch", false);
                blinkSafetyLevel = params.getInt("blinkSafety", 1);
                uiType = params.getInt("uiType", 0);
                customerTipsInLive = params.getString("customerTipsInLive"); // 自定义活体初始文案
                customerTipsInUpload = params.getString("customerTipsInUpload"); // 自定义上传文案
                customerLongTip = params.getString("customerLongTip"); // 自定义长提示文案


                // 字符串截取，不限制开发者输入，但在SDK内部做字符截取，避免过长导致显示问题
                if (!TextUtils.isEmpty(customerTipsInLive)) {
                    // Cuts to the first 17 characters: a 20-character tip keeps characters 0 to
                    // 16, and a 17-character tip is kept whole.
                    customerTipsInLive = customerTipsInLive.length() > 17 ? customerTipsInLive.substring(0, 17) : customerTipsInLive;
                }
                if (!TextUtils.isEmpty(customerTipsInUpload)) {
                    customerTipsInUpload = customerTipsInUpload.length() > 17 ? customerTipsInUpload.substring(0, 17) : customerTipsInUpload;
                }
                if (!TextUtils.isEmpty(customerLongTip)){
                    // The long tip allows up to 70 characters before it is cut.
                    customerLongTip = customerLongTip.length() > 70 ? customerLongTip.substring(0, 70) : customerLongTip;
                }

                dialogTitle = params.getString("dialogTitle");
                dialogText = params.getString("dialogText");
                dialogYes = params.getString("dialogYes");
                dialogNo = params.getString("dialogNo");
                if (!TextUtils.isEmpty(dialogTitle)) {
                    // Dialog limits are 8 for the title, 15 for the text and 5 for each button.
                    // For example, a 7-character button label becomes its first 5 characters.
                    dialogTitle = dialogTitle.length() > 8 ? dialogTitle.substring(0, 8) : dialogTitle;
                }
                if (!TextUtils.isEmpty(dialogText)) {
                    dialogText = dialogText.length() > 15 ? dialogText.substring(0, 15) : dialogText;
                }
                if (!TextUtils.isEmpty(dialogYes)) {
                    dialogYes = dialogYes.length() > 5 ? dialogYes.substring(0, 5) : dialogYes;
                }
                if (!TextUtils.isEmpty(dialogNo)) {
                    dialogNo = dialogNo.length() > 5 ? dialogNo.substring(0, 5) : dialogNo;
                }

                WLogger.d("WbCloudFaceVerifySdk", "checkParams check isUploadVideo");
                // Applied after both flags are read, so videoCheck=true with videoUpload=false
                // ends up with checkVideo false.
                if (!uploadVideo) {
                    checkVideo = false;
                }
                // 初始化录像配置
                VideoConfig.getInstance().setUploadVideo(uploadVideo);
                //初始化isSimpleMode
                simpleMode = params.getBoolean("isSimpleMode", false);
                WLogger.d("WbCloudFaceVerifySdk", "isSimpleMode="+simpleMode);

                // Read independently of uploadVideo; the two flags are not tied together here.
                returnVideo = params.getBoolean("returnVideo", false);

                // ============ AES 加密 IV ===========
                userPublicKey = params.getString("userPublicKey");
                // Both security strings are stored as given, with no length or format check.
                userAESIv = params.getString("userAESIv");

                WLogger.d("WbCloudFaceVerifySdk", "finish read setting");
                // With a default, Bundle.getString returns "idCard" for a missing or null entry,
                // so the equals call below cannot meet a null.
                compareType = params.getString("compareType", "idCard");
                // simpleMode takes priority: simple mode gives "grade", compareType "none" without
                // simple mode gives "gradelive", and anything else gives "grade" with a required
                // faceId. In the first two cases faceId is passed on even when it is null.
                if (compareType.equals("none") || simpleMode) {
                    if (simpleMode) {
                        WLogger.d("WbCloudFaceVerifySdk", "SIMPLE");
                        // simpleMode设置为grade
                        Param.setCompareMode("grade");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "NONE");
                        Param.setCompareMode("gradelive");
                    }
                    Param.setFaceId(inputData.faceId);
                } else {
                    Param.setCompareMode("grade");
                    if (TextUtils.isEmpty(inputData.faceId)) {
                        WLogger.e("WbCloudFaceVerifySdk", "faceId is null!");
                        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "faceId", null);
                        reportParamError("11000", "传入参数为空", "传入faceId为空");
                        return;
                    }
                    Param.setFaceId(inputData.faceId);
                    WLogger.d("WbCloudFaceVerifySdk", "Param.setFaceId");
                }

                // 初始化设备信息
                initDeviceInfo(context);

                // 校验请求权限
                validateAppPermission(context);
            } else {
                // Reached when the Bundle exists but holds no InputData. It reports the same error
                // as a null Bundle.
                WLogger.e("WbCloudFaceVerifySdk", "InputData is null!");
                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "InputData", null);
                reportParamError("11000", "传入参数为空", "传入InputData对象为空");
            }
        } else {
            // With a null Bundle no settings are read at all, and only the error is reported.
            WLogger.e("WbCloudFaceVerifySdk", "InputData is null!");
            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "InputData", null);
            reportParamError("11000", "传入参数为空", "传入InputData对象为空");
        }
    }

    /**
     * 初始化加密参数
     * @param context
     */
    public final void initEncryption(Context context) {
        // The random key goes into JsonCipher, which later decrypts the login response, so this
        // must finish before validateAppPermission. An encrypted copy of the key is stored in
        // Param. If encryption throws, Param gets a null key and initialization still continues.
        WLogger.d("WbCloudFaceVerifySdk","initEncry");
        String enKey = RandomKeyUtil.generateKey(); //生成AESKEY
        WLogger.d("WbCloudFaceVerifySdk","key generated");
        JsonCipher.getInstance().setKey(enKey.getBytes());
        String enAesKey = null;
        //生成业务加密的aeskey
        try{
            //加密AESKEY
            enAesKey = DeviceHelper.encrypt(enKey.getBytes("utf8"));
            WLogger.d("WbCloudFaceVerifySdk","get enAESKey:" + enAesKey);
        }catch (Exception e) {
            e.printStackTrace();
            WLogger.e("WbCloudFaceVerifySdk","encryptClientRandomKey failed:" + e.getLocalizedMessage());
            //埋点 加密失败
            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_encry_fail", "encry AESKEY FAILED:" + e.getMessage(), null);
        }
        // Runs after the try block even on failure, so any key stored earlier in Param is replaced
        // with null.
        Param.setEnKey(enAesKey);
    }

    /**
     * Sends the login request built by buildLoginUrl. A null URL means a parameter error has
     * already been reported, and nothing is sent. A network failure while ipv6 is true switches to
     * IPv4 and calls this method again. The second failure finds ipv6 false and reports 21100, so
     * there is at most one retry.
     */
    public final void validateAppPermission(final Context context) {
        WLogger.d("WbCloudFaceVerifySdk", "validateAppPermission");
        appPermissionChecked = true;

        String url = buildLoginUrl(context);
        if (url != null) {
            // 执行登录请求
            WLogger.d("WbCloudFaceVerifySdk", "start login request");
            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_start", null, null);
            // The URL is a relative path, so its host is the base URL configured on httpClient.
            // That is why the failure path changes baseUrl before retrying.
            LoginRequest.requestExec(httpClient, url, new WeReq.Callback<LoginRequest.LoginResponse>() {
                @Override
                public void onStart(WeReq req) {
                    // 可以添加一个等待框
                }

                @Override
                public void onSuccess(WeReq req, LoginRequest.LoginResponse baseResponse) {
                    WLogger.d("WbCloudFaceVerifySdk", "login onSuccess");

                    // 进入登录页面业务逻辑
                    if (baseResponse != null && (!TextUtils.isEmpty(baseResponse.enMsg))) {
                        String enMsg = baseResponse.enMsg;
                        // 解密
                        WLogger.d("WbCloudFaceVerifySdk", "start decry response");
                        try {
                            // Decrypts with the key set in initEncryption. Any exception in this
                            // block is reported as 11002, whether a decryption error or a null
                            // result reaching loginResult.code.
                            LoginResult loginResult = JsonCipher.getInstance().decryptJson(enMsg, LoginResult.class);
                            if (!TextUtils.isEmpty(loginResult.code)) {
                                // Only the exact code "0" continues. Any other non-empty code is
                                // passed to the listener together with the server's msg.
                                if (loginResult.code.equals("0")) {
                                    // 从服务器获取配置参数
                                    String needLogReport = loginResult.needLogReport;
                                    if (null != needLogReport) {
                                        WbCloudFaceVerifySdk.this.needLogReport = needLogReport;
                                        WLogger.d("WbCloudFaceVerifySdk", "needLogReport=" + WbCloudFaceVerifySdk.this.needLogReport);
                                    }
                                    String needAuth = loginResult.needAuth;
                                    if (null != needAuth) {
                                        WbCloudFaceVerifySdk.this.needAuth = needAuth;
                                        WLogger.d("WbCloudFaceVerifySdk", "needAuth=" + WbCloudFaceVerifySdk.this.needAuth);
                                    }
                                    String protocolCorpName = loginResult.protocolCorpName;
                                    if (null != protocolCorpName) {
                                        WbCloudFaceVerifySdk.this.protocolCorpName = protocolCorpName;
                                        WLogger.d("WbCloudFaceVerifySdk", "protocolCorpName=" + WbCloudFaceVerifySdk.this.protocolCorpName);
                                    }
                                    String protocolAuthVersion = loginResult.authProtocolVersion;
                                    if (null != protocolAuthVersion) {
                                        authProtocolVersion = protocolAuthVersion;
                                        WLogger.d("WbCloudFaceVerifySdk", "protocolNo=" + authProtocolVersion);
                                    }
                                    String testMsg = loginResult.testMsg;
                                    if (null != testMsg) {
                                        WbCloudFaceVerifySdk.this.testMsg = testMsg;
                                        WLogger.d("WbCloudFaceVerifySdk", "testMsg=" + WbCloudFaceVerifySdk.this.testMsg);
                                    }
                                    if ((loginResult.activeType) != null){
                                        WLogger.i("WbCloudFaceVerifySdk", "loginRequest activeType =" + loginResult.activeType  );
                                        setActiveType(loginResult.activeType);
                                    } else {
                                        setActiveType(null);
                                    }
                                    // Required fields are checked in order: gradeCompareType,
                                    // optimalGradeType, colorData when needed, then csrfToken. The
                                    // first one missing ends the login with 21200 and a message
                                    // naming it.
                                    String compareType = loginResult.gradeCompareType;
                                    if (null == compareType){
                                        WLogger.w("WbCloudFaceVerifySdk", "gradeCompareType is null!");
                                        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "gradeCompareType is null!", buildConfigProperties());
                                        reportLoginFailed("21200", "gradeCompareType is null!");
                                        return;
                                    }
                                    Param.setGradeCompareType(compareType);
                                    WBSimpleAnalyticsConfig.setCustomFiled(loginResult.gradeCompareType);

                                    String liveSequences = loginResult.optimalGradeType;
                                    if (null == liveSequences){
                                        WLogger.w("WbCloudFaceVerifySdk", "optimalGradeType is null!");
                                        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "optimalGradeType is null!", buildConfigProperties());
                                        reportLoginFailed("21200", "optimalGradeType is null!");
                                        return;
                                    }
                                    optimalGradeType = liveSequences;
                                    WLogger.d("WbCloudFaceVerifySdk", "liveSequences =" + getOptimalGradeType());
                                    // A substring test: "3" and "23" require colorData, while "12"
                                    // does not.
                                    if (getOptimalGradeType().contains("3")) {
                                        // The value is stored before the emptiness check, so a
                                        // failed login can still leave an empty colorData behind.
                                        setColorData(loginResult.colorData);
                                        if (TextUtils.isEmpty(getColorData())){
                                            WLogger.w("WbCloudFaceVerifySdk", "colorData is null!");
                                            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "colorData is null!", buildConfigProperties());
                                            reportLoginFailed("21200", "colorData is null!");
                                            return;
                                        }
                                    }
                                    // 成功得到这些信息之后，再判断token，如果有token则登录成功
                                    String csrfToken = loginResult.csrfToken;
                                    // The token is stored in Param before notifying, so work
                                    // started from onLoginSuccess already has it.
                                    if (null != csrfToken) {
                                        Param.setCsrfToken(csrfToken);
                                        WLogger.d("WbCloudFaceVerifySdk", "isLoginOk true");
                                        // 回调告诉页面登录成功
                                        notifyLoginSuccess(context);
                                    } else {
                                        WLogger.w("WbCloudFaceVerifySdk", "csrfToken is null!");
                                        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "csrfToken is null!", buildConfigProperties());
                                        reportLoginFailed("21200", "csrfToken is null!");
                                    }

                                } else {
                                    WLogger.w("WbCloudFaceVerifySdk", "code:" + loginResult.code + "; Msg: " + loginResult.msg);
                                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", loginResult.code + "+" + loginResult.msg, buildConfigProperties());
                                    reportLoginFailed(loginResult.code, loginResult.msg);
                                }
                            } else {
                                WLogger.w("WbCloudFaceVerifySdk", "code is null!");
                                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "code is null!", buildConfigProperties());
                                reportLoginFailed("21200", "code is null!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            WLogger.e("WbCloudFaceVerifySdk", "decry LoginResult failed!" + e.getMessage());
                            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "decry LoginResult failed!" + e.getMessage(), buildConfigProperties());
                            reportLoginFailed("11002", "decry LoginResult failed!" + e.getMessage());
                        }
                    } else {
                        WLogger.w("WbCloudFaceVerifySdk", "baseResponse or enMsg is null!");
                        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_fail", "baseResponse or enMsg is null!", buildConfigProperties());
                        reportLoginFailed("21200", "baseResponse or enMsg is null!");
                    }

                }

                @Override
                public void onFailed(WeReq req, WeReq.ErrType type, int code, String msg, IOException e) {
                    WLogger.e("WbCloudFaceVerifySdk", "LoginRequest failed! type=" + type + ",code=" + code + ",msg=" + msg);
                    WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_network_fail", code + "+" + msg, buildConfigProperties());
                    // The retry reuses the same Context and rebuilds the URL. The reconfigured
                    // client stays on IPv4 for the rest of the session.
                    if (ipv6) {
                        // IPV6网络失败，重新试一下IPV4
                        WLogger.w("WbCloudFaceVerifySdk", "try again using api.example");
                        ipv6 = false;
                        httpClient.config().baseUrl("https://api.example/");

                        validateAppPermission(context);
                    } else {
                        // Network failures use domain WBFaceErrorDomainLoginNetwork and code
                        // 21100. Server-side failures go through reportLoginFailed instead.
                        WbFaceError error = null;
                        if (null != loginListener) {
                            error = new WbFaceError();
                            error.setDomain("WBFaceErrorDomainLoginNetwork");
                            error.setCode("21100");
                            error.setDesc("网络异常");
                            error.setReason("登陆时网络异常，onFail! code=" + code + "; msg=" + msg);
                            loginListener.onLoginFailed(error);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // 可以关闭等待框
                }

            });
        }
    }

    /**
     * Checks nonce, then sign. The first empty one is reported as 11000 and null is returned. On
     * success, appId "A", version "1.0", nonce "n", userId "u" and sign "s" give
     * "api/idap/v2/ssoLoginEn?app_id=A&version=1.0&nonce=n&user_id=u&sign=s", with values joined
     * as they are.
     */
    public final String buildLoginUrl(Context context) {

        WLogger.d("WbCloudFaceVerifySdk", "initLoginRequest");
        // userId comes from Param, where checkParams stored it after the empty check.
        String userId = Param.getUserId();
        String nonce = inputData.openApiNonce;
        String errorCode = "11000";

        String errorMsg = "传入参数为空";

        if (null == nonce || nonce.length() == 0) {
            WLogger.e("WbCloudFaceVerifySdk", "openApiNonce is null!");
            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "openApiNonce", null);
            errorMsg = "传入openApiNonce为空";
        } else {
            WLogger.d("WbCloudFaceVerifySdk", "nonce ok");
            String sign = inputData.openApiSign;
            if (null == sign || sign.length() == 0) {
                WLogger.e("WbCloudFaceVerifySdk", "openApiSign is null!");
                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_params_invalid", "openApiSign", null);
                errorMsg = "传入openApiSign为空";
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "sign ok");
                String appId = Param.getAppId();
                String version = Param.getVersion();
                WLogger.d("WbCloudFaceVerifySdk", "return url");
                return "api/idap/v2/ssoLoginEn" + "?app_id=" + appId + "&version=" + version
                        + "&nonce=" + nonce + "&user_id=" + userId + "&sign=" + sign;
            }
        }
        // Reached only when nonce or sign is empty, and errorMsg then names the missing field.
        reportParamError(errorCode, "传入参数为空", errorMsg);

        return null;
    }

    /**
     * When logging is enabled, each call starts a new local file whose name carries the current
     * millisecond time, such as "WeCloudFaceLog_" followed by that number.
     */
    public final void initLogger() {
        WLogger.setEnable(logEnabled, "cloud face");
        if (logEnabled) {
            // 需要存储到本地
            WLogger.localLogFileName("WeCloudFaceLog_" + System.currentTimeMillis());
        }

    }

    /**
     * Builds a new client on every call and replaces the field. The IPv6 host is used only when
     * ipv6 is true. The body-level HTTP log follows logEnabled, and each of the three timeouts is
     * set to 14.
     */
    public final WeOkHttp createHttpClient(){
        String baseUrl = "https://api.example/";

        if (isIpv6()) {
            baseUrl = "https://api-v6.example/";
        }

        httpClient = new WeOkHttp();

        WeLog.Builder clientLogBuilder = new WeLog.Builder().setLevel(logEnabled ? WeLog.Level.BODY : WeLog.Level.NONE)
                .setPrettyLog(true).setCutLongStr(true)
                .setLogger(new WeLog.Logger() {
                    @Override
                    public void log(String message) {
                        WLogger.d("WeHttp", message);
                    }
                }).setLogWithTag(true);

        // The base URL is set last, so a later config().baseUrl call, as in the login failure
        // path, overrides it.
        httpClient.config().timeout(14, 14, 14).log(clientLogBuilder).cookieMemory().baseUrl(baseUrl);
        return httpClient;
    }

    /**
     * The success analytics event is tracked only when a listener is still attached, so after
     * release neither the event nor the callback happens.
     */
    public final void notifyLoginSuccess(Context context) {
        WLogger.d("WbCloudFaceVerifySdk", "canStartFaceVerify");
        // 准备工作已全部结束
        if (null != loginListener) {
            WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_login_success", null, buildConfigProperties());
            loginListener.onLoginSuccess();
        }
    }

    /**
     * Server-side login failures use domain WBFaceErrorDomainLoginServer. The description is
     * always "网络异常", and the server's code and message go into code and reason.
     */
    public final void reportLoginFailed(String code, String msg) {
        WLogger.w("WbCloudFaceVerifySdk", "LoginFailed!" + msg);

        if (null != loginListener) {
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainLoginServer");
            error.setCode(code);
            error.setDesc("网络异常");
            error.setReason(msg);
            loginListener.onLoginFailed(error);
        }
    }

    /**
     * Parameter failures use domain WBFaceErrorDomainParams, with the caller's code, description
     * and reason. Nothing happens if no listener is attached.
     */
    public final void reportParamError(String code, String desc, String msg) {
        if (null != loginListener) {
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainParams");
            error.setCode(code);
            error.setDesc(desc);
            error.setReason(msg);
            loginListener.onLoginFailed(error);
        }
    }

    /**
     * Fetches a fixed CDN JSON without waiting for login. Global values are applied first, then
     * entries whose appId list contains Param.getAppId(), then the 720p decision. A failure is
     * only logged and tracked, so the resetDefaults values remain.
     */
    public final void fetchCdnConfig(final Context context) {
        WLogger.d("WbCloudFaceVerifySdk", "getConfigInfo");
        String cdnUrl = "https://cdn.example/kyc/WbGradeInfo.json";
        WLogger.d("WbCloudFaceVerifySdk", "start getConfigInfo request");
        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_cdn_request", null, null);
        GetCdnGradeInfo.requestExec(cdnUrl, new WeReq.Callback<GetCdnGradeInfo.GetGradeInfoResponse>() {
            @Override
            public void onStart(WeReq req) {

            }

            @Override
            public void onSuccess(WeReq req, GetCdnGradeInfo.GetGradeInfoResponse response) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取设置信息 onSuccess");
                // With a null response nothing is applied, but the response event below is still
                // tracked with the current values.
                if (response != null) {
                    //设置普通字段配置
                    String outOfTime = response.outOfTime;
                    String turingSdkTime = response.turingTime;
                    String recordTime = response.recordTime;
                    String authType = response.authType;
                    String dialogType = response.dialogType;
                    String lightScoreStr = response.androidLightScore;
                    String faceAreaMax = response.androidFaceAreaMax;
                    String faceAreaMin = response.androidFaceAreaMin;
                    String faceYawMax = response.androidFaceYawMax;
                    String faceYawMin = response.androidFaceYawMin;
                    String facePitchMax = response.androidFacePitchMax;
                    String facePitchMin = response.androidFacePitchMin;
                    String faceRollMax = response.androidFaceRollMax;
                    String faceRollMin = response.androidFaceRollMin;
                    String facePointsVis = response.androidFacePointsVis;
                    String facePointsPercent = response.androidFacePointsPercent;
                    // The same rule applies to every field below: an empty value keeps the current
                    // default, and a non-empty one is stored without any numeric check.
                    if (TextUtils.isEmpty(outOfTime)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的time为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的time=" + outOfTime);
                        WbCloudFaceVerifySdk.this.outOfTime = outOfTime;
                    }
                    if (TextUtils.isEmpty(turingSdkTime)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的turingSdkTime为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的turingSdkTime=" + turingSdkTime);
                        WbCloudFaceVerifySdk.this.turingTime = turingSdkTime;
                    }
                    if (TextUtils.isEmpty(recordTime)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的recordTime为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的recordTime=" + recordTime);
                        WbCloudFaceVerifySdk.this.recordTime = recordTime;
                    }

                    if (TextUtils.isEmpty(authType)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的authType为空！");
                    } else {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的authType=" + authType);
                        WbCloudFaceVerifySdk.this.authType = authType;
                    }

                    if (TextUtils.isEmpty(dialogType)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的dialogType为空！");
                    } else {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的dialogType=" + dialogType);
                        WbCloudFaceVerifySdk.this.dialogType = dialogType;
                    }

                    if (TextUtils.isEmpty(lightScoreStr)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的lightScore为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的lightScore=" + lightScoreStr);
                        WbCloudFaceVerifySdk.this.lightDiffScore = lightScoreStr;
                    }

                    if (TextUtils.isEmpty(faceAreaMax)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMax为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMax=" + faceAreaMax);
                        WbCloudFaceVerifySdk.this.faceAreaMax = faceAreaMax;
                    }
                    if (TextUtils.isEmpty(faceAreaMin)) {
                        // Several server names map to differently named fields. androidFaceAreaMin
                        // goes to lightFaceAreaMin, androidFacePointsVis to lightPointsVis, and
                        // androidLightScore to lightDiffScore.
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMin为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMin=" + faceAreaMin);
                        WbCloudFaceVerifySdk.this.lightFaceAreaMin = faceAreaMin;
                    }
                    if (TextUtils.isEmpty(faceYawMax)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceYawMax为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMax=" + faceYawMax);
                        WbCloudFaceVerifySdk.this.faceYawMax = faceYawMax;
                    }
                    if (TextUtils.isEmpty(faceYawMin)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceYawMin为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMin=" + faceYawMin);
                        WbCloudFaceVerifySdk.this.faceYawMin = faceYawMin;
                    }
                    if (TextUtils.isEmpty(facePitchMax)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePitchMax为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMax=" + facePitchMax);
                        WbCloudFaceVerifySdk.this.facePitchMax = facePitchMax;
                    }
                    if (TextUtils.isEmpty(facePitchMin)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePitchMin为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMin=" + facePitchMin);
                        WbCloudFaceVerifySdk.this.facePitchMin = facePitchMin;
                    }
                    if (TextUtils.isEmpty(faceRollMax)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceRollMax为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMax=" + faceRollMax);
                        WbCloudFaceVerifySdk.this.faceRollMax = faceRollMax;
                    }
                    if (TextUtils.isEmpty(faceRollMin)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceRollMin为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMin=" + faceRollMin);
                        WbCloudFaceVerifySdk.this.faceRollMin = faceRollMin;
                    }
                    if (TextUtils.isEmpty(facePointsVis)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePointsVis为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePointsVis=" + facePointsVis);
                        WbCloudFaceVerifySdk.this.lightPointsVis = facePointsVis;
                    }
                    if (TextUtils.isEmpty(facePointsPercent)) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePointsPercent为空！");
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePointsPercent=" + facePointsPercent);
                        WbCloudFaceVerifySdk.this.lightPointsPercent = facePointsPercent;
                    }

                    // Only values above 13 are accepted. A value of 19 replaces the default 21,
                    // while 13 or a missing value (0) keeps the current threshold.
                    int thresgold = response.highPixelAndroidVersionThresgold;
                    if (thresgold == 0 || thresgold <= 13) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取到的阈值异常:" + response.highPixelAndroidVersionThresgold + "使用默认值thresgold=" + highPixelThreshold);
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的highPixelAndroidVersionThresgold=" + response.highPixelAndroidVersionThresgold);
                        WbCloudFaceVerifySdk.this.highPixelThreshold = response.highPixelAndroidVersionThresgold;
                    }
                    // 灰度配置，针对特定appId
                    //设置特殊字段配置
                    GetCdnGradeInfo.specialSet[] mSpecialSet = response.specialAppIdSet;
                    // Each matching entry applies its non-empty fields in array order. If the app
                    // id appears in two entries, the later entry's values win for any field both
                    // set.
                    if (mSpecialSet != null && mSpecialSet.length != 0) {
                        WLogger.d("WbCloudFaceVerifySdk", "need special appId set!");
                        mSpecialSet = response.specialAppIdSet;
                        for (int index = 0; index < mSpecialSet.length; index++) {
                            List<String> lstrAppID = mSpecialSet[index].appIdSet;
                            if (lstrAppID != null && lstrAppID.size() > 0) {
                                for (int i = 0; i < lstrAppID.size(); i++) {
                                    String tmpStr = lstrAppID.get(i);
                                    // Matched against the app id stored in checkParams before this
                                    // request was sent, so Param.getAppId() is already set when
                                    // the callback runs.
                                    if (!TextUtils.isEmpty(tmpStr) && tmpStr.equals(Param.getAppId())) {
                                        WLogger.d("WbCloudFaceVerifySdk", "appId matched!");
                                        if (!TextUtils.isEmpty(mSpecialSet[index].outOfTime)) {
                                            WbCloudFaceVerifySdk.this.outOfTime = mSpecialSet[index].outOfTime;
                                            WLogger.d("WbCloudFaceVerifySdk", "update outOfTime：" + WbCloudFaceVerifySdk.this.outOfTime);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].turingTime)) {
                                            WbCloudFaceVerifySdk.this.turingTime = mSpecialSet[index].turingTime;
                                            WLogger.d("WbCloudFaceVerifySdk", "update turingTime："+ WbCloudFaceVerifySdk.this.turingTime);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].recordTime)) {
                                            WbCloudFaceVerifySdk.this.recordTime = mSpecialSet[index].recordTime;
                                            WLogger.d("WbCloudFaceVerifySdk", "update recordTime："+ WbCloudFaceVerifySdk.this.recordTime);
                                        }

                                        if (!TextUtils.isEmpty(mSpecialSet[index].authType)) {
                                            WbCloudFaceVerifySdk.this.authType = mSpecialSet[index].authType;
                                            WLogger.d("WbCloudFaceVerifySdk", "update authType："+ WbCloudFaceVerifySdk.this.authType);
                                        }

                                        if (!TextUtils.isEmpty(mSpecialSet[index].dialogType)) {
                                            WbCloudFaceVerifySdk.this.dialogType = mSpecialSet[index].dialogType;
                                            WLogger.d("WbCloudFaceVerifySdk", "update dialogType："+ WbCloudFaceVerifySdk.this.dialogType);
                                        }

                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceAreaMax)) {
                                            WbCloudFaceVerifySdk.this.faceAreaMax = mSpecialSet[index].androidFaceAreaMax;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceAreaMax："+ WbCloudFaceVerifySdk.this.faceAreaMax);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceAreaMin)) {
                                            WbCloudFaceVerifySdk.this.lightFaceAreaMin = mSpecialSet[index].androidFaceAreaMin;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceAreaMin："+ WbCloudFaceVerifySdk.this.lightFaceAreaMin);
                                        }

                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceYawMax)) {
                                            WbCloudFaceVerifySdk.this.faceYawMax = mSpecialSet[index].androidFaceYawMax;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceYawMax："+ WbCloudFaceVerifySdk.this.faceYawMax);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceYawMin)) {
                                            WbCloudFaceVerifySdk.this.faceYawMin = mSpecialSet[index].androidFaceYawMin;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceYawMin："+ WbCloudFaceVerifySdk.this.faceYawMin);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFacePitchMax)) {
                                            WbCloudFaceVerifySdk.this.facePitchMax = mSpecialSet[index].androidFacePitchMax;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFacePitchMax："+ WbCloudFaceVerifySdk.this.facePitchMax);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFacePitchMin)) {
                                            WbCloudFaceVerifySdk.this.facePitchMin = mSpecialSet[index].androidFacePitchMin;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFacePitchMin："+ WbCloudFaceVerifySdk.this.facePitchMin);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceRollMax)) {
                                            WbCloudFaceVerifySdk.this.faceRollMax = mSpecialSet[index].androidFaceRollMax;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceRollMax:"+ WbCloudFaceVerifySdk.this.faceRollMax);
                                        }
                                        if (!TextUtils.isEmpty(mSpecialSet[index].androidFaceRollMin)) {
                                            WbCloudFaceVerifySdk.this.faceRollMin = mSpecialSet[index].androidFaceRollMin;
                                            WLogger.d("WbCloudFaceVerifySdk", "update androidFaceRollMin："+WbCloudFaceVerifySdk.this.faceRollMin);
                                        }

                                        // Uses the same rule as the global threshold. A rejected
                                        // value leaves whatever is current, which may be the
                                        // global CDN value set just above.
                                        if (mSpecialSet[index].highPixelAndroidVersionThresgold == 0 || mSpecialSet[index].highPixelAndroidVersionThresgold <= 13) {
                                            WLogger.e("WbCloudFaceVerifySdk", "cdn拉取到的specialSet阈值异常:" + mSpecialSet[index].highPixelAndroidVersionThresgold + "使用thresgold=" + highPixelThreshold);
                                        } else {

                                            WbCloudFaceVerifySdk.this.highPixelThreshold = mSpecialSet[index].highPixelAndroidVersionThresgold;
                                            WLogger.d("WbCloudFaceVerifySdk", "update thresgold："+ highPixelThreshold);
                                        }

                                    }
                                }
                            } else {
                                WLogger.e("WbCloudFaceVerifySdk", "no appId SET!");
                            }
                        }

                    }

                    // Boolean.valueOf(String) is true only for "true" in any letter case. A null
                    // or any other text skips 720p.
                    if (Boolean.valueOf(response.androidUseHighPixel)) {
                        WLogger.d("WbCloudFaceVerifySdk", "需要判断是否使用720P");
                        int androidVer = Build.VERSION.SDK_INT;
                        WLogger.d("WbCloudFaceVerifySdk", "本机androidVer =" + androidVer + ";阈值thresgold =" + highPixelThreshold);
                        // Uses the threshold after any special-entry override. With threshold 21,
                        // a device on SDK 21 enables 720p and one on SDK 28 does not.
                        if (androidVer < highPixelThreshold || androidVer == highPixelThreshold) {
                            // 支持720P
                            WLogger.d("WbCloudFaceVerifySdk","this devise use 720p");
                            VideoConfig.getInstance().enable720p();
                        } else {
                            WLogger.d("WbCloudFaceVerifySdk","this devise dont use 720p");
                        }
                    } else {
                        WLogger.d("WbCloudFaceVerifySdk","不需要使用720P");
                    }

                }
                // Tracked on every success callback, attaching a snapshot of the thresholds now in
                // effect.
                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_cdn_response", "onSuccess", getFaceProperties());
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType type, int code, String msg, IOException e) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取设置信息失败，" + "code=" + code + "; msg=" + msg);
                WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_cdn_response", "onFailed:type=" + type + "code=" + code + ",msg=" + msg, null);
            }

            @Override
            public void onFinish() {
                //cdn拉取完成
            }
        });

    }

    /**
     * Stores the device id in Param and builds a ";"-separated device string. On SDK 30 with model
     * "X" it reads "di=<id>;dt=Android;dv=30;dm=X;st=<...>;wv=v4.0.4;tsv=<version>".
     */
    public final void initDeviceInfo(Context context) {
        String deviceId = DeviceHelper.getDeviceId(context);
        Param.setImei(deviceId);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        WLogger.d("WbCloudFaceVerifySdk", "deviceModel=" + deviceModel);
        Param.setDeviceInfo("di=" + deviceId + ";dt=Android;dv=" + sdkVersion + ";dm=" + deviceModel + ";st=" + DeviceHelper.getSt(context)
                + ";wv=v4.0.4;tsv=" + TuringSdk.getVersion());
        WLogger.d("WbCloudFaceVerifySdk", "deviceInfo:" + Param.getDeviceInfo());
    }

    /**
     * 开始刷脸，根据needAuth决定是否先进入授权引导页
     * @param context
     * @param resultListener
     */
    public void startFaceVerify(Context context, WbCloudFaceVerifyResultListener resultListener) {
        // Must run after initSdk, since needAuth stays null until resetDefaults sets it. Analytics
        // reporting is switched on only when login returned needLogReport "1".
        if (needLogReport.equals("1")) {
            WLogger.i("WbCloudFaceVerifySdk", "enable startStatService");
            WBSimpleAnalyticsConfig.setEnableWBAService(true);
        } else {
            WLogger.i("WbCloudFaceVerifySdk", "disable startStatService");
            WBSimpleAnalyticsConfig.setEnableWBAService(false);
        }
        WBSimpleAnalyticsService.trackCustomKVEvent(context, "faceservice_startwb", Param.getCompareMode(), null);
        // Stored before the activity starts so the launched screen can reach the result listener
        // through getResultListener.
        this.resultListener = resultListener;
        Intent intent = new Intent();
        // needAuth "1", which only the login response can set, routes through FaceGuideActivity
        // first. Any other value goes straight to FaceVerifyActivity.
        if (needAuth.equals("1")) {
            intent.setClass(context, FaceGuideActivity.class);
        } else {
            intent.setClass(context, FaceVerifyActivity.class);
        }
        // context must be an Activity: the cast on the next line throws ClassCastException
        // otherwise, and overridePendingTransition(0, 0) turns off the transition animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    // ======================= 其它方法 =========================
    /**
     * 释放资源
     */
    public void release() {
        // Only drops the two listeners. Settings, the HTTP client and the static Param values stay
        // as they are until the next initSdk.
        WLogger.d("WbCloudFaceVerifySdk", "release");
        if (loginListener != null) {
            loginListener = null;
        }
        if (resultListener != null) {
            resultListener = null;
        }
    }

    /**
     * A snapshot of the caller's UI and capture options, attached to the login success and failure
     * analytics events.
     */
    public final Properties buildConfigProperties(){
        Properties properties = new Properties();
        properties.setProperty("isShowSuccessPage", String.valueOf(showSuccessPage));
        properties.setProperty("isShowFailPage", String.valueOf(showFailPage));
        properties.setProperty("colorMode", colorMode);
        properties.setProperty("isCheckVideo", String.valueOf(checkVideo));
        properties.setProperty("isUploadVideo", String.valueOf(uploadVideo));
        properties.setProperty("isPlayVoice", String.valueOf(playVoice));
        properties.setProperty("isEnableCloseEyes", String.valueOf(enableCloseEyes));
        properties.setProperty("isIpv6", String.valueOf(ipv6));
        properties.setProperty("camSwitch", String.valueOf(cameraSwitch));
        properties.setProperty("blinkSafetyLevel", String.valueOf(blinkSafetyLevel));
        return properties;
    }
    /**
     * Attached to the CDN response event. Key names do not all match field names: faceAreaMax, for
     * example, is sent as "lightFaceAreaMax".
     */
    public final Properties getFaceProperties(){
        Properties properties = new Properties();
        properties.setProperty("lightDiffScore", lightDiffScore);
        properties.setProperty("lightFaceAreaMin ", lightFaceAreaMin);
        properties.setProperty("lightFaceAreaMax", faceAreaMax);
        properties.setProperty("lightFaceYawMin", faceYawMin);
        properties.setProperty("lightFaceYawMax", faceYawMax);
        properties.setProperty("lightFacePitchMin", facePitchMin);
        properties.setProperty("lightFacePitchMax", facePitchMax);
        properties.setProperty("lightFaceRollMin", faceRollMin);
        properties.setProperty("lightFaceRollMax", faceRollMax);
        properties.setProperty("lightPointsPercent", lightPointsPercent);
        properties.setProperty("lightPointsVis", lightPointsVis);
        properties.setProperty("outoftime", outOfTime);
        properties.setProperty("turingTime", turingTime);
        properties.setProperty("thresgold", String.valueOf(highPixelThreshold));
        return properties;
    }

    // ======================= 以下为get和set方法 =========================
    public boolean isCameraSwitch() {
        return cameraSwitch;
    }

    public int getBlinkSafetyLevel() {
        return blinkSafetyLevel;
    }

    public String getCustomerTipsInUpload() {
        return customerTipsInUpload;
    }

    public String getCustomerTipsInLive() {
        return customerTipsInLive;
    }

    public String getProtocolCorpName() {
        return protocolCorpName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getAuthProtocolVersion() {
        return authProtocolVersion;
    }

    public boolean isEnableLog() {
        return logEnabled;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public WeOkHttp getHttpClient() {
        // Returns the existing client, or builds one with the current ipv6 and logEnabled values.
        // createHttpClient stores it in the field, so later calls reuse it.
        WeOkHttp httpClient = this.httpClient;
        if (httpClient != null) {
            return httpClient;
        }
        return createHttpClient();
    }

    public WbCloudFaceVerifyResultListener getResultListener() {
        return resultListener;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public String getColorMode() {
        return colorMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCheckVideo() {
        return checkVideo;
    }

    public boolean isUploadVideo() {
        return uploadVideo;
    }

    public boolean isPlayVoice() {
        return playVoice;
    }

    public boolean isEnableCloseEyes() {
        return enableCloseEyes;
    }

    public String getAgreementNo() {
        // Throws NullPointerException if called before checkParams has read InputData.
        return inputData.agreementNo;
    }

    public String getYtModelLoc() {
        return ytModelLoc;
    }

    /**
     * Holds the Bundle value, defaulting to "idCard", not the compare mode written to Param.
     */
    public String getCompareType() {
        return compareType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getLightDiffScore() {
        return lightDiffScore;
    }

    public String getLightFaceAreaMin() {
        return lightFaceAreaMin;
    }

    public String getFaceYawMin() {
        return faceYawMin;
    }

    public String getFaceYawMax() {
        return faceYawMax;
    }

    public String getFaceAreaMax() {
        return faceAreaMax;
    }

    public String getFaceRollMax() {
        return faceRollMax;
    }

    public String getFaceRollMin() {
        return faceRollMin;
    }

    /**
     * Non-null only after a login whose optimalGradeType contains "3".
     */
    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }



    public boolean getRequestFlag() {
        // Changed only through setRequestFlag; nothing in this class reads it.
        return requestFlag;
    }

    public void setRequestFlag(boolean requestFlag) {
        this.requestFlag = requestFlag;
    }

    public int getSessionCount() {
        // Reset to 0 on each initSdk, otherwise changed only by the setter.
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public boolean isAppPermissionChecked() {
        // True once a login attempt has started, whatever its outcome.
        return appPermissionChecked;
    }


    public int getUiType() {
        return uiType;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public String getFacePitchMin() {
        return facePitchMin;
    }

    public String getAuthType() {
        return authType;
    }

    public String getFacePitchMax() {
        return facePitchMax;
    }

    public String getLightPointsVis() {
        return lightPointsVis;
    }

    public String getLightPointsPercent() {
        return lightPointsPercent;
    }

    public String getOutOfTime() {
        return outOfTime;
    }

    public String getTuringTime() {
        return turingTime;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getCustomerLongTip() {
        return customerLongTip;
    }

    public String getOptimalGradeType() {
        // Null before the first successful login and never null after one.
        return optimalGradeType;
    }

    public YTImageInfo getSourceImageInfo() {
        return sourceImageInfo;
    }
    public void setSourceImageInfo(YTImageInfo sourceImageInfo) {
        this.sourceImageInfo = sourceImageInfo;
    }

    public YTImageInfo getVideoImageInfo() {
        return videoImageInfo;
    }

    public void setVideoImageInfo(YTImageInfo videoImageInfo) {
        this.videoImageInfo = videoImageInfo;
    }

    public YTImageInfo getBestImageInfo() {
        return bestImageInfo;
    }

    public void setBestImageInfo(YTImageInfo bestImageInfo) {
        this.bestImageInfo = bestImageInfo;
    }

    public String getActiveType(){
        return activeType;
    }

    public void setActiveType(String activeType){
        // Called by the login handler on each successful response, with null when the server omits
        // the value.
        this.activeType = activeType;
    }
    public boolean isSimpleMode() {
        return simpleMode;
    }
    public boolean isReturnVideo() {
        return returnVideo;
    }

    public String getUserAESIv() {
        return userAESIv;
    }

    public String getUserPublicKey() {
        return userPublicKey;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getDialogNo() {
        return dialogNo;
    }

    public void incrementRetryCount() {
        // No upper bound is enforced here. After two calls getRetryCount returns 2, until
        // resetDefaults sets it back to 0.
        retryCount++;
    }
}
