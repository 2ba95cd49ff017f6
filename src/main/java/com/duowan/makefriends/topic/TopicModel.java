package com.duowan.makefriends.topic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.duowan.makefriends.common.prersonaldata.api.IUserRelatedApi;
import com.duowan.makefriends.common.provider.app.ILocationApi;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.main.data.Data;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.topic.data.MMDPage;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.model.BaseModel;
import lib.app.core.http.callback.HttpCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import lib.app.core.topic.TopicRepository;
import lib.app.core.util.log.LogUtil;

/**
 * 动态相关的 VLModel，缓存数据通过 Repository 读取。
 */
@VLModelWrapper
public class TopicModel extends BaseModel
{
    private final TopicHttpServer topicHttpServer;

    public final static int FORBID_PUTFEED_CODE = 403;   //本sid禁止内容分享

    public final static int FEED_NOT_EXIST_CODE = 404;   //动态不存在
    public final static int IN_BLACK_CODE = 405;         //请求方在被请求方的黑名单中
    public final static int COMMENT_NOT_EXIST_CODE = 406;   //评论不存在

    public final static int SENSITIVE_WORD_CODE = 206;  //含有敏感词

    private static final int TOPIC_QUERY_AMOUNT = 10;        //每次查询的topic最大个数
    public static final int FEED_QUERY_AMOUNT = 10;        //每次查询的feed最大个数
    private static final int COMMENT_QUERY_AMOUNT = 10; //每次查询的评论最大个数
    private static final String SPLASH_COUNT = "splashCount";

    private TopicUserInfo topicUserInfo;
    private MMDPage mmdPage;

    private static final String CHANGE_COUNT = "change_count";
    private static final String NEW_DAY = "new_day";
    private long lastTimeOut = 0;

    private TopicRepository topicRepository;

    public TopicModel() {
        topicHttpServer = TopicHttpServer.get();
    }

    /**
     * Only reports when a callback is given. onFinish is called only on success. A null result or
     * null data reports code -1 with an empty message.
     */
    private <T extends Data> void doCallback(HttpCallback callback, Result<T> result) {
        if (callback != null) {
            if (result != null && result.isSuccess()) {
                callback.onSuccess(result);
                callback.onFinish();
            } else {
                LogUtil.error("HttpServer", "http error" + result);
                if (result != null && result.getData() != null) {
                    callback.onError(result.getData().getCode(), result.getData().getMessage());
                } else {
                    callback.onError(-1, "");
                }
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        registerMessageIds(3);
        registerMessageIds(5);

        topicRepository = new TopicRepository(MakeFriendsApplication.getContext());
    }

    @Override
    public void onMessage(int messageId, Object data) {
        // Messages 3 and 5, the two ids registered in onAfterCreate, both end up as a login state
        // change.
        if(messageId == 3 || messageId == 5){
            Transfer.getObserver(Callbacks.OnLoginStateChangedListener.class).onLoginStateChanged();
        }
    }

    public FeedListData getCacheFeedListData(){
        return topicRepository.getCacheFeedListData();
    }

    public FeedListData getCacheFriendFeedListData(){
        return topicRepository.getCacheFriendFeedListData();
    }

    public FeedListData getCacheHotFeedListData(){
        return topicRepository.getCacheHotFeedListData();
    }

    public HotFeedIds getCacheHotFeedIds(){
        return topicRepository.getCacheHotFeedIds();
    }


    public void requestHomeTopicList2( final int type, final int startPos) {
    }

    public void requestFeedListByTopicId2(final long topicId, final int startPos) {
    }

    public void requestFeedListByUid2(final long friendUUid, final long startPos) {
    }

    public void refreshFakeName() {
        Transfer.getImpl(IUserRelatedApi.class).getUserRandomInfoReq(new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer error, String name) {
                // A zero error means success, and name then carries the new fake name. Comparing
                // the boxed Integer with 0 unboxes it, so a null error would throw.
                if (error == 0) {
                    Transfer.getObserver(Callbacks.OnFakeNameUpdate.class).onFakeNameUpdate(name);
                }else {
                    Transfer.getObserver(Callbacks.OnFakeNameUpdate.class).onFakeNameUpdateFail();
                }
                return null;
            }
        });
    }

    public static String errorMessage(int errCode) {
        return errorMessage(errCode, -1L);
    }

