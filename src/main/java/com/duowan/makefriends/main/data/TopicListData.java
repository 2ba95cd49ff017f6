/*
 * Carries the hot topics in topicList, beside the code and message from Data.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The web API's list of hot topics.
 */
public class TopicListData extends Data {

    public List<Topic> topicList = new ArrayList<>();
}
