/*
 * Holds that row's topic tags, starting as an empty list; unlike the payloads it does not extend
 * Data.
 */
package com.duowan.makefriends.main.data;

import com.duowan.makefriends.topic.data.TopicUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot topics shown as one row of a topic list.
 */
public class TagList {

    public List<TopicUserInfo.Tag> tags = new ArrayList<>();
}
