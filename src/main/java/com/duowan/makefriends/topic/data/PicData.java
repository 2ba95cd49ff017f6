/*
 * Holds an int id and a picture string, both set by Gson by name.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

/**
 * One picture a feed may be posted on.
 */
@Keep
public class PicData {
    public int picId;
    public String pic;
}