    public static String errorMessage(int errCode, long id) {
        // This is the default message. Codes not listed below keep the generic server error text.
        String msg = MakeFriendsApplication.getContext().getString(R.string.room_server_error);
        if (errCode == IN_BLACK_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_in_black_error_code);
        } else if (errCode == FEED_NOT_EXIST_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_deleted_error_code);
            // A 404 does more than pick a message: it tells listeners the feed was deleted and
            // passes along id, which is -1 for the one-argument overload.
            Transfer.getObserver(Callbacks.OnDelFeed.class).onDelFeedNotExist();
            Transfer.getObserver(Callbacks.OnTopicDelete.class).onTopicDelete(id);
        } else if (errCode == COMMENT_NOT_EXIST_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_comment_not_exist_code);
        } else if (errCode == SENSITIVE_WORD_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.person_input_sensitive);
        } else if (errCode == FORBID_PUTFEED_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_forbid_putfeed);
        }
        return msg;
    }

    public TopicUserInfo getTopicUserInfo(){
        return topicUserInfo;
    }

    public void setTopicUserInfo(TopicUserInfo topicUserInfo){
        this.topicUserInfo = topicUserInfo;
    }

    public boolean isNewDay(){
        boolean isNewDay;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The key is scoped per user uid. When nothing is stored it reads day 0, so a user with no
        // saved day always counts as a new day.
        long newDay = sp.getLong(NEW_DAY + Transfer.getImpl(ILogin.class).getMyUid(), 0);

        // This counts whole UTC days since the epoch. For example, 86,400,000 ms gives day 1, and
        // the value flips at UTC midnight, not local midnight.
        long now = System.currentTimeMillis()/1000/60/60/24;

        // This is true when the current day index is past the one saved by saveChangeCountDays.
        isNewDay = now - newDay > 0;

        return isNewDay;
    }

    public void saveChangeNicknameCount(int changeCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor mPersonalDelegate = sp.edit();

        mPersonalDelegate.putInt(CHANGE_COUNT + Transfer.getImpl(ILogin.class).getMyUid(), changeCount);
        mPersonalDelegate.apply();
    }

    public int getChangeCount(){
        SharedPreferences mPersonalDelegate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The count is per user and defaults to 2 when nothing has been saved yet.
        int changeCount = mPersonalDelegate.getInt(CHANGE_COUNT + Transfer.getImpl(ILogin.class).getMyUid(), 2);

        return changeCount;
    }

    public void saveChangeCountDays() {
        // Same day index as in isNewDay, so a save here makes isNewDay false until the next UTC
        // day.
        long now = System.currentTimeMillis()/1000/60/60/24;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor mPersonalDelegate = sp.edit();

        mPersonalDelegate.putLong(NEW_DAY + Transfer.getImpl(ILogin.class).getMyUid(), now);
        mPersonalDelegate.apply();
    }

    public void getFeedBottle(int isLogin) {
    }

    public boolean getShowTopicSplash() {
        return topicRepository.getShowTopicSplash();
    }

    public void saveShowTopicSplash(boolean isShow) {
        topicRepository.setShowTopicSplash(isShow);
    }

    public int getSplashCount(){
        int splashCount = 0;
        SharedPreferences mPersonalDelegate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if(null != mPersonalDelegate){
            // This key is not scoped by uid, so the count is shared by every account on the
            // device.
            splashCount = mPersonalDelegate.getInt(SPLASH_COUNT,0);
            return splashCount;
        }
        return splashCount;
    }

    public void splashCountIncreasing(){
        SharedPreferences mPersonalDelegate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = mPersonalDelegate.edit();
        if(null != editor){
            int splashCount;
            // Read then write is not atomic. Two calls at the same time can both read the same
            // value and lose one increment.
            splashCount = getSplashCount();
            editor.putInt(SPLASH_COUNT,splashCount + 1);
            editor.apply();
        }
    }

    public int getActiveCount(){
        // Before onAfterCreate the repository is null and this returns 0. saveActiveCount has no
        // such check.
        if(null == topicRepository )
            return 0;

        return topicRepository.getActiveCount();
    }

    public boolean isSecondActive(){
        // This is true only when the stored count is exactly 2, not for higher counts.
        return getActiveCount() == 2;
    }

    public void saveActiveCount(int activeCount){
        topicRepository.setActiveCount(activeCount);
    }

    public void requestFeedListByFeedIds2(List<Long> feedIds, boolean isRefresh) {
        requestFeedListByFeedIds2(feedIds, isRefresh, false);
    }

    public void requestFeedListByFeedIds2(List<Long> feedIds, final boolean isRefresh, boolean isHotFragment) {
    }

    public void queryFriendFeedList(long pageNum) {

    }

    public int getCityNum(){
        return Transfer.getImpl(ILocationApi.class).getCityNum();
    }

    public int getProvinceNum(){
        return Transfer.getImpl(ILocationApi.class).getProvinceNum();
    }

    public MMDPage getCacheMmdPage() {
        return topicRepository.getCacheMmdPage();
    }
}
