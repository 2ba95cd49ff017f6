/*
 * Carries four public fields, set by Gson by name and never changed here, with no behaviour of its
 * own.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

/**
 * A feed sent as a drift bottle: its text and picture, and whether its poster is hidden. Kept from
 * shrinking, since its fields are filled by name.
 */
@Keep
public class Bottle {
    public long feedId;
    public String content;
    public String icon;
    public int anonymous;
}
