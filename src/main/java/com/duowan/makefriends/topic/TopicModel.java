/*
 * Turns feed, comment, like and picture requests into calls on the topic HTTP server and
 * broadcasts each outcome to observers fetched through Transfer. A request method builds an
 * Answer; request wraps it in a server callback, and doCallback sends a successful Result to
 * onSuccess, which unwraps the data into onAnswer, and anything else to onError with the server
 * code or -1. Some answers also store a first page or refreshed list in TopicRepository, which the
 * getCache methods read back. errorMessage maps codes to user text and, for a missing feed,
 * broadcasts its deletion. Nickname-change and splash counters live in the default
 * SharedPreferences.
 */
package com.duowan.makefriends.topic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.duowan.makefriends.common.provider.location.api.ILocation;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.main.data.Data;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.topic.data.CommentListData;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.topic.data.LikeData;
import com.duowan.makefriends.topic.data.MMDPage;
import com.duowan.makefriends.topic.data.PicListData;
import com.duowan.makefriends.topic.data.PutCommentData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.model.BaseModel;
import lib.app.core.http.callback.HttpCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * 动态相关的 VLModel，缓存数据通过 Repository 读取。
 */
@VLModelWrapper
public class TopicModel extends BaseModel
{
    /**
     * Obtained in the constructor, so it exists before onAfterCreate; every request in this class
     * goes through it.
     */
    private final TopicHttpServer topicHttpServer;

    /**
     * Server error codes matched in errorMessage; each picks a string resource, and 404 also
     * triggers deletion broadcasts.
     */
    public final static int FORBID_PUTFEED_CODE = 403;   //本sid禁止内容分享

    public final static int FEED_NOT_EXIST_CODE = 404;   //动态不存在
    public final static int IN_BLACK_CODE = 405;         //请求方在被请求方的黑名单中
    public final static int COMMENT_NOT_EXIST_CODE = 406;   //评论不存在

    public final static int SENSITIVE_WORD_CODE = 206;  //含有敏感词

    /**
     * Sent as the count parameter: the home page uses TOPIC_QUERY_AMOUNT, feed lists
     * FEED_QUERY_AMOUNT and the comment list COMMENT_QUERY_AMOUNT.
     */
    private static final int TOPIC_QUERY_AMOUNT = 10;        //每次查询的topic最大个数
    public static final int FEED_QUERY_AMOUNT = 10;        //每次查询的feed最大个数
    private static final int COMMENT_QUERY_AMOUNT = 10; //每次查询的评论最大个数
    /**
     * Used as a bare preference key, so the splash count is shared by all accounts, while
     * CHANGE_COUNT and NEW_DAY get the uid appended.
     */
    private static final String SPLASH_COUNT = "splashCount";

    /**
     * Only set through setTopicUserInfo; nothing here loads it.
     */
    private TopicUserInfo topicUserInfo;
    /**
     * Last home page from requestHomeTopicList2; getCacheMmdPage reads the repository copy, not
     * this field.
     */
    private MMDPage mmdPage;

    private static final String CHANGE_COUNT = "change_count";
    private static final String NEW_DAY = "new_day";
    private long lastTimeOut = 0;

    private TopicRepository topicRepository;

    public TopicModel() {
        topicHttpServer = TopicHttpServer.getInstance();
    }

    /**
     * Success needs a non-null Result whose isSuccess is true, and only then is onFinish called.
     * Otherwise onError gets the code and message of the Result's data, or -1 and an empty message
     * when the Result or its data is null; for example a reply whose data carries 404 becomes
     * onError(404, its message). A null callback drops the outcome.
     */
    private <T extends Data> void doCallback(HttpCallback callback, Result<T> result) {
        if (callback != null) {
            if (result != null && result.isSuccess()) {
                callback.onSuccess(result);
                callback.onFinish();
            } else {
                SLog.error("HttpServer", "http error" + result);
                if (result != null && result.getData() != null) {
                    callback.onError(result.getData().getCode(), result.getData().getMessage());
                } else {
                    callback.onError(-1, "");
                }
            }
        }
    }

