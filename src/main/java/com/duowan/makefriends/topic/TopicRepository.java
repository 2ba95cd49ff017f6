/*
 * Stores and loads the topic screens' cached data through JsonPreference: feed lists, hot feed
 * ids, MMD pages, picture lists, the create-splash flag and an active count. Each value has its
 * own JsonPreference.Key. Some methods pass the key's name() string and others the Key itself, but
 * every save and get pair uses the same form. Each generic read passes an anonymous TypeToken so
 * that Gson can rebuild the concrete type.
 */
package com.duowan.makefriends.topic;

import android.content.Context;

import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.topic.data.MMDPage;
import com.duowan.makefriends.topic.data.PicListData;
import com.duowan.makefriends.vl.VLDebug;
import com.google.gson.reflect.TypeToken;

public class TopicRepository {

    private Context context;

    public TopicRepository(Context context) {
        this.context = context;
    }

    public void saveHomeFeedList(FeedListData feedListData) {
        JsonPreference.save(context, JsonPreference.Key.HOME_FEED_LIST.name(), feedListData);
    }

    public void saveHotFeedList(FeedListData feedListData) {
        JsonPreference.save(context, JsonPreference.Key.HOT_FEED_LIST.name(), feedListData);
    }

    public void saveFriendFeedList(FeedListData feedListData) {
        JsonPreference.save(context, JsonPreference.Key.FRIEND_FEED_LIST.name(), feedListData);
    }

    public FeedListData getHotFeedList() {
        return JsonPreference.get(context, JsonPreference.Key.HOT_FEED_LIST.name(), new TypeToken<FeedListData>() {
        }.getType());
    }

    public FeedListData getHomeFeedList() {
        return JsonPreference.get(context, JsonPreference.Key.HOME_FEED_LIST.name(), new TypeToken<FeedListData>() {
        }.getType());
    }

    public FeedListData getFriendFeedList() {
        return JsonPreference.get(context, JsonPreference.Key.FRIEND_FEED_LIST.name(), new TypeToken<FeedListData>() {
        }.getType());
    }

    public void setCreateSplashEnabled(boolean isFind) {
        JsonPreference.save(context, getCreateSplashKey(), isFind);
    }

    /**
     * Defaults to enabled when the read yields null, for example when nothing was saved yet.
     */
    public boolean isCreateSplashEnabled() {
        Boolean showTip = JsonPreference.get(context, getCreateSplashKey(), Boolean.class);
        if (showTip == null) {
            showTip = true;
        }
        return showTip;
    }

    private String getCreateSplashKey() {
        return JsonPreference.Key.TOPIC_CREATE_SPLASH.name();
    }

    public void saveMMDPage(MMDPage data){
        JsonPreference.save(context, JsonPreference.Key.MMDPAGE, data);
    }

    public void saveHotFeedIds(HotFeedIds data){
        JsonPreference.save(context, JsonPreference.Key.HOT_FEED_IDS, data);
    }

    public HotFeedIds getHotFeedIds(){
        // Any exception thrown while reading is logged and turned into a null result, so an
        // unreadable entry behaves like an empty cache.
        HotFeedIds hotFeedIds = null;
        try {
            hotFeedIds = JsonPreference.get(context, JsonPreference.Key.HOT_FEED_IDS, new TypeToken<HotFeedIds>() {
            }.getType());
        }catch (Exception e){
            VLDebug.logError("load cache getMMDPage error, %s", e.getMessage());
        }
        return hotFeedIds;
    }

    public MMDPage getMMDPage(){
        MMDPage data= null;
        try {
            data = JsonPreference.get(context, JsonPreference.Key.MMDPAGE, new TypeToken<MMDPage>() {
            }.getType());
        }catch (Exception e){
            VLDebug.logError("load cache getMMDPage error, %s", e.getMessage());
        }
        return data;
    }

    public void saveTopicPics(PicListData data) {
        JsonPreference.save(context, JsonPreference.Key.TOPIC_PICS, data);
    }

    /**
     * Reads the value saved by saveTopicPics under TOPIC_PICS.
     */
    public PicListData getHomePicList() {
        return JsonPreference.get(context, JsonPreference.Key.TOPIC_PICS, new TypeToken<PicListData>() {
        }.getType());
    }

    public void saveActiveCount(int mActiveCount) {
        JsonPreference.save(context, JsonPreference.Key.ACTIVE_COUNT, mActiveCount);
    }

    /**
     * Returns 0 when the read yields null.
     */
    public int getActiveCount() {
        Integer count = JsonPreference.get(context, JsonPreference.Key.ACTIVE_COUNT, Integer.class);
        if (count == null) {
            count = 0;
        }
        return count;
    }
}
