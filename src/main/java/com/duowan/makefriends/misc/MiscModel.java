/*
 * Stores per-user setting switches and one-shot flags in Android SharedPreferences, and re-reads
 * each value on every call. Most settings live in a file named user_setting_<uid>. The truth-guide
 * flag lives in a file named by the uid alone, and the first-truth flag lives in a global_setting
 * file that all users share. Toggle methods write with commit. uploadSwitchSetting re-saves the
 * stranger, bottle and feed switches, and saving the bottle switch also triggers queryBottle. Two
 * in-memory booleans let queryBottle and hasSendTruth return early after their first success
 * within this model instance.
 */
package com.duowan.makefriends.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.xunhuan.annotation.VLModelWrapper;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.model.BaseModel;

import nativemap.java.NativeMapModel;

@VLModelWrapper
public class MiscModel extends BaseModel {

    private static final String TAG = "MiscModel";

    /**
     * Prefix of the per-user preference file name; the current uid is appended after an
     * underscore, so uid 12345 gives user_setting_12345.
     */
    private static final String USER_SETTING = "user_setting";
    private static final String KEY_IM_CLOUD = "im_cloud";

    private static final String KEY_ALLOW_STRANGER = "reject_stranger_msg";
    private static final String KEY_RECEIVE_FEED_BOTTLE = "receive_feed_bottle";
    private static final String KEY_FEED = "feed";
    private static final String KEY_FEED_COMMIT_NOTICE = "feed_commit_notice";
    private static final String KEY_FEED_REPLY_NOTICE = "feed_reply_notice";
    private static final String KEY_FEED_LOVE_NOTICE = "feed_love_notice";
    private static final String KEY_FRIEND_NOTICE = "friend_notice";
    private static final String KEY_IS_MSG_SWITCH_CHECKED = "is_msg_switch_checked";

    private static final String KEY_FIRST_TRUTH = "first_truth";
    public static final String IS_CHAT_TRUE_WORDS_GUIDE_SHOWED = "IS_CHAT_TRUE_WORDS_GUIDE_SHOWED";