    /** Sends one request of the topic server; its answer goes through doCallback. */
    private <T extends Data> void request(final HttpCallback callback, Type type, String method, Object... params) {
        // type tells the server how to parse the reply and must be Result of the T the Answer
        // expects; params alternate parameter name and value.
        topicHttpServer.sendRequest(new TopicHttpServer.Callback<T>() {
            @Override
            public void onResult(Result<T> result) {
                doCallback(callback, result);
            }
        }, type, method, params);
    }

    /** A callback whose success and error are told to listeners; onFinish does nothing more. */
    private abstract static class Answer<T> implements HttpCallback {
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            // The cast holds because doCallback passes the Result object itself to onSuccess.
            onAnswer(((Result<T>) result).getData());
        }

        @Override
        public void onFinish() {
        }

        /**
         * Gets the data of a successful Result; subclasses add onError for every other outcome.
         */
        abstract void onAnswer(T data);
    }

    /**
     * Read at each call, so a request carries the uid that is logged in when it is sent.
     */
    private static long myUid() {
        return Transfer.getImpl(ILogin.class).getMyUid();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // onMessage reacts to exactly these two ids.
        registerMessageIds(3);
        registerMessageIds(5);

        // Created here, so the cache and splash methods need onAfterCreate to have run; only
        // getActiveCount checks for null.
        topicRepository = new TopicRepository(MakeFriendsApplication.getContext());
    }

    @Override
    public void onMessage(int messageId, Object data) {
        if(messageId == 3 || messageId == 5){
            // Both ids lead to the same login-state broadcast; the message data is not read.
            Transfer.getObserver(Callbacks.OnLoginStateChangedListener.class).onLoginStateChanged();
        }
    }

    /**
     * Returns what requestFeedListByFeedIds2 last saved with isRefresh set and isHotFragment
     * clear.
     */
    public FeedListData getCacheFeedListData(){
        return topicRepository.getHomeFeedList();
    }

    /**
     * Holds the newest page saved by queryFriendFeedList with pageNum 0.
     */
    public FeedListData getCacheFriendFeedListData(){
        return topicRepository.getFriendFeedList();
    }

    /**
     * Holds the list last saved by requestFeedListByFeedIds2 with isHotFragment set.
     */
    public FeedListData getCacheHotFeedListData(){
        return topicRepository.getHotFeedList();
    }

    /**
     * Holds the ids last saved by requestHotFeedIds.
     */
    public HotFeedIds getCacheHotFeedIds(){
        return topicRepository.getHotFeedIds();
    }


    /** The home feed page (the all tab): its topics and feed ids; kept as the cached page. */
    public void requestHomeTopicList2( final int type, final int startPos) {
        request(new Answer<MMDPage>() {
            @Override
            void onAnswer(MMDPage data) {
                // Field and repository are updated before observers hear of the page, so an
                // observer reading the cache already sees it.
                mmdPage = data;
                topicRepository.saveMMDPage(data);
                Transfer.getObserver(Callbacks.OnQueryHome.class).onQueryHome(data);
            }

            @Override
            public void onError(int code, String message) {
                // errorMessage gets id -1 here, so a 404 also broadcasts onTopicDelete(-1).
                Transfer.getObserver(Callbacks.OnQueryHome.class).onQueryHomeFail(errorMessage(code));
            }
        }, new TypeToken<Result<MMDPage>>() {}.getType(), "getHomePage",
                "uid", myUid(), "type", type, "startPos", startPos, "count", TOPIC_QUERY_AMOUNT);
    }

    /** The ids of the hot feeds of a type; kept as the cached ids. */
    public void requestHotFeedIds(final int type, final int subType) {
        request(new Answer<HotFeedIds>() {
            @Override
            void onAnswer(HotFeedIds data) {
                // Saved before the broadcast so observers can read getCacheHotFeedIds at once.
                topicRepository.saveHotFeedIds(data);
                Transfer.getObserver(Callbacks.OnQueryHotFeedIds.class).onQueryHotFeesIds(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryHotFeedIds.class).onQueryFail();
            }
        }, new TypeToken<Result<HotFeedIds>>() {}.getType(), "getHotFeedIds",
                "uid", myUid(), "type", type, "subType", subType);
    }

    /** The feeds of a tag, a page from startPos. */
    public void requestFeedListByTopicId2(final long topicId, final int startPos) {
        request(new Answer<FeedListData>() {
            @Override
            void onAnswer(FeedListData data) {
                // Not cached; every page goes straight to observers.
                Transfer.getObserver(Callbacks.OnQueryFeeds.class).onQueryFeeds(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryFeeds.class).onQueryFeedsFail();
            }
        }, new TypeToken<Result<FeedListData>>() {}.getType(), "getFeedsByTopicId",
                "uid", myUid(), "topicId", topicId, "startPos", startPos, "count", FEED_QUERY_AMOUNT);
    }

    /** The feeds of one user, a page from the feed id startPos (0 for the newest). */
    public void requestFeedListByUid2(final long friendUUid, final long startPos) {
        // startPos is sent as startId, the feed id paging starts from.
        request(new Answer<FeedListData>() {
            @Override
            void onAnswer(FeedListData data) {
                Transfer.getObserver(Callbacks.OnQueryFeedsByUid.class).onQueryFeedsByUid(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryFeedsByUid.class).onQueryFeedsByUidFail();
            }
        }, new TypeToken<Result<FeedListData>>() {}.getType(), "getFeedsByUid",
                "uid", myUid(), "friendUid", friendUUid, "startId", startPos, "count", FEED_QUERY_AMOUNT);
    }

    public void refreshFakeName() {
        // Goes through NativeMapModel rather than the HTTP server, and the new name is not stored
        // here.
        NativeMapModel.sendRefreshFakeName(new NativeMapModelCallback.SendRefreshFakeNameCallback() {
            @Override
            public void sendRefreshFakeName(Types.TResponseCode code, String name) {
                // kRespOK means success, and name then carries the new fake name.
                if (code == Types.TResponseCode.kRespOK) {
                    Transfer.getObserver(Callbacks.OnFakeNameUpdate.class).onFakeNameUpdate(name);
                }else {
                    Transfer.getObserver(Callbacks.OnFakeNameUpdate.class).onFakeNameUpdateFail();
                }
            }
        });
    }

    public static String errorMessage(int errCode) {
        // An id of -1 is what any 404 deletion broadcast carries from this overload.
        return errorMessage(errCode, -1L);
    }

    public static String errorMessage(int errCode, long id) {
        // Codes outside the listed ones, including the -1 that doCallback uses, keep the generic
        // server error text. A 404 does more than pick text: errorMessage(404, 42) also tells
        // OnDelFeed observers the feed is gone and sends onTopicDelete(42).
        String msg = MakeFriendsApplication.getContext().getString(R.string.room_server_error);
        if (errCode == IN_BLACK_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_in_black_error_code);
        } else if (errCode == FEED_NOT_EXIST_CODE) {
            msg = MakeFriendsApplication.getContext().getString(R.string.topic_deleted_error_code);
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
        // Day numbers are stored per uid; with nothing stored the default 0 makes any current day
        // count as new.
        long newDay = sp.getLong(NEW_DAY + Transfer.getImpl(ILogin.class).getMyUid(), 0);

        // Whole days since the epoch in UTC: 86,400,000 ms is day 1, and truncation keeps the same
        // number until the next UTC midnight.
        long now = System.currentTimeMillis()/1000/60/60/24;

        // True once today's number is above the saved one, e.g. saved 19000 and now 19001.
        isNewDay = now - newDay > 0;

        return isNewDay;
    }

    public void saveChangeNicknameCount(int changeCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor mPersonalDelegate = sp.edit();

        // The key is CHANGE_COUNT followed by the uid, so each account keeps its own count.
        mPersonalDelegate.putInt(CHANGE_COUNT + Transfer.getImpl(ILogin.class).getMyUid(), changeCount);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        mPersonalDelegate.apply();
    }

    public int getChangeCount(){
        SharedPreferences mPersonalDelegate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // With nothing stored for this uid the count starts at 2.
        int changeCount = mPersonalDelegate.getInt(CHANGE_COUNT + Transfer.getImpl(ILogin.class).getMyUid(), 2);

        return changeCount;
    }

    public void saveChangeCountDays() {
        long now = System.currentTimeMillis()/1000/60/60/24;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor mPersonalDelegate = sp.edit();

        // Storing today's day number makes isNewDay false until the day number grows.
        mPersonalDelegate.putLong(NEW_DAY + Transfer.getImpl(ILogin.class).getMyUid(), now);
        mPersonalDelegate.apply();
    }

    public void getFeedBottle(int isLogin) {
    }

    public boolean getShowTopicSplash() {
        // Both splash flag methods delegate to the repository.
        return topicRepository.isCreateSplashEnabled();
    }

    public void saveShowTopicSplash(boolean isShow) {
        topicRepository.setCreateSplashEnabled(isShow);
    }

    public int getSplashCount(){
        int splashCount = 0;
        SharedPreferences mPersonalDelegate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if(null != mPersonalDelegate){
            // Defaults to 0 before the first increment.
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
            // Read-modify-write through getSplashCount, e.g. a stored 3 becomes 4.
            splashCount = getSplashCount();
            editor.putInt(SPLASH_COUNT,splashCount + 1);
            editor.apply();
        }
    }

    public int getActiveCount(){
        // Guards the time before onAfterCreate creates the repository by returning 0.
        if(null == topicRepository )
            return 0;

        return topicRepository.getActiveCount();
    }

    public boolean isSecondActive(){
        // True only for a count of exactly 2.
        return getActiveCount() == 2;
    }

    public void saveActiveCount(int activeCount){
        topicRepository.saveActiveCount(activeCount);
    }

    public void requestFeedListByFeedIds2(List<Long> feedIds, boolean isRefresh) {
        // Defaults isHotFragment to false, so isRefresh alone picks between the all-tab list and a
        // single feed.
        requestFeedListByFeedIds2(feedIds, isRefresh, false);
    }

    /**
     * Feeds by their ids: a page of the hot tab, a page of the all tab (isRefresh, kept as the
     * cached list of its tab), or one feed for its detail.
     */
    public void requestFeedListByFeedIds2(List<Long> feedIds, final boolean isRefresh, final boolean isHotFragment) {
        // Ids are joined with commas, e.g. 7, 12 and 30 become "7,12,30"; an empty list sends an
        // empty string.
        StringBuilder ids = new StringBuilder();
        for (Long id : feedIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        request(new Answer<FeedListData>() {
            @Override
            void onAnswer(FeedListData data) {
                // isHotFragment is tested first and wins over isRefresh; only the two list cases
                // save to the repository, while the single-feed case just tells its observer.
                if (isHotFragment) {
                    topicRepository.saveHotFeedList(data);
                    Transfer.getObserver(Callbacks.OnQueryHotFeedsByIds.class).onQueryHotFeedsByIds(data);
                } else if (isRefresh) {
                    topicRepository.saveHomeFeedList(data);
                    Transfer.getObserver(Callbacks.OnQueryFeedsByIds.class).onQueryFeedsByIds(data);
                } else {
                    Transfer.getObserver(Callbacks.OnQueryFeedsById.class).onQueryFeedsById(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors pick their observer by the same order of flags, without an errorMessage
                // call.
                if (isHotFragment) {
                    Transfer.getObserver(Callbacks.OnQueryHotFeedsByIds.class).onQueryHotFeedsByIdsFail();
                } else if (isRefresh) {
                    Transfer.getObserver(Callbacks.OnQueryFeedsByIds.class).onQueryFeedsByIdsFail();
                } else {
                    Transfer.getObserver(Callbacks.OnQueryFeedsById.class).onQueryFeedsByIdFail();
                }
            }
        }, new TypeToken<Result<FeedListData>>() {}.getType(), "getFeedsByIds",
                "uid", myUid(), "feedIds", ids.toString());
    }

    /** My friends' feeds, a page from the feed id pageNum (0 for the newest, kept as the cache). */
    public void queryFriendFeedList(final long pageNum) {
        request(new Answer<FeedListData>() {
            @Override
            void onAnswer(FeedListData data) {
                // Only pageNum 0, the newest page, replaces the cached friend list.
                if (pageNum == 0) {
                    topicRepository.saveFriendFeedList(data);
                }
                Transfer.getObserver(Callbacks.OnQueryFriendFeeds.class).onQueryFriendFeeds(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryFriendFeeds.class).onQueryFriendFeedsFail();
            }
        }, new TypeToken<Result<FeedListData>>() {}.getType(), "getFriendFeeds",
                "uid", myUid(), "startId", pageNum, "count", FEED_QUERY_AMOUNT);
    }

    /** A feed's comments with the feed itself. */
    public void requestCommentList2(final long feedId, final boolean isPullToRefresh) {
        // isPullToRefresh is not sent to the server; it is only handed back to the observer with
        // the comments.
        request(new Answer<CommentListData>() {
            @Override
            void onAnswer(CommentListData data) {
                Transfer.getObserver(Callbacks.OnQueryCommentList.class).onQueryComments(data, isPullToRefresh);
            }

            @Override
            public void onError(int code, String message) {
                // Called for its side effects only: the text is dropped, but a 404 still
                // broadcasts the feed's deletion.
                errorMessage(code, feedId);
                Transfer.getObserver(Callbacks.OnQueryCommentList.class).onQueryCommentsFail();
            }
        }, new TypeToken<Result<CommentListData>>() {}.getType(), "getComments",
                "uid", myUid(), "feedId", feedId, "count", COMMENT_QUERY_AMOUNT);
    }

    /** Comments a feed, or replies to the comment on floor toFloor when toCommentId is not 0. */
    public void commentTopic2(final long feedId, long toUid, String content, long toCommentId, int toFloor, String toUserName) {
        // All reply fields are sent as given; toCommentId, toFloor and toUserName are not checked
        // here.
        request(new Answer<PutCommentData>() {
            @Override
            void onAnswer(PutCommentData data) {
                Transfer.getObserver(Callbacks.OnPutComment.class).onPutComment(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnPutComment.class).onPutCommentFail(errorMessage(code, feedId));
            }
        }, new TypeToken<Result<PutCommentData>>() {}.getType(), "putComment",
                "uid", myUid(), "feedId", feedId, "content", content, "toUid", toUid,
                "toCommentId", toCommentId, "toFloor", toFloor, "toUserName", toUserName);
    }

    /** Deletes my comment; the list drops the row at position. */
    public void delComment2(final long feedId, long commentId, final int position) {
        request(new Answer<Data>() {
            @Override
            void onAnswer(Data data) {
                // position is never sent; it only tells the observer which row to drop.
                Transfer.getObserver(Callbacks.OnDelComment.class).onDelComment(position);
            }

            @Override
            public void onError(int code, String message) {
                errorMessage(code, feedId);
                Transfer.getObserver(Callbacks.OnDelComment.class).onDelCommentFail();
            }
        }, new TypeToken<Result<Data>>() {}.getType(), "delComment",
                "uid", myUid(), "feedId", feedId, "commentId", commentId);
    }

    /** Deletes my feed; every list drops it. */
    public void delFeed2(final long feedId, final Callbacks.OnDelFeed listener) {
        request(new Answer<Data>() {
            @Override
            void onAnswer(Data data) {
                // The caller's listener hears of success first, then all OnTopicDelete observers
                // get the feed id.
                listener.onDelFeed();
                Transfer.getObserver(Callbacks.OnTopicDelete.class).onTopicDelete(feedId);
            }

            @Override
            public void onError(int code, String message) {
                // For a 404, errorMessage has already told the OnDelFeed observers, and the
                // listener gets onDelFeedNotExist too.
                errorMessage(code, feedId);
                if (code == FEED_NOT_EXIST_CODE) {
                    listener.onDelFeedNotExist();
                } else {
                    listener.onDelFeedFail();
                }
            }
        }, new TypeToken<Result<Data>>() {}.getType(), "delFeed", "uid", myUid(), "feedId", feedId);
    }

    /** Likes (like 1) or unlikes (like 0) a feed. */
    public void prizeTopic2(final long feedId, int like, final Callbacks.OnLike listener) {
        // like is sent as given, and both outcomes go only to the caller's listener.
        request(new Answer<LikeData>() {
            @Override
            void onAnswer(LikeData data) {
                listener.onLike(data);
            }

            @Override
            public void onError(int code, String message) {
                listener.onLikeFail(errorMessage(code, feedId));
            }
        }, new TypeToken<Result<LikeData>>() {}.getType(), "prize", "uid", myUid(), "feedId", feedId, "like", like);
    }

    /** Posts a picture feed; the outcome is told through OnTopicCreate and OnCommitTopic. */
    public void commitTopic2(int province, int city, String content, String topicName, long topicId, String pic,
                             int anonymous, int picId, int backgroundType) {
        // On success OnTopicCreate hears first, then OnCommitTopic. The feed type comes from
        // TopicUserInfo.normalType(), and the tag is built by string concatenation: topicName cats
        // with topicId 9 gives [{"topicName":"cats","topicId":9}], while a topicId of 0 or less
        // sends an empty tag.
        request(new Answer<Data>() {
            @Override
            void onAnswer(Data data) {
                Transfer.getObserver(Callbacks.OnTopicCreate.class).onTopicCreate();
                Transfer.getObserver(Callbacks.OnCommitTopic.class).onCommitTopicSucc();
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnCommitTopic.class).onCommitTopicFail(errorMessage(code));
            }
        }, new TypeToken<Result<Data>>() {}.getType(), "putFeed",
                "uid", myUid(), "type", TopicUserInfo.normalType(), "content", content, "picture", pic,
                "anonymous", anonymous, "province", province, "city", city, "picId", picId,
                "fontColor", backgroundType,
                "tag", topicId > 0 ? "[{\"topicName\":\"" + topicName + "\",\"topicId\":" + topicId + "}]" : "");
    }

    /** The pictures a feed may be posted on, a page from start (the first page is kept as the cache). */
    public void queryTopicPics2(final int start, long typeId) {
        request(new Answer<PicListData>() {
            @Override
            void onAnswer(PicListData data) {
                // Only the first page, start 0, is cached.
                if (start == 0) {
                    topicRepository.saveTopicPics(data);
                }
                Transfer.getObserver(Callbacks.OnQueryTopicPics.class).onQueryTopicPicsSucc(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryTopicPics.class).onQueryTopicPicFail();
            }
        }, new TypeToken<Result<PicListData>>() {}.getType(), "getTopicPics", "start", start, "typeId", typeId);
    }

    /** The pictures of one category, a page from start. */
    public void queryTopicPics2(int start, int typeId, long picId) {
        // Told apart from the other overload by its int typeId and extra picId; nothing is cached
        // and a different observer is told.
        request(new Answer<PicListData>() {
            @Override
            void onAnswer(PicListData data) {
                Transfer.getObserver(Callbacks.OnQueryTopicPicsByType.class).onQueryTopicPicsByTypeSucc(data);
            }

            @Override
            public void onError(int code, String message) {
                Transfer.getObserver(Callbacks.OnQueryTopicPicsByType.class).onQueryTopicPicByTypeFail();
            }
        }, new TypeToken<Result<PicListData>>() {}.getType(), "getTopicPics", "start", start, "typeId", typeId, "picId", picId);
    }

    public int getCityNum(){
        // Both location getters delegate to ILocation.
        return Transfer.getImpl(ILocation.class).getCityNum();
    }

    public int getProvinceNum(){
        return Transfer.getImpl(ILocation.class).getProvinceNum();
    }

    public MMDPage getCacheMmdPage() {
        // Reads the repository copy rather than the mmdPage field.
        return topicRepository.getMMDPage();
    }
}
