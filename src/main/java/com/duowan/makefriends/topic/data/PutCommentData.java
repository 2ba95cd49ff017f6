/*
 * Holds two counts set by name from the comment answer; both stay 0 when absent.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

/**
 * The answer to a comment: the feed's counts after it.
 */
@Keep
public class PutCommentData extends Data {
    public int commentCount;
    public int likeCount;
}
