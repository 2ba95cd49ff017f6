/*
 * Groups the listener interfaces of the topic feature. Broadcast ones are fetched from
 * NotificationCenter.INSTANCE.getObserver, as VLTopicType does with OnTopicUpdate, and reach every
 * registered listener. Request ones are passed to a single TopicModel call such as prizeTopic2 or
 * delFeed2 and hear only that call's outcome. Most request listeners pair a success method
 * carrying a topic.data class with a failure method, some of which carry a message for the user.
 */
package com.duowan.makefriends.topic;

import com.duowan.makefriends.topic.data.CommentListData;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.topic.data.LikeData;
import com.duowan.makefriends.topic.data.MMDPage;
import com.duowan.makefriends.topic.data.PicListData;
import com.duowan.makefriends.topic.data.PutCommentData;
import com.duowan.makefriends.topic.data.TopicUserInfo;

/**
 * What the topic (feed) model and screens announce through the NotificationCenter, and the
 * listeners that single requests answer to.
 */
public class Callbacks {

    /** A feed changed (like, comment, vote): every list showing it redraws it. */
    public interface OnTopicUpdate {
        void onTopicUpdate(TopicUserInfo topicUserInfo);
    }

    /** A feed of mine was posted. */
    public interface OnTopicCreate {
        void onTopicCreate();
    }

    /** A feed was deleted (or found gone). */
    public interface OnTopicDelete {
        void onTopicDelete(long feedId);
    }

    /**
     * The outcome of posting a feed; a failure carries a message string.
     */
    public interface OnCommitTopic {
        void onCommitTopicSucc();

        void onCommitTopicFail(String msg);
    }

    /**
     * Three outcomes of deleting a feed: deleted, not found, or failed. VLTopicType dismisses its
     * loading box on each and shows a toast only on failure.
     */
    public interface OnDelFeed {
        void onDelFeed();

        void onDelFeedNotExist();

        void onDelFeedFail();
    }

    /**
     * The outcome of deleting a comment; success carries an int position, failure carries nothing.
     */
    public interface OnDelComment {
        void onDelComment(int position);

        void onDelCommentFail();
    }

    /**
     * The answer to a like or an unlike; VLTopicType ignores the LikeData, having already changed
     * the feed locally, and shows the failure string as a toast.
     */
    public interface OnLike {
        void onLike(LikeData likeData);

        void onLikeFail(String msg);
    }

    /**
     * The outcome of a vote; the result arrives as a plain Object, so a listener must cast it.
     */
    public interface OnVote {
        void onVote(Object result);

        void onVoteFail(String msg);
    }

    /**
     * The outcome of adding a comment; PutCommentData carries the feed's comment and like counts.
     */
    public interface OnPutComment {
        void onPutComment(PutCommentData commentData);

        void onPutCommentFail(String message);
    }

    /**
     * A page of comments together with the isPullToRefresh flag, so the listener can handle a
     * refresh differently from a later page.
     */
    public interface OnQueryCommentList {
        void onQueryComments(CommentListData data, boolean isPullToRefresh);

        void onQueryCommentsFail();
    }

    /**
     * The outcome of changing the fake name; success carries the new name string.
     */
    public interface OnFakeNameUpdate {
        void onFakeNameUpdate(String name);

        void onFakeNameUpdateFail();
    }

    /**
     * A broadcast that carries no data at all.
     */
    public interface OnLoginStateChangedListener {
        void onLoginStateChanged();
    }

    /** The home feed page (all tab): its topics and the ids of its feeds. */
    public interface OnQueryHome {
        void onQueryHome(MMDPage mmdPage);

        void onQueryHomeFail(String msg);
    }

    /** Feeds by id for the all tab. */
    public interface OnQueryFeedsByIds {
        void onQueryFeedsByIds(FeedListData data);

        void onQueryFeedsByIdsFail();
    }

    /** The ids of the hot feeds. */
    public interface OnQueryHotFeedIds {
        void onQueryHotFeesIds(HotFeedIds hotFeedIds);

        void onQueryFail();
    }

    /** Feeds by id for the hot tab. */
    public interface OnQueryHotFeedsByIds {
        void onQueryHotFeedsByIds(FeedListData data);

        void onQueryHotFeedsByIdsFail();
    }

    /** One feed by its id (the topic detail). */
    public interface OnQueryFeedsById {
        void onQueryFeedsById(FeedListData data);

        void onQueryFeedsByIdFail();
    }

    /** The feeds of a tag. */
    public interface OnQueryFeeds {
        void onQueryFeeds(FeedListData feedListData);

        void onQueryFeedsFail();
    }

    /** The feeds of one user. */
    public interface OnQueryFeedsByUid {
        void onQueryFeedsByUid(FeedListData feedListData);

        void onQueryFeedsByUidFail();
    }

    /** The feeds of my friends. */
    public interface OnQueryFriendFeeds {
        void onQueryFriendFeeds(FeedListData data);

        void onQueryFriendFeedsFail();
    }

    /**
     * Pictures to post a feed on, as PicListData; the ByType variant below answers a query
     * filtered by type.
     */
    public interface OnQueryTopicPics {
        void onQueryTopicPicsSucc(PicListData data);

        void onQueryTopicPicFail();
    }

    public interface OnQueryTopicPicsByType {
        void onQueryTopicPicsByTypeSucc(PicListData data);

        void onQueryTopicPicByTypeFail();
    }
}
