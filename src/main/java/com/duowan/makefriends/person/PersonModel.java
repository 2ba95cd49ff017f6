/*
 * Keeps per-user caches of full profiles, base profiles and received gifts, filled from the native
 * core's answers. It wraps the core's calls for labels, gifts, package, recharge and the
 * white-crystal chest. Each request passes a callback object that removes itself from
 * NativeMapModel or SmallRoomGiftModel on its answer and hands the result to NotificationCenter
 * observers. Profiles convert between the core's SPersonInfo and the app's UserInfo, and updates
 * are built on a copy of the held record and written back to the caches only on an OK answer. The
 * maps are guarded by synchronizing on themselves, and the chest countdown runs on a main-looper
 * Handler.
 */
package com.duowan.makefriends.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.model.gift.GiftNotification;
import com.duowan.makefriends.model.gift.bean.UserGiftDetail;
import com.duowan.makefriends.model.gift.request.RecvPropsRequest;
import com.duowan.makefriends.msg.util.ValueUtils;
import com.duowan.makefriends.person.callback.ChestCallback;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.data.LabelData;
import com.duowan.makefriends.personaldata.PersonalModel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.R;
import com.google.gson.Gson;
import com.yy.mobile.util.AhoCorasickUtils;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomGiftModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomGiftModelCallback;

/**
 * The users' profiles, the signed-in user's chest, crystals, package and recharge offers, all
 * over the native core: requests go down through NativeMapModel, answers and notifications come
 * back through Core.onNativeEvent and are handed on to the PersonCallBack, ChestCallback and
 * IPersonalCallBack observers.
 */
