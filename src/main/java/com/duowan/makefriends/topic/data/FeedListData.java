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
}
