/*
 * Adds two lists to Data; Gson leaves either one null when the answer lacks its key.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

import java.util.List;

/**
 * A page of a feed's comments, with the feed itself.
 */
@Keep
public class CommentListData extends Data {
    public List<TopicUserInfo> feedList;
    public List<CommentInfo> commentList;
}
