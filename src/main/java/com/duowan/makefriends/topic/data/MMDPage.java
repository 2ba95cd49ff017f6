/*
 * Holds three lists read by name from the home answer; feedIdList holds only ids, so the feeds
 * themselves come from a separate by-id query.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;
import com.duowan.makefriends.main.data.Topic;

import java.util.List;

/**
 * The home feed page: its topics, the hot topics and the ids of its feeds (asked for a page at a
 * time).
 */
@Keep
public class MMDPage extends Data {
    public List<Topic> topicList;
    public List<Topic> hotTopicList;
    public List<Long> feedIdList;
}
