/*
 * Serializable with only primitive and String fields, so a whole Topic can be written out as is,
 * for instance into an Intent extra.
 */
package com.duowan.makefriends.main.data;

import java.io.Serializable;

/**
 * A topic of the feeds: its name, icon, picture and colour, how many feeds it has and where it is
 * placed in a list (1-based; 0 when not placed).
 */
public class Topic implements Serializable {
    public long topicId;
    public String topicName;
    public String topicIcon;
    public String topicPic;
    public String topicContent;
    public long feedCount;
    public int color;
    public int position;
}
