/*
 * Has the same two lists as CommentListData; VLTopicType's like listener ignores it and keeps its
 * local counts.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

import java.util.List;

/**
 * The answer to a like: the feed as it stands now, with its comments.
 */
@Keep
public class LikeData extends Data {
    public List<TopicUserInfo> feedList;
    public List<CommentInfo> commentList;
}