    /**
     * Selectors used only by saveSwitchs to choose which preference key is written; the numbers
     * themselves are never stored.
     */
    private static final int SWITCH_ALLOW_STRANGER = 4;
    private static final int SWITCH_RECEIVE_FEED_BOTTLE = 5;
    private static final String KEY_FEED_BOTTLE_TIME = "bottle_time";
    private static final int SWITCH_FEED = 9;
    private static final String KEY_GLOBAL_SETTING = "global_setting";
    private static final int GLOBAL_SWITCH_DALREMEX = 14;
    /**
     * Last value read or written for the truth-guide flag; hasTruthGuideShow re-reads the
     * preference anyway.
     */
    private boolean hasTruthGuideShow;
    /**
     * Set once queryBottle has requested a bottle, so later calls on this instance return early.
     */
    private boolean hasReceiveBottle;
    /**
     * Caches a true result of hasSendTruth so the global preference is not read again.
     */
    private boolean hasSendTruth;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private SharedPreferences getGlobalPreference() {
        return getApplication().getSharedPreferences(KEY_GLOBAL_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * Maps a selector to its preference key and writes the flag; unknown selectors are ignored.
     * Saving the bottle switch also calls queryBottle, which acts only when that switch is on and
     * no bottle was requested yet.
     */
    private void saveSwitchs(int switchType, boolean isChecked) {
        switch (switchType) {
            case SWITCH_ALLOW_STRANGER:
                switchSetting(KEY_ALLOW_STRANGER, isChecked);
                break;
            case SWITCH_RECEIVE_FEED_BOTTLE:
                switchSetting(KEY_RECEIVE_FEED_BOTTLE, isChecked);
                queryBottle();
                break;
            case SWITCH_FEED:
                switchSetting(KEY_FEED, isChecked);
                break;
            default:
                break;
        }
    }

    private void switchGlobalSetting(String key, boolean on) {
        // apply queues the disk write in the background, unlike the commit used for per-user
        // settings.
        getGlobalPreference().edit().putBoolean(key, on).apply();
    }

    private void switchSetting(String key, boolean on) {
        // commit writes to disk before returning.
        getSharePreference().edit().putBoolean(key, on).commit();
    }


    public boolean isUserSettingExit() {
        // Looks for the per-user preference XML under the app's shared_prefs directory for the
        // current uid. The file exists only after some value has been written for that uid, for
        // example by uploadSwitchSetting.
        return new File(String.format("/data/data/%s/shared_prefs/%s.xml", AppContext.instance.getApplication().getPackageName(), USER_SETTING + "_" + Transfer.getImpl(ILogin.class).getMyUid())).exists();
    }

    public boolean isAllowStrangerOn() {
        // An unset key defaults to true here and in the other feed switches; only the friend
        // notice and the msg-switch marker default to false.
        return getSharePreference().getBoolean(KEY_ALLOW_STRANGER, true);
    }

    public boolean isReceiveFeedBottleOn() {
        return getSharePreference().getBoolean(KEY_RECEIVE_FEED_BOTTLE, true);
    }

    public boolean isFeedOn() {
        return getSharePreference().getBoolean(KEY_FEED, true);
    }

    public boolean isFeedCommitNoticeOn() {
        return getSharePreference().getBoolean(KEY_FEED_COMMIT_NOTICE, true);
    }

    public boolean isFriendNoticeOn() {
        return getSharePreference().getBoolean(KEY_FRIEND_NOTICE, false);
    }

    public boolean isMsgSwtichChecked() {
        return getSharePreference().getBoolean(KEY_IS_MSG_SWITCH_CHECKED, false);
    }


    public boolean isFeedReplyNoticeOn() {
        return getSharePreference().getBoolean(KEY_FEED_REPLY_NOTICE, true);
    }

    public boolean isFeedLoveNoticeOn() {
        return getSharePreference().getBoolean(KEY_FEED_LOVE_NOTICE, true);
    }

    public void switchFeedCommit(boolean checked) {
        switchSetting(KEY_FEED_COMMIT_NOTICE, checked);
    }

    public void switchFriendNotice(boolean checked) {
        getSharePreference().edit().putBoolean(KEY_FRIEND_NOTICE, checked).commit();
    }

    public void switchFeedLove(boolean checked) {
        switchSetting(KEY_FEED_LOVE_NOTICE, checked);
    }

    public void switchFeedReply(boolean checked) {
        switchSetting(KEY_FEED_REPLY_NOTICE, checked);
    }

    public boolean hasTruthGuideShow() {
        // The preference is read again on every call, so the field only mirrors the latest read.
        hasTruthGuideShow = getTrueWordGuifdePreference().getBoolean(IS_CHAT_TRUE_WORDS_GUIDE_SHOWED, false);
        return hasTruthGuideShow;
    }

    public void setTruthGuideShowed() {
        getTrueWordGuifdePreference().edit().putBoolean(IS_CHAT_TRUE_WORDS_GUIDE_SHOWED, true).commit();
        hasTruthGuideShow = true;
    }

    private SharedPreferences getTrueWordGuifdePreference() {
        // Uses a file named by the bare uid, separate from the user_setting_ file, so each account
        // keeps its own guide flag.
        return getApplication().getSharedPreferences(Long.toString(Transfer.getImpl(ILogin.class).getMyUid()), Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharePreference() {
        // The file name is rebuilt from the current login uid on each call, so the settings follow
        // whoever is logged in.
        return getApplication().getSharedPreferences(USER_SETTING + "_" + Transfer.getImpl(ILogin.class).getMyUid(), Context.MODE_PRIVATE);
    }

    private void msgSwitchChecked() {
        getSharePreference().edit().putBoolean(KEY_IS_MSG_SWITCH_CHECKED, true).commit();
    }


    public void uploadSwitchSetting() {
        // Reads each switch with its default applied and writes it back, which turns defaults into
        // stored values.
        saveSwitchs(SWITCH_ALLOW_STRANGER, isAllowStrangerOn());
        saveSwitchs(SWITCH_RECEIVE_FEED_BOTTLE, isReceiveFeedBottleOn());
        // The feed switch is the OR of the three notice switches. With commit off, reply on and
        // love off it is true; it is false only when all three are off.
        saveSwitchs(SWITCH_FEED, (isFeedCommitNoticeOn() | isFeedReplyNoticeOn() | isFeedLoveNoticeOn()));
        // Records that the switches have been saved, which isMsgSwtichChecked reports afterwards.
        msgSwitchChecked();
    }


    public void sendFeedback(String msg) {
        NativeMapModel.sendFeedback(msg);
    }

    public void queryBottle() {
        if (hasReceiveBottle) {
            return;
        }
        if (!isReceiveFeedBottleOn()) {
            return;
        }
        // If base info is not loaded yet, nothing is recorded, so a later call can retry.
        UserInfo userInfo = getModel(PersonModel.class).getMyPersonBaseInfo();
        if (userInfo != null) {
            MakeFriendsApplication.instance().getModel(TopicModel.class).getFeedBottle(userInfo.sex.getValue());
            hasReceiveBottle = true;
            // Stores the request time in milliseconds under the bottle_time key.
            getSharePreference().edit().putLong(KEY_FEED_BOTTLE_TIME, System.currentTimeMillis()).commit();
        }
    }

    public boolean hasSendTruth() {
        if (hasSendTruth) {
            return hasSendTruth;
        }
        SharedPreferences sp = getGlobalPreference();
        // The first call that finds the global flag unset returns false and stores true both on
        // disk and in the field. Every later call, in any user's session, returns true. Example:
        // on a fresh install the first call gives false and the next gives true.
        final boolean hasSendTruth = sp.getBoolean(KEY_FIRST_TRUTH, false);
        if (!hasSendTruth) {
            sp.edit().putBoolean(KEY_FIRST_TRUTH, true).commit();
            this.hasSendTruth = true;
        }
        return hasSendTruth;
    }


}
