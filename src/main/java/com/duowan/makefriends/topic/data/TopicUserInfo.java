package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One feed (topic) as the topic server sends it: its poster, text or picture, tags, likes and
 * comments. Kept from shrinking, since its fields are filled by name.
 */
@Keep
public class TopicUserInfo implements Serializable {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_VOTE = 2;

    public long feedId;
    public long uid;
    public int type;
    public int sex;
    public String userName;
    public String userHead;
    public String content;
    public String pic;
    /** 1 when posted without the poster's name. */
    public int anonymous;
    public int likeCount;
    public int commentCount;
    /** 1 when I liked it. */
    public int ifLike;
    public int province;
    public int city;
    public long submitTime;
    public List<Tag> tag;

    /** The type of a picture (text) feed. */
    public static int normalType() {
        return TYPE_NORMAL;
    }

    /** The type of a vote feed. */
    public static int voteType() {
        return TYPE_VOTE;
    }

    public boolean anonymous() {
        return anonymous == 1;
    }

    public boolean ifLike() {
        return ifLike == 1;
    }

    public void setIfLike(boolean like) {
        ifLike = like ? 1 : 0;
    }

    /** A topic tag: a feed can carry several; limit names the feed types that may be posted in it. */
    @Keep
    public static class Tag implements Serializable {
        public long topicId;
        public String topicName;
        public String[] limit;
    }
}
