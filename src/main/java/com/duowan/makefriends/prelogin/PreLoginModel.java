/*
 * Keeps login state on the Java side of a native core. The login calls record the account being
 * tried and hand off to NativeMapModel, and the core's notifications turn that into a saved recent
 * account, the login type and the static state; they reach this model because onCreate adds it as
 * a NotificationCenter observer. Phone registration goes straight to the UDB SDK, and every answer
 * is reposted to the main thread before observers hear it. Part of the state is static, so every
 * instance shares it for the life of the process, while the rest belongs to the model instance.
 */
package com.duowan.makefriends.prelogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.prelogin.account.AccountInfo;
import com.duowan.makefriends.prelogin.account.AccountManager;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.R;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;
import nativemap.java.callback.SmallRoomUserModelCallback;

import com.duowan.makefriends.framework.slog.JsonPreference;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * What the screens before and around login share: the login requests to the native core and what
 * its answers leave behind (login type, ban and freeze), the phone registration through the UDB
 * open SDK, the step counter of the registration screens, the screen to return to after login and
 * the room or channel to join again.
 */
public class PreLoginModel extends VLModel implements NativeMapModelCallback.LoginNotificationCallback,
        NativeMapModelCallback.AccountFreezeNotification, NativeMapModelCallback.LoginStateChangedNotificationCallback {

    private static final String TAG = "PreLoginModel";

    /** Login type of a visitor looking around without an account. */
    public static final int LOGIN_TYPE_ANONYMOUS = 1;
    /** Login type once an account logged in. */
    public static final int LOGIN_TYPE_ACCOUNT = 0;

    /** Phone number, SMS code and password, then gender. */
    private static final int CELLPHONE_REG_TOTAL_STEP = 3;

    /**
     * Starts at 1, and only setCellphoneRegCurrentStep changes it; nothing here bounds it to
     * 1..CELLPHONE_REG_TOTAL_STEP.
     */
    private static int cellphoneRegCurrentStep = 1;
    /** 0 before an account logged in, 1 after. */
    private static int state = 0;
    /** 0 none; 1 left a room, 2 left a channel for the login screen. */
    private static int joinStatus = 0;
    /**
     * The sid of the channel the visitor was in when setJoinStatus got a non-zero status. It is 0
     * when unknown, which makes joinLastChannel skip the join.
     */
    private static long lastChannelSid = 0;
    private static Class targetActivity;
    private static boolean hasJumpToLogin = false;

    /**
     * Observer notifications go through this handler, so answers from SDK callbacks reach
     * observers on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts anonymous and becomes LOGIN_TYPE_ACCOUNT only on the core's login-success
     * notification; a logout notification sets it back.
     */
    private int loginType = LOGIN_TYPE_ANONYMOUS;
    private int currentMainActivityIndex = 0;
    private boolean mIsUDBBanned = false;
    private Types.SAccountFreezeInfo freezeInfo;
    /**
     * The account of the login in progress. Each login call sets it, success moves it to
     * loggedInAccount, and failure clears it.
     */
    private String loggingInAccount;
    private String loggedInAccount;
    private String needPerfectInfoAccount;
    /**
     * Set only by a successful registerByPhone; null until then.
     */
    private Types.RegisterFinishedEventData latestRegisterInfo;

    @Override
    protected void onCreate() {
        // Adding this model as an observer is what delivers the core's login, state and freeze
        // notifications to the callbacks below. The UDB SDK is initialised here, before any of the
        // registration calls use it.
        NotificationCenter.INSTANCE.addObserver(this);
        OpenUdbSdk.INSTANCE.init(getApplicationContext());
    }

    // ---------------------------------------------------------------- login

    public int getLoginType() {
        return loginType;
    }

    public static int getState() {
        return state;
    }

    /**
     * Logs in again as the account saved from the last run; an account record left by the old
     * client is handed to the native core once instead.
     */
    public void autoLogin() {
        AccountMigrateModel migrate = AccountMigrateModel.getInstance();
        // While migrated() is false, the old client's record is used instead of the core's own
        // auto-login.
        if (!migrate.migrated()) {
            Types.LastLoginUserInfo old = migrate.getLastLoginUserInfo();
            // A record without a uid is not saved, but it is still cleaned below.
            if (old != null && old.uid != 0) {
                AccountInfo info = new AccountInfo();
                info.uid = old.uid;
                info.account = old.acccount;
                AccountManager.getInstance().saveAccount(info);
                // The account goes into the recent list either way, but a login request is sent
                // only when the old client had auto-login on.
                if (migrate.isAutoLogin()) {
                    NativeMapModel.sendFtsUserLoginReq(migratedLoginJson(migrate, old));
                }
            }
            // The record is cleaned whether or not a login was sent, and the method returns
            // without calling the core's autoLogin.
            migrate.cleanAccount();
            return;
        }
        NativeMapModel.autoLogin();
    }

    /**
     * Builds the request for sendFtsUserLoginReq, with thirdparty as the string "1" or "0". As
     * org.json's put does with null, a null password or token leaves its key out. A JSONException
     * is only logged, so the string may lack the later keys.
     */
    private static String migratedLoginJson(AccountMigrateModel migrate, Types.LastLoginUserInfo old) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", old.uid);
            json.put("name", old.acccount);
            json.put("pass", migrate.getLastLoginShaPwd());
            json.put("thirdparty", migrate.isThirdpartyLogin() ? "1" : "0");
            json.put("token", migrate.getThirdpartyToken());
        } catch (JSONException e) {
            SLog.e(TAG, "migratedLoginJson " + e);
        }
        return json.toString();
    }

    public void login(String account, String password) {
        // Remembered so the success notification can save it together with the uid the core
        // reports.
        loggingInAccount = account;
        NativeMapModel.login(account, password);
    }

    public void loginWithExistUser(String account) {
        loggingInAccount = account;
        NativeMapModel.loginWithExistUser(account);
    }

    public void login3rdParty(String passport, String acctInfo, String token) {
        loggingInAccount = passport;
        NativeMapModel.login3rdParty(passport, acctInfo, token);
    }

    public void answerImageCodeVerify(String verifyId, String code, String verifyContext) {
        NativeMapModel.answerImageCodeVerify(code, verifyId, verifyContext);
    }

    /**
     * The last account that logged in here: the newest of the recent accounts, else the one the
     * native core remembers.
     */
    public Types.LastLoginUserInfo getLastLoginUserInfo() {
        // The recent-account list wins; the core's record is asked for only when that list gives
        // null.
        Types.LastLoginUserInfo info = AccountManager.getInstance().getLastLoginUserInfo();
        if (info == null) {
            info = NativeMapModel.getLastLoginUserInfo();
        }
        return info;
    }

    @Override
    public void onLoginSucceccedNotification() {
        SLog.info(TAG, "login succeeded");
        // The static state follows the login type: 1 here, and 0 again when the state-change
        // notification reports a logout.
        loginType = LOGIN_TYPE_ACCOUNT;
        state = 1;
        long uid = NativeMapModel.myUid();
        // No recent account is saved for a login this model did not start (loggingInAccount is
        // null, as after the core's own autoLogin) or when the core has no uid yet.
        if (loggingInAccount != null && uid != 0) {
            AccountInfo info = new AccountInfo();
            info.uid = uid;
            info.account = loggingInAccount;
            AccountManager.getInstance().saveAccount(info);
        }
        // After a login this model did not start, loggedInAccount becomes null, which makes
        // isNeedPerfectInfoAccount false.
        loggedInAccount = loggingInAccount;
        loggingInAccount = null;
    }

    @Override
    public void onLoginStateChangedNotification(boolean isLogin) {
        // Only the logout direction is handled here; a true value leaves loginType to
        // onLoginSucceccedNotification.
        if (!isLogin) {
            loginType = LOGIN_TYPE_ANONYMOUS;
            state = 0;
        }
    }

    @Override
    public void onLoginFailedNotification(Types.LoginResultData resultData) {
        // Only the pending account is dropped; the result data is not read here.
        loggingInAccount = null;
    }

    @Override
    public void onAccountFreezeNotification(Types.SAccountFreezeInfo info) {
        // Kept until checkBanDialog shows it, and isFreeze reports true until then.
        freezeInfo = info;
    }

    // ---------------------------------------------------------------- ban and freeze

    public void setUDBBanned(boolean banned) {
        mIsUDBBanned = banned;
    }

    public boolean isFreeze() {
        return freezeInfo != null;
    }

    /**
     * Tells the user, once, that the account is banned or frozen (with the reason and the time
     * the freeze ends).
     */
    public void checkBanDialog(Activity activity) {
        String text = null;
        if (freezeInfo != null) {
            // freezeEndTime is multiplied by 1000, so it is taken as seconds and turned into the
            // milliseconds DateFormat expects.
            String end = DateFormat.format("yyyy-MM-dd HH:mm", freezeInfo.freezeEndTime * 1000).toString();
            text = activity.getString(R.string.prelogin_account_freeze, end, freezeInfo.freezeReason);
            // A freeze takes precedence over a ban, and both are cleared before anything is shown.
            // Each notice is therefore consumed at most once, even when the activity is finishing
            // and no dialog appears.
            freezeInfo = null;
        } else if (mIsUDBBanned) {
            text = activity.getString(R.string.prelogin_account_banned);
        }
        mIsUDBBanned = false;
        if (text == null || activity.isFinishing()) {
            return;
        }
        // Final so that the confirm listener can close this same box.
        final MessageBox messageBox = new MessageBox(activity);
        messageBox.setText(text);
        messageBox.setConfirmButton(activity.getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageBox.hideMsgBox();
            }
        });
        messageBox.showMsgBox();
    }

    // ---------------------------------------------------------------- phone registration

    public static int getCellphoneRegCurrentStep() {
        return cellphoneRegCurrentStep;
    }

    public static void setCellphoneRegCurrentStep(int step) {
        cellphoneRegCurrentStep = step;
    }

    public static int getCellphoneRegTotalStep() {
        return CELLPHONE_REG_TOTAL_STEP;
    }

    /**
     * A phone number can be registered when it is a mainland mobile number; whether it has an
     * account already the registration code request answers.
     */
    public void checkMobileRegister(final String phone) {
        // Only the form is checked: eleven digits beginning with 1. Null or anything else fails,
        // and no request goes out.
        final boolean available = phone != null && phone.matches("1\\d{10}");
        final String message = available ? "" : getApplicationContext().getString(R.string.prelogin_wrong_cellphone_num);
        // Posted rather than called directly, so observers hear the answer on the main thread
        // after this method returns. The code is 0 for a valid number and -1 otherwise.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(PreLoginCallback.ICheckRegisterCallback.class)
                        .onCheckRegisterEvent(available, available ? 0 : -1, message);
            }
        });
    }

    /**
     * Asks the UDB server to send the registration code; false when the request can't go out.
     */
    public boolean getReqSmsCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        OpenUdbSdk.INSTANCE.registerGetSMSCode(phone, new OnResultListener() {
            @Override
            public void onResult(IUdbResult result) {
                // The cast relies on the SDK answering this request with a SendSmsCode4RegAck.
                SendSmsCode4RegAck ack = (SendSmsCode4RegAck) result;
                // Success is decided by resCode alone, and the SDK's code and its text go to
                // observers either way. A failure to reach the server is reported with code -1.
                notifySmsCodeDown(ack.resCode == SendSmsCode4RegAck.SUCCESS, ack.resCode, ack.getResCodeInfo());
            }

            @Override
            public void onFail(String failMsg) {
                notifySmsCodeDown(false, -1, failMsg);
            }
        });
        // True only means the request went out; the outcome arrives later through
        // ISmsCodeDownCallback.
        return true;
    }

    private void notifySmsCodeDown(final boolean success, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(PreLoginCallback.ISmsCodeDownCallback.class)
                        .onSmsCodeDown(success, code, message, true);
            }
        });
    }

    /**
     * Registers the phone with the SMS code and password; a new account is kept as the latest
     * registered one, for the login that follows.
     */
    public void registerByPhone(final String phone, String smsCode, String password) {
        OpenUdbSdk.INSTANCE.registerByPhone(phone, password, smsCode, null, new OnResultListener() {
            @Override
            public void onResult(IUdbResult result) {
                Register4PhoneAck ack = (Register4PhoneAck) result;
                // Only a successful answer stores anything; a failure just notifies observers.
                boolean success = ack.resCode == Register4PhoneAck.SUCCESS;
                if (success) {
                    Types.RegisterFinishedEventData data = new Types.RegisterFinishedEventData();
                    data.passport = phone;
                    // The yyuid becomes the acctInfo string and ms0 the token, the same three
                    // fields login3rdParty takes. The core is also told of the new account.
                    data.acctInfo = String.valueOf(ack.yyuid);
                    data.token = ack.ms0;
                    latestRegisterInfo = data;
                    NativeMapModel.setLatestRegisterAccount(data);
                }
                notifyRegister(success, ack.resCode, ack.getResCodeInfo());
            }

            @Override
            public void onFail(String failMsg) {
                notifyRegister(false, -1, failMsg);
            }
        });
    }

    private void notifyRegister(final boolean success, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(PreLoginCallback.IRegisterCallback.class)
                        .onRegisterEvent(success, code, message);
            }
        });
    }

    public String latestRegisterAccount() {
        String account = NativeMapModel.latestRegisterAccount();
        // A null from the core becomes an empty string, so callers can compare the result without
        // a null check.
        return account == null ? "" : account;
    }

    public boolean isLatestRegisterAccount() {
        return NativeMapModel.isLatestRegisterAccount();
    }

    public Types.RegisterFinishedEventData getLatestRegisterInfo() {
        return latestRegisterInfo;
    }

    /** The account just registered still has to pick a gender and avatar. */
    public void setNeedPerfectInfoAccount(String account) {
        needPerfectInfoAccount = account;
    }

    public boolean isNeedPerfectInfoAccount() {
        // True only when the account marked as needing profile details is the one that last logged
        // in through this model.
        return needPerfectInfoAccount != null && needPerfectInfoAccount.equals(loggedInAccount);
    }

    // ---------------------------------------------------------------- where to go after login

    public static void saveCurrentActivity(Class activityClass) {
        targetActivity = activityClass;
    }

    public static Class getTargetActivity() {
        return targetActivity;
    }

    public static void setHasJumpToLogin(boolean jumped) {
        hasJumpToLogin = jumped;
    }

    public void setCurrentMainActivityIndex(int index) {
        currentMainActivityIndex = index;
    }

    /** The tab the main screen shows; the main screen keeps it as the user changes tabs. */
    public int getCurrentMainActivityIndex() {
        return currentMainActivityIndex;
    }

    /**
     * Set when a visitor in a room (1) or a channel (2) is sent to log in, so that the room or
     * channel is joined again afterwards; 0 clears it.
     */
    public void setJoinStatus(int status) {
        joinStatus = status;
        // A status of 0 leaves the stored sid as it was.
        if (status != 0) {
            Types.SChannelInfo channel = NativeMapModel.getChannelInfo();
            // Without current channel info the sid becomes 0; isInChannelWithZeroSid reports that
            // case and joinLastChannel skips it.
            lastChannelSid = channel == null ? 0 : channel.sid;
        }
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public static boolean isInRoomOrChannel() {
        return joinStatus == 1 || joinStatus == 2;
    }

    /** In a room or channel whose sid is not known yet, so there is nowhere to come back to. */
    public static boolean isInChannelWithZeroSid() {
        return isInRoomOrChannel() && lastChannelSid == 0;
    }

    public void joinLastChannel() {
        // Status 1 rejoins as a small room; any other status uses the default room type.
        if (lastChannelSid != 0) {
            NativeMapModel.joinChannel(lastChannelSid, lastChannelSid,
                    joinStatus == 1 ? Types.EJoinRoomType.EJoinRoomSmallRoom : Types.EJoinRoomType.EJoinRoomDefault);
        }
        // The status is cleared whether or not a join was sent, while lastChannelSid keeps its
        // value.
        joinStatus = 0;
    }

    /** The server config item listing the keyword tabs a new user may pick (JSON list of keyword, tabId). */
    private static final String FAVORITE_KEYWORD_CONFIG = "userKeywordTabs";
    /**
     * Null until a config answer parses; a failed or empty answer leaves the previous list in
     * place.
     */
    private List<Types.SUserWordTabsInfo> favoriteKeywords;

    /** Asks the server for the keyword tabs; GetUserKeywordsReqCallback tells when the answer is in. */
    public void getFavoriteKeywordConfig() {
        SmallRoomPluginModel.sendGetConfigReq(FAVORITE_KEYWORD_CONFIG, new SmallRoomPluginModelCallback.SendGetConfigReqCallback() {
            @Override
            public void sendGetConfigReq(Types.TRoomResultType rst, String configKey, String configValue) {
                // Each request registers its own callback, which is removed on its first answer.
                SmallRoomPluginModel.removeCallback(this);
                if (rst == Types.TRoomResultType.kRoomResultTypeOk && configValue != null && !configValue.isEmpty()) {
                    try {
                        // JsonPreference.toObject turns the config's JSON text into the typed
                        // list. Any exception is logged and the previous list is kept.
                        favoriteKeywords = JsonPreference.toObject(configValue, new TypeToken<List<Types.SUserWordTabsInfo>>(){}.getType());
                    } catch (Exception e) {
                        SLog.e(TAG, "favorite keyword config", e);
                    }
                }
                // Observers are told in every case, failure included, and read the result with
                // getFavoriteKeyword.
                NotificationCenter.INSTANCE.getObserver(PreLoginCallback.GetUserKeywordsReqCallback.class).onGetUserKeywordsReq();
            }
        });
    }

    public List<Types.SUserWordTabsInfo> getFavoriteKeyword() {
        return favoriteKeywords;
    }

    public void sendSetUserKeywordsReq(List<Types.SUserWordTabsInfo> keywords) {
        SmallRoomUserModel.sendSetUserKeywordsReq(keywords, new SmallRoomUserModelCallback.SendSetUserKeywordsReqCallback() {
            @Override
            public void sendSetUserKeywordsReq(Types.TRoomResultType rst) {
                // The result type is not checked; observers learn only that the answer came back.
                SmallRoomUserModel.removeCallback(this);
                NotificationCenter.INSTANCE.getObserver(PreLoginCallback.SetUserKeywordsReqCallback.class).onSetUserKeywordsReq();
            }
        });
    }
}