public class PersonModel extends VLModel implements
        NativeMapModelCallback.UserBaseInfoFetchedNotification,
        NativeMapModelCallback.PersonInfoChangedNotificationCallback,
        NativeMapModelCallback.ChargeSuccessedNotificationCallback,
        NativeMapModelCallback.ChargeFailedNotificationCallback,
        NativeMapModelCallback.ChargeCancelNotificationCallback,
        NativeMapModelCallback.SendBoxLoginCallback,
        GiftNotification.OnPersonalGifts {

    private static final String TAG = "PersonModel";

    /** The prop type of the app's own gifts and crystals in the core's prop tables. */
    private static final int PROPS_TYPE = 2;

    /**
     * Name of the SharedPreferences file for the user's own labels. The KEY_ constants are
     * appended to the uid to form its keys, and getServerLabels also uses them to pick a list.
     */
    private static final String LABEL_PREFS = "person_labels";
    public static final String KEY_INTERESTS = "_interestsSaves";
    public static final String KEY_TAGS = "_tagsSaves";
    public static final String KEY_GOODATS = "_goodatsSaves";

    /** Full profiles (SPersonInfo) by uid, as the core answered them. */
    private final Map<Long, Types.SPersonInfo> personInfos = new HashMap<>();
    /** Base profiles by uid, from the core's base-info notifications. */
    private final Map<Long, UserInfo> baseInfos = new HashMap<>();
    /**
     * Received gifts by uid, as last answered to getReceivedGifts; a uid is absent until its first
     * answer.
     */
    private final Map<Long, List<Types.SGiftInfo>> receivedGifts = new HashMap<>();
    /**
     * Replaced whole on every gift answer and never changed in place, so a read-only view handed
     * out earlier keeps showing the list it wrapped.
     */
    private List<UserGiftDetail> userAllGiftDetails = new ArrayList<>();
    /**
     * The server's offered labels. It is null until queryServerLabels gets an OK answer, and each
     * later OK answer replaces it.
     */
    private Types.SDatingIntentConfig labelConfig;
    /**
     * Holds a profile between setParamToPersonLabelActivity and its reader; nothing in this class
     * clears it.
     */
    private Types.SPersonInfo paramToPersonLabelActivity;
    private boolean isJumpFromSelectGender;

    /**
     * The chest countdown posts on the main looper, so onTime callbacks arrive on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Elapsed-realtime milliseconds at which the chest opens. elapsedRealtime is unaffected by
     * wall-clock changes.
     */
    private long chestEndTime;
    /**
     * Only the start call that switches this to true runs the first tick. Stop clears it, so a
     * tick already running does not post the next one.
     */
    private boolean chestTimerRunning;
    private final Runnable chestTick = new Runnable() {
        @Override
        public void run() {
            onChestTick();
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers the callback interfaces this model fires through getObserver, then registers
        // itself as an observer.
        NotificationCenter.INSTANCE.addCallbacks(PersonCallBack.class);
        NotificationCenter.INSTANCE.addCallbacks(ChestCallback.class);
        NotificationCenter.INSTANCE.addObserver(this);
        // The core calls this delegate back whenever the chest's login bonus is set up.
        NativeMapModel.sendBoxLogin(this);
    }

    // ---- who is signed in ----

    public long myUid() {
        return NativeMapModel.myUid();
    }

    public boolean isMySelf(long uid) {
        // uid 0 is never treated as oneself, even when myUid() is 0 as well.
        return uid != 0 && uid == myUid();
    }

    public String getMyPortraitUrl() {
        // Prefers the full profile and falls back to the base one. With neither held, the result
        // is an empty string rather than null.
        UserInfo info = getMyPersonInfo();
        if (info == null) {
            info = getMyPersonBaseInfo();
        }
        return info == null ? "" : info.portrait;
    }

    // ---- profiles ----

    /**
     * Asks the core for uid's full profile; the answer goes to the OnPersonInfoListener observers
     * and is kept for getPersonInfoByUid and getMyPersonInfo.
     */
    public void getPersonInfo(final long uid) {
        NativeMapModel.sendGetPersonInfoReq(uid, new NativeMapModelCallback.SendGetPersonInfoReqCallback() {
            @Override
            public void sendGetPersonInfoReq(Types.TResponseCode code, Types.SPersonInfo personInfo) {
                NativeMapModel.removeCallback(this);
                UserInfo info = null;
                if (code == Types.TResponseCode.kRespOK && personInfo != null) {
                    // An answer carrying uid 0 is stored under the asked uid, so later lookups by
                    // that uid find it.
                    if (personInfo.uid == 0) {
                        personInfo.uid = uid;
                    }
                    synchronized (personInfos) {
                        personInfos.put(personInfo.uid, personInfo);
                    }
                    info = toUserInfo(personInfo);
                    synchronized (baseInfos) {
                        // The base cache gets a copy, so observers that change the delivered info
                        // do not alter the cache.
                        baseInfos.put(info.uid, copy(info));
                    }
                } else {
                    SLog.warn(TAG, "getPersonInfo %d failed: %s", uid, code);
                }
                // Observers are told on failure too, with the code and a null info.
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnPersonInfoListener.class).onPersonInfo(code, info);
            }
        });
    }

    /** The full profile held for uid (a copy the caller may change), or null. */
    public UserInfo getPersonInfoByUid(long uid) {
        Types.SPersonInfo info = getSPersonInfo(uid);
        // Each call converts anew, so the caller may change the result freely.
        return info == null ? null : toUserInfo(info);
    }

    /** The signed-in user's full profile (a fresh copy on every call), or null before it came. */
    public UserInfo getMyPersonInfo() {
        return getPersonInfoByUid(myUid());
    }

    /**
     * The base profile held for uid, or null; when none is held, the core is asked for it and
     * IPersonalCallBack.GetBaseUserInfo observers get it when it arrives.
     */
    public UserInfo getPersonBaseInfo(long uid) {
        // A cached base profile is returned as it is, not copied, so a caller that changes it
        // changes the cache.
        synchronized (baseInfos) {
            UserInfo info = baseInfos.get(uid);
            if (info != null) {
                return info;
            }
        }
        // On a cache miss the core's own record is read. No record, or one with uid 0, gives null
        // and caches nothing.
        Types.SPersonBaseInfo baseInfo = NativeMapModel.getUserBaseInfo(uid);
        if (baseInfo == null || baseInfo.uid == 0) {
            return null;
        }
        UserInfo info = toUserInfo(baseInfo);
        synchronized (baseInfos) {
            baseInfos.put(uid, info);
        }
        return info;
    }

    public UserInfo getMyPersonBaseInfo() {
        return getPersonBaseInfo(myUid());
    }

    @Override
    public void onUserBaseInfoFetchedNotification(Types.SPersonBaseInfo baseInfo) {
        // Notifications without a uid are dropped. Others replace the cached base profile before
        // observers hear of them.
        if (baseInfo == null || baseInfo.uid == 0) {
            return;
        }
        UserInfo info = toUserInfo(baseInfo);
        synchronized (baseInfos) {
            baseInfos.put(info.uid, info);
        }
        NotificationCenter.INSTANCE.getObserver(IPersonalCallBack.GetBaseUserInfo.class).onGetUserInfo(info);
    }

    @Override
    public void onPersonInfoChangedNotification() {
        // The core tells only that the signed-in user's profile changed: fetch it again.
        getPersonInfo(myUid());
    }

    /**
     * Sends the fields of info named by fieldMask (Types.TPersonField bits) to the server; the
     * other fields keep the values held for that user. The answer goes to the
     * OnUpdatePersonInfoListener observers; on success the held profile takes the new values.
     */
    public void sendUpdatePersonInfoReq(UserInfo info, int fieldMask) {
        if (info == null) {
            return;
        }
        // Built on a copy of the held record, so a failed update leaves the cache as it was. With
        // nothing held, a blank record with empty sub-records is used, so only the masked fields
        // carry values.
        Types.SPersonInfo held = getSPersonInfo(info.uid);
        final Types.SPersonInfo update = held == null ? newPersonInfo(info.uid) : copy(held);
        apply(update, info, fieldMask);
        // The sex and country handed to the core are read after apply, so a sex change in the mask
        // is already included.
        boolean male = update.baseInfo.sex == Types.TSex.EMale;
        int country = update.datingInfo == null ? 0 : (int) update.datingInfo.country;
        NativeMapModel.sendUpdatePersonInfoReq(male, country, update, new NativeMapModelCallback.SendUpdatePersonInfoReqCallback() {
            @Override
            public void sendUpdatePersonInfoReq(Types.TResponseCode code) {
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    synchronized (personInfos) {
                        // On OK, the sent record becomes the held one and the base cache is
                        // rebuilt from it. On any other code, both caches stay as they were.
                        personInfos.put(update.uid, update);
                    }
                    synchronized (baseInfos) {
                        baseInfos.put(update.uid, toUserInfo(update));
                    }
                }
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnUpdatePersonInfoListener.class).onUpdatePersonInfo(code);
            }
        });
    }

    /**
     * Sends the core's record of a profile as it stands (e.g. its photo list, field mask
     * EPersonFieldPhoto); the answer goes to the OnUpdatePersonInfoListener observers.
     */
    public void sendUpdatePersonInfoReq(final Types.SPersonInfo info, int fieldMask) {
        if (info == null) {
            return;
        }
        // Unlike the UserInfo overload, this sends info as given with no mask applied. A missing
        // baseInfo counts as not male, and a missing datingInfo as country 0.
        boolean male = info.baseInfo != null && info.baseInfo.sex == Types.TSex.EMale;
        int country = info.datingInfo == null ? 0 : (int) info.datingInfo.country;
        NativeMapModel.sendUpdatePersonInfoReq(male, country, info, new NativeMapModelCallback.SendUpdatePersonInfoReqCallback() {
            @Override
            public void sendUpdatePersonInfoReq(Types.TResponseCode code) {
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    synchronized (personInfos) {
                        // A copy is held, so the caller's later changes to info do not reach the
                        // cache. The base cache is not touched here.
                        personInfos.put(info.uid, copy(info));
                    }
                }
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnUpdatePersonInfoListener.class).onUpdatePersonInfo(code);
            }
        });
    }

    /** The photos of uid's album as last answered (newest last), or an empty list. */
    public List<String> getPhotos(long uid) {
        Types.SPersonInfo info = getSPersonInfo(uid);
        if (info == null || info.datingInfo == null || info.datingInfo.photos == null) {
            return new ArrayList<>();
        }
        // Returns a copy of the list, so changing it leaves the held profile unchanged.
        return new ArrayList<>(info.datingInfo.photos);
    }

    /** Hands a profile to PersonLabelActivity, which reads it once and clears it. */
    public void setParamToPersonLabelActivity(Types.SPersonInfo info) {
        paramToPersonLabelActivity = info;
    }

    public Types.SPersonInfo getParamToPersonLabelActivity() {
        return paramToPersonLabelActivity;
    }

    /** The full profile the core answered for uid, or null. */
    public Types.SPersonInfo getSPersonInfo(long uid) {
        // Returns the held object itself. Use copyPersonInfo before changing it, or the cache
        // changes too.
        synchronized (personInfos) {
            return personInfos.get(uid);
        }
    }

    public void setIsJumpFromSelectGender(boolean jump) {
        isJumpFromSelectGender = jump;
    }

    public boolean isJumpFromSelectGender() {
        return isJumpFromSelectGender;
    }

    // ---- labels ----

    /**
     * A profile's labels for display: its tags (type 1, self description) and interests (type 2);
     * a label that is not among the server's offered labels is self-defined (type 3).
     */
    public List<LabelData> getLabelData(UserInfo info) {
        List<LabelData> result = new ArrayList<>();
        if (info == null) {
            return result;
        }
        // The three offers are read once per call, and each getServerLabels call returns a fresh
        // copy.
        List<String> serverTags = getServerLabels(KEY_TAGS);
        List<String> serverInterests = getServerLabels(KEY_INTERESTS);
        List<String> serverGoodAts = getServerLabels(KEY_GOODATS);
        for (String tag : info.styles) {
            // A null offer, meaning not yet answered, counts every tag as offered. Nothing shows
            // as self-defined until the server's labels arrive.
            boolean offered = serverTags == null || serverTags.contains(tag);
            result.add(new LabelData(offered ? 1 : 3, tag));
        }
        for (String hobby : info.hobbies) {
            // An interest also counts as offered when it is among the good-at labels. With
            // interests [music] and good-at [cooking], hobbies [music, cooking, chess] give types
            // 2, 2 and 3.
            boolean offered = serverInterests == null || serverInterests.contains(hobby)
                    || (serverGoodAts != null && serverGoodAts.contains(hobby));
            result.add(new LabelData(offered ? 2 : 3, hobby));
        }
        return result;
    }

    /**
     * The labels the server offers for the kind named by key (KEY_INTERESTS, KEY_TAGS,
     * KEY_GOODATS): a new list, or null while the server's offer has not come yet (it is asked
     * for then).
     */
    public List<String> getServerLabels(String key) {
        // Read once into a local, so the whole method sees one config even if an answer replaces
        // labelConfig meanwhile.
        Types.SDatingIntentConfig config = labelConfig;
        if (config == null) {
            // Each call made while nothing is held sends another request. The caller gets null now
            // and has to ask again later.
            queryServerLabels();
            return null;
        }
        // An unknown key, or a kind the config holds no list for, gives null.
        List<String> list = KEY_INTERESTS.equals(key) ? config.interests
                : KEY_TAGS.equals(key) ? config.tags
                : KEY_GOODATS.equals(key) ? config.goodAt : null;
        return list == null ? null : new ArrayList<>(list);
    }

    /** Asks the core for the labels it offers; PersonalModel.serverTagLiveData tells when they came. */
    public void queryServerLabels() {
        NativeMapModel.sendGetDatingIntentCfgReq(new NativeMapModelCallback.SendGetDatingIntentCfgReqCallback() {
            @Override
            public void sendGetDatingIntentCfgReq(Types.TResponseCode code, Types.SDatingIntentConfig info) {
                NativeMapModel.removeCallback(this);
                // A failed answer leaves any earlier config in place and tells no one.
                if (code == Types.TResponseCode.kRespOK && info != null) {
                    labelConfig = info;
                    PersonalModel.instance().onServerTags(info);
                }
            }
        });
    }

    /** The signed-in user's own labels of the kind named by key, comma separated, or "". */
    public String getLocalSavedLabels(String key) {
        // Keys are per user: uid 123 with KEY_TAGS reads "123_tagsSaves".
        return labelPrefs().getString(myUid() + key, "");
    }

    /** Remembers the signed-in user's own labels of the kind named by key. */
    public void saveLocalLabels(String key, List<String> labels) {
        StringBuilder sb = new StringBuilder();
        for (String label : labels) {
            // Joins with commas and no trailing comma, so [a, b] becomes "a,b". An empty list
            // stores "".
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(label);
        }
        // apply() writes to disk in the background, but getLocalSavedLabels sees the new value at
        // once.
        labelPrefs().edit().putString(myUid() + key, sb.toString()).apply();
    }

    private SharedPreferences labelPrefs() {
        return getApplicationContext().getSharedPreferences(LABEL_PREFS, Context.MODE_PRIVATE);
    }

    /** True when text holds no word of the sensitive word lists. */
    public boolean checkKeywordFilter(String text) {
        return !AhoCorasickUtils.javaContainsSensitiveWord(text);
    }

    // ---- edit screen helpers ----

    public String[] getGenders() {
        // Male first, female second, in a new array on each call.
        return new String[]{getApplicationContext().getString(R.string.person_male),
                getApplicationContext().getString(R.string.person_female)};
    }

    /** The name of a Types.TSex value. */
    public String getGender(int sexValue) {
        if (sexValue == Types.TSex.EMale.getValue()) {
            return getApplicationContext().getString(R.string.person_male);
        } else if (sexValue == Types.TSex.EFemale.getValue()) {
            return getApplicationContext().getString(R.string.person_female);
        }
        return "";
    }

    /**
     * How complete a profile is, in percent: nickname, signature, sex and birthday 10 each, a
     * portrait, labels and photos 20 each.
     */
    public int getPercent(UserInfo info, int photoCount) {
        // Example: a nickname, a sex and a non-default portrait give 10 + 10 + 20 = 40. Everything
        // filled gives 100.
        if (info == null) {
            return 0;
        }
        int percent = 0;
        if (!isEmpty(info.nickname)) {
            percent += 10;
        }
        if (!isEmpty(info.motto)) {
            percent += 10;
        }
        if (info.sex == Types.TSex.EMale || info.sex == Types.TSex.EFemale) {
            percent += 10;
        }
        if (!isEmpty(info.birthday)) {
            percent += 10;
        }
        // A portrait the core reports as its default counts as missing.
        if (!isEmpty(info.portrait) && !NativeMapModel.isDefaultPortrait(info.portrait)) {
            percent += 20;
        }
        // Tags or interests alone earn the full 20.
        if (!info.styles.isEmpty() || !info.hobbies.isEmpty()) {
            percent += 20;
        }
        if (photoCount > 0) {
            percent += 20;
        }
        return percent;
    }

    // ---- charm and privileges ----

    public static String formatCharm(long charm) {
        return ValueUtils.formatCountOneDecimal(charm);
    }

    /** True when grownInfo lists the privilege privilegeId (a Types.TPrivilegeId value). */
    public static boolean hasPrivilege(Types.SUserGrownInfo grownInfo, int privilegeId) {
        if (grownInfo == null || grownInfo.priId == null) {
            return false;
        }
        // Null entries are skipped, and the first matching type_id ends the search.
        for (Types.PrivilegeId id : grownInfo.priId) {
            if (id != null && id.type_id == privilegeId) {
                return true;
            }
        }
        return false;
    }

    /** Whether the signed-in user holds the privilege privilegeId. */
    public static boolean hasPrivilege(int privilegeId) {
        // Reads the grown info the room user model holds for the signed-in uid; none held gives
        // false.
        return hasPrivilege(SmallRoomUserModel.getUserGrownInfo(NativeMapModel.myUid()), privilegeId);
    }

    public static boolean hasLevelMarkPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeLevelMark.getValue());
    }

    public static boolean hasInOutMarkPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomInoutMark.getValue());
    }

    public static boolean hasRoomQueueHighlightPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomQueueHighlight.getValue());
    }

    public static boolean hasInSpecialEffectPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomInSpecialEffect.getValue());
    }

    public static boolean hasRoomActivityRoomInEffect(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect.getValue());
    }

    public static boolean hasRoomInUserBackPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomInUserBack.getValue());
    }

    /** The annual finals' reward: the room text effect. */
    public static boolean hasAnnualFinalsPrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomTextEffect.getValue());
    }

    /** The annual finals' voice reward: the mic effect. */
    public static boolean hasAnnualFinalsVoicePrivilege(Types.SUserGrownInfo grownInfo) {
        return hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomMicEffect.getValue());
    }

    // ---- gifts and package ----

    /**
     * The gifts uid received as last answered (or null), and asks the core for them again; the
     * answer goes to the OnGetReceivedGiftListener observers.
     */
    public List<Types.SGiftInfo> getReceivedGifts(final long uid) {
        // The request goes out on every call. The return value is the list held from an earlier
        // answer, null on the first call, and the fresh list reaches observers later.
        SmallRoomGiftModel.sendQueryReceivedGiftReq(uid, new SmallRoomGiftModelCallback.SendQueryReceivedGiftReqCallback() {
            @Override
            public void sendQueryReceivedGiftReq(Types.TRoomResultType rst, long count, long total, List<Types.SRoomGiftInfo> info) {
                SmallRoomGiftModel.removeCallback(this);
                // A failed result keeps the earlier held list and tells no observer.
                if (rst != Types.TRoomResultType.kRoomResultTypeOk) {
                    return;
                }
                List<Types.SGiftInfo> gifts = new ArrayList<>();
                if (info != null) {
                    for (Types.SRoomGiftInfo roomGift : info) {
                        Types.SGiftInfo gift = new Types.SGiftInfo();
                        gift.id = roomGift.giftId;
                        // Only the id and count of each room gift are carried over.
                        gift.count = roomGift.giftCount;
                        gifts.add(gift);
                    }
                }
                synchronized (receivedGifts) {
                    receivedGifts.put(uid, gifts);
                }
                // total arrives as a long and is narrowed to int for the listener.
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnGetReceivedGiftListener.class)
                        .onGetReceivedGift(gifts, (int) total);
            }
        });
        synchronized (receivedGifts) {
            return receivedGifts.get(uid);
        }
    }

    /**
     * Asks the gift service for every gift uid received; the answer comes back through the
     * service channel (GiftProtoProcess) to onPersonalGiftsFetched.
     */
    public void queryUserAllGifts(long uid) {
        RecvPropsRequest request = new RecvPropsRequest();
        // uid carries the signed-in user, and anchorUid the profile asked about.
        request.uid = myUid();
        request.anchorUid = uid;
        request.appId = SvcApp.GiftAppId.getAppId();
        // The request travels as UTF-8 JSON through SvcDispatcher to the gift service's app id.
        byte[] data = new Gson().toJson(request).getBytes(Charset.forName("UTF-8"));
        SvcDispatcher.getInstance().sendPacket(SvcApp.GiftAppId, 0, data);
    }

    @Override
    public void onPersonalGiftsFetched(List<? extends UserGiftDetail> details) {
        // A null answer becomes an empty list. Other answers are copied, so the sender's list can
        // change without affecting this one.
        userAllGiftDetails = details == null ? new ArrayList<UserGiftDetail>() : new ArrayList<>(details);
    }

    /** The gifts of the last answer to queryUserAllGifts. */
    public List<UserGiftDetail> getUserAllGiftDetails() {
        // The view wraps the list current at this call. A later answer replaces the field, not the
        // list the view wraps.
        return Collections.unmodifiableList(userAllGiftDetails);
    }

    public List<Types.SGiftInfo> getMyPackageGifts() {
        return NativeMapModel.getPropPackage(PROPS_TYPE);
    }

    public int getCrystalCount(Types.TCurrencyType type) {
        // The core's count is narrowed to int.
        return (int) NativeMapModel.getCrystalCount(type);
    }

    // ---- recharge ----

    /**
     * The purple-crystal offers the core holds, and asks for them again; the answer goes to the
     * OnQueryDiscountListListener observers.
     */
    public List<Types.SPropDiscountInfo> getRechargeItems() {
        // As in getReceivedGifts, the return value is what the core already holds for PROPS_TYPE;
        // the answer to this query reaches observers later.
        NativeMapModel.queryDiscountList(0, new NativeMapModelCallback.QueryDiscountListCallback() {
            @Override
            public void queryDiscountList(List<Types.SPropDiscountInfo> discountInfos) {
                NativeMapModel.removeCallback(this);
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnQueryDiscountListListener.class)
                        .onQueryDiscountList(discountInfos);
            }
        });
        return NativeMapModel.getPropDiscountInfoList(PROPS_TYPE);
    }

    /**
     * Asks the core for a payment order of the offer; its answer (result 1 and the payment page
     * url, or an error text) goes to the OnSendChargeListener observers. Nothing is paid here:
     * the payment itself happens on the payment page, and its end comes as a charge notification.
     */
    public void sendCharge(Types.TPaymentType type, Types.SPropDiscountInfo discountInfo) {
        NativeMapModel.chargePurpleCrystal(type, discountInfo, new NativeMapModelCallback.ChargePurpleCrystalCallback() {
            @Override
            public void chargePurpleCrystal(int result, Types.TPaymentType paymentType, String errorMsg, String url) {
                NativeMapModel.removeCallback(this);
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnSendChargeListener.class)
                        .onSendCharge(result, paymentType, errorMsg, url);
            }
        });
    }

    @Override
    public void onChargeSuccessedNotification() {
        NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnChargeResultListener.class).onChargeSuccess();
    }

    @Override
    public void onChargeFailedNotification() {
        NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnChargeResultListener.class).onChargeFail();
    }

    @Override
    public void onChargeCancelNotification() {
        NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnChargeResultListener.class).onChargeCancel();
    }

    // ---- the chest (white crystals) ----

    public String getChestBannerImageUrl() {
        return NativeMapModel.getChargeBannerImageUrl();
    }

    public String getChestBannerClickUrl() {
        return NativeMapModel.getChargeBannerClickUrl();
    }

    /**
     * Seconds until the chest opens: 0 when it can be opened now, negative when there is nothing
     * left to take.
     */
    public int getChestDelta() {
        // A finished chest reports 0, the same as a chest that is ready now. Otherwise the core's
        // delta is passed through unchanged.
        if (NativeMapModel.isBaoXiangFinished()) {
            return 0;
        }
        return NativeMapModel.getBaoXiangDelta();
    }

    /** How many white crystals the next opening gives. */
    public int getChestNextBonusCount() {
        return NativeMapModel.getBaoXiangNextBonusCount();
    }

    /** Opens the chest; the answer goes to ChestCallback.onGetWhiteCrystal. */
    public void sendGetWhiteCrystal() {
        NativeMapModel.sendBoxAddMoney(new NativeMapModelCallback.SendBoxAddMoneyCallback() {
            @Override
            public void sendBoxAddMoney(boolean success, int count) {
                NativeMapModel.removeCallback(this);
                NotificationCenter.INSTANCE.getObserver(ChestCallback.class).onGetWhiteCrystal(success, count);
            }
        });
    }

    @Override
    public void sendBoxLogin() {
        // The core's chest login callback is relayed with no data.
        NotificationCenter.INSTANCE.getObserver(ChestCallback.class).onBoxLogin();
    }

    /**
     * Counts down to the chest's opening, telling ChestCallback.onTime every second and once more
     * with 0:0:0 when it is reached.
     */
    public void startGetWhiteCrystalTimer() {
        // A delta of 0 or less stops any running countdown and sends no onTime.
        int delta = getChestDelta();
        if (delta <= 0) {
            stopGetWhiteCrystalTimer();
            return;
        }
        // Example: a delta of 3725 s sets the end 3725000 ms from now, and the first tick reports
        // 1:2:5.
        chestEndTime = SystemClock.elapsedRealtime() + delta * 1000L;
        // A second start while the countdown runs only moves the end time. The tick already posted
        // reads the new end, so no second chain is posted.
        if (!chestTimerRunning) {
            chestTimerRunning = true;
            onChestTick();
        }
    }

    public void stopGetWhiteCrystalTimer() {
        chestTimerRunning = false;
        // Both steps are needed. Removing the posted tick stops a pending one, and the cleared
        // flag makes a tick that is already running return before it posts the next.
        handler.removeCallbacks(chestTick);
    }

    private void onChestTick() {
        if (!chestTimerRunning) {
            return;
        }
        // Rounds the remaining milliseconds up to whole seconds: 1500 ms gives 2 and 1 ms gives 1.
        // Zero or an overdue time gives 0 or less, since integer division truncates toward zero.
        long rest = (chestEndTime - SystemClock.elapsedRealtime() + 999) / 1000;
        if (rest <= 0) {
            stopGetWhiteCrystalTimer();
            NotificationCenter.INSTANCE.getObserver(ChestCallback.class).onTime(0, 0, 0);
            return;
        }
        // rest is split into hours, minutes and seconds, so 3725 gives 1, 2 and 5.
        NotificationCenter.INSTANCE.getObserver(ChestCallback.class)
                .onTime((int) (rest / 3600), (int) (rest % 3600 / 60), (int) (rest % 60));
        // The next tick comes one second later. Delay drift does not add up, because each tick
        // recomputes from chestEndTime.
        handler.postDelayed(chestTick, 1000);
    }

    // ---- random nicknames ----

    /**
     * Gets the word lists random nicknames are made of; they go to the OnGetRandomNickListener
     * observers. The core holds no such lists and the app names no address for them, so the lists
     * come from the app's own resources.
     */
    public void downloadRandomNickFile() {
        Context context = getApplicationContext();
        // The four lists are passed by position as male suffixes, male prefixes, female suffixes
        // and female prefixes, and the listener's parameters take them in that order. Observers
        // are told at once, on the calling thread.
        NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnGetRandomNickListener.class).onGetRandomNick(
                wordList(context, R.array.person_random_nick_male_suffixes),
                wordList(context, R.array.person_random_nick_male_prefixes),
                wordList(context, R.array.person_random_nick_female_suffixes),
                wordList(context, R.array.person_random_nick_female_prefixes));
    }

    private static List<String> wordList(Context context, int arrayId) {
        List<String> list = new ArrayList<>();
        // getStringArray gives a plain array. Copying it into an ArrayList hands the listener a
        // list it may change.
        Collections.addAll(list, context.getResources().getStringArray(arrayId));
        return list;
    }

    // ---- conversions ----

    private static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, so "  " earns no percent.
        return s == null || s.trim().isEmpty();
    }

    static UserInfo toUserInfo(Types.SPersonBaseInfo baseInfo) {
        UserInfo u = new UserInfo();
        u.uid = baseInfo.uid;
        // roomOwner is set to the user's own uid.
        u.roomOwner = baseInfo.uid;
        u.nickname = baseInfo.nickname;
        u.fakeName = baseInfo.fakeName;
        u.portrait = baseInfo.portrait;
        u.motto = baseInfo.motto;
        u.birthday = baseInfo.birthday;
        // A missing sex becomes ENoDefine, so this conversion never yields a null sex.
        u.sex = baseInfo.sex == null ? Types.TSex.ENoDefine : baseInfo.sex;
        u.area = baseInfo.lbsCity;
        // area and location both take lbsCity.
        u.location = baseInfo.lbsCity;
        return u;
    }

    static UserInfo toUserInfo(Types.SPersonInfo info) {
        // Without baseInfo, only the fields set below are filled.
        UserInfo u = info.baseInfo == null ? new UserInfo() : toUserInfo(info.baseInfo);
        // The outer uid takes precedence over baseInfo's.
        u.uid = info.uid;
        u.level = info.level;
        u.latitude = info.lat;
        // lang holds the longitude.
        u.longitude = info.lang;
        if (info.datingInfo != null) {
            if (info.datingInfo.tags != null) {
                // The core's tags become styles and its interest list becomes hobbies; apply maps
                // them back the same way.
                u.styles.addAll(info.datingInfo.tags);
            }
            if (info.datingInfo.interest != null) {
                u.hobbies.addAll(info.datingInfo.interest);
            }
        }
        // actType is stored as its numeric value.
        if (info.actInfo != null && info.actInfo.actType != null) {
            u.actType = info.actInfo.actType.getValue();
        }
        return u;
    }

    private static UserInfo copy(UserInfo info) {
        UserInfo u = new UserInfo();
        u.uid = info.uid;
        u.portrait = info.portrait;
        u.nickname = info.nickname;
        u.fakeName = info.fakeName;
        u.motto = info.motto;
        u.birthday = info.birthday;
        u.area = info.area;
        u.sex = info.sex;
        u.location = info.location;
        u.latitude = info.latitude;
        u.longitude = info.longitude;
        u.styles.addAll(info.styles);
        u.hobbies.addAll(info.hobbies);
        u.level = info.level;
        u.actType = info.actType;
        u.actTime = info.actTime;
        u.actDesc = info.actDesc;
        u.actId = info.actId;
        u.roomOwner = info.roomOwner;
        return u;
    }

    /**
     * All sub-records are created non-null, so apply can write into baseInfo and datingInfo
     * without checks.
     */
    private static Types.SPersonInfo newPersonInfo(long uid) {
        Types.SPersonInfo info = new Types.SPersonInfo();
        info.uid = uid;
        info.baseInfo = new Types.SPersonBaseInfo();
        info.baseInfo.uid = uid;
        info.datingInfo = new Types.SDatingInfo();
        info.actInfo = new Types.SUserActInfo();
        info.douBanInfo = new Types.SDouBanInfo();
        return info;
    }

    /** A copy of a held profile to change and send; the held one stays as it was. */
    public Types.SPersonInfo copyPersonInfo(Types.SPersonInfo held) {
        return copy(held);
    }

    /** A copy deep enough that apply() leaves the held profile as it was. */
    private static Types.SPersonInfo copy(Types.SPersonInfo held) {
        // Starts from a blank record, so sub-records missing in held come out empty rather than
        // null.
        Types.SPersonInfo info = newPersonInfo(held.uid);
        info.charmValue = held.charmValue;
        info.hiValue = held.hiValue;
        info.likeValue = held.likeValue;
        info.assistValue = held.assistValue;
        info.level = held.level;
        info.lastLoginTime = held.lastLoginTime;
        info.constellation = held.constellation;
        info.lat = held.lat;
        info.lang = held.lang;
        if (held.baseInfo != null) {
            Types.SPersonBaseInfo b = held.baseInfo;
            info.baseInfo.nickname = b.nickname;
            info.baseInfo.portrait = b.portrait;
            info.baseInfo.signature = b.signature;
            info.baseInfo.birthday = b.birthday;
            info.baseInfo.motto = b.motto;
            info.baseInfo.fakeName = b.fakeName;
            info.baseInfo.fakePortrait = b.fakePortrait;
            info.baseInfo.lbsCity = b.lbsCity;
            info.baseInfo.isHighResolutionPortrait = b.isHighResolutionPortrait;
            info.baseInfo.sex = b.sex;
        }
        if (held.datingInfo != null) {
            Types.SDatingInfo d = held.datingInfo;
            info.datingInfo.height = d.height;
            info.datingInfo.weight = d.weight;
            // Lists are copied, so apply's replacements never reach the held record. A null list
            // stays null.
            info.datingInfo.tags = d.tags == null ? null : new ArrayList<>(d.tags);
            info.datingInfo.photos = d.photos == null ? null : new ArrayList<>(d.photos);
            info.datingInfo.goodat = d.goodat == null ? null : new ArrayList<>(d.goodat);
            info.datingInfo.interest = d.interest == null ? null : new ArrayList<>(d.interest);
            info.datingInfo.sexualOrientation = d.sexualOrientation;
            info.datingInfo.country = d.country;
            info.datingInfo.province = d.province;
            info.datingInfo.city = d.city;
        }
        if (held.actInfo != null) {
            // actInfo and douBanInfo are shared, not copied; apply never writes to them.
            info.actInfo = held.actInfo;
        }
        if (held.douBanInfo != null) {
            info.douBanInfo = held.douBanInfo;
        }
        return info;
    }

    private static boolean has(int mask, Types.TPersonField field) {
        // Example: a mask combining the Tags and Interest values passes both checks, while a mask
        // of 0 changes no field.
        return (mask & field.getValue()) != 0;
    }

    /** Copies the fields of info named by mask into the core's record. */
    private static void apply(Types.SPersonInfo target, UserInfo info, int mask) {
        Types.SPersonBaseInfo base = target.baseInfo;
        if (has(mask, Types.TPersonField.EPersonFieldNickname)) {
            base.nickname = info.nickname;
        }
        if (has(mask, Types.TPersonField.EPersonFieldMotto)) {
            base.motto = info.motto;
        }
        if (has(mask, Types.TPersonField.EPersonFieldPortrait)) {
            base.portrait = info.portrait;
        }
        // A null sex leaves the held sex in place even when its bit is set.
        if (has(mask, Types.TPersonField.EPersonFieldSex) && info.sex != null) {
            base.sex = info.sex;
        }
        if (has(mask, Types.TPersonField.EPersonFieldBirthday)) {
            base.birthday = info.birthday;
        }
        if (has(mask, Types.TPersonField.EPersonFieldTags)) {
            // New lists are made, so later changes to info's styles or hobbies do not alter the
            // record being sent.
            target.datingInfo.tags = new ArrayList<>(info.styles);
        }
        if (has(mask, Types.TPersonField.EPersonFieldInterest)) {
            target.datingInfo.interest = new ArrayList<>(info.hobbies);
        }
    }
}
