/*
 * Holds a single list of boxed feed ids, which stays null when the answer has no hotFeedIds key.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

import java.util.List;

/**
 * The ids of the hot feeds, in their order; the feeds themselves are asked for a page at a time.
 */
@Keep
public class HotFeedIds extends Data {
    public List<Long> hotFeedIds;
}
