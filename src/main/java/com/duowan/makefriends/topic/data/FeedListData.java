/*
 * Carries one answer page, read by Gson. Missing keys leave feedList null and the two numbers at
 * 0, and 0 is the same value the doc gives for the newest page.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

import java.util.List;

/**
 * A page of feeds. Kept from shrinking, since its fields are filled by name.
 */
@Keep
public class FeedListData extends Data {
    public List<TopicUserInfo> feedList;
    /** The startId of the request this page answers (0 for the newest). */
    public long startId;
    /** How many feeds the user has in all. */
    public int feedCount;
}
