/*
 * Holds one feed as Gson reads it and adds typed views over the raw fields. The int flags become
 * booleans (anonymous, ifLike, sex through the native TSex value, fontColor), type selects the
 * list row class, and the vote and voteResult JSON strings are parsed into the nested Vote and
 * VoteResult on every call. VLTopicType reads and changes it directly, flipping ifLike and
 * likeCount before the server answers. It is Serializable together with its nested types, and the
 * transient moreClicked is left out.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.framework.util.JsonUtil;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.topic.widget.VLTopicType;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vote.OptionsMode;
import com.duowan.makefriends.vote.VLVoteType;

import java.io.Serializable;
import java.util.List;

import nativemap.java.Types;

/**
 * One feed (topic) as the topic server sends it: its poster, text or picture, tags, likes and
 * comments. Kept from shrinking, since its fields are filled by name.
 */
@Keep
public class TopicUserInfo implements Serializable {

    /**
     * Only these two type values map to a row class; any other value makes getVLType return null.
     */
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
    /** 0 when the picture is light, so its text is drawn black; 1 for white text. */
    public int fontColor;
    /** A vote feed's vote as JSON text: {"title": ..., "options": [{"optionId": ..., "content": ...}]}. */
    public String vote;
    /** A vote feed's counts as JSON text: {"myOptionId": 0 when I did not vote, "counts": [one per option]}. */
    public String voteResult;
    /** Set when the more menu of the feed (moment) was opened; not sent to the server. */
    public transient boolean moreClicked;

    /** The type of a picture (text) feed. */
    public static int normalType() {
        return TYPE_NORMAL;
    }

    /** The type of a vote feed. */
    public static int voteType() {
        return TYPE_VOTE;
    }

    public boolean anonymous() {
        // Only exactly 1 counts, so 0 and any other value read as not anonymous.
        return anonymous == 1;
    }

    public boolean ifLike() {
        return ifLike == 1;
    }

    public void setIfLike(boolean like) {
        // Writes 1 or 0, so ifLike() reads the new state back at once.
        ifLike = like ? 1 : 0;
    }

    public void markMoreClicked() {
        moreClicked = true;
    }

    public boolean male() {
        // Compares with the native male value, so 0 or an unknown sex is not male.
        return sex == Types.TSex.EMale.getValue();
    }

    public boolean blackColor() {
        // Only 0 gives black; any other value, not just 1, reads as not black.
        return fontColor == 0;
    }

    /** The list row type that shows this feed, or null for a feed of a type the app does not know. */
    public Class<? extends VLListView.VLListViewType> getVLType() {
        if (type == TYPE_NORMAL) {
            return VLTopicType.class;
        } else if (type == TYPE_VOTE) {
            return VLVoteType.class;
        }
        return null;
    }

    /** The text that a share of this feed carries: a vote's title, else the feed's text. */
    public String shareContent() {
        // A vote feed falls back to content when its vote cannot be read, but a readable vote with
        // a null title gives null. Example: type 2 with vote null returns content.
        Vote vote = type == TYPE_VOTE ? vote() : null;
        return vote != null ? vote.title : content;
    }

    /** The vote of a vote feed, or null when it has none or it can't be read. */
    public Vote vote() {
        // Parsed anew on every call, so changes to the returned Vote never reach the vote string,
        // and callers in a loop should keep the result.
        return JsonUtil.fromJson(vote, Vote.class);
    }

    public VoteResult voteResult() {
        // Like vote(), this is parsed anew on each call from the raw string.
        return JsonUtil.fromJson(voteResult, VoteResult.class);
    }

    public OptionsMode getOptionsMode() {
        // Parses each string once and hands both objects, fresh, to OptionsMode.
        return new OptionsMode(vote(), voteResult());
    }

    @Keep
    public static class Vote implements Serializable {
        public String title;
        public List<VoteOption> options;
    }

    @Keep
    public static class VoteOption implements Serializable {
        public int optionId;
        public String content;
    }

    @Keep
    public static class VoteResult implements Serializable {
        public int myOptionId;
        public List<Integer> counts;
    }

    /** A topic tag: a feed can carry several; limit names the feed types that may be posted in it. */
    @Keep
    public static class Tag implements Serializable {
        public long topicId;
        public String topicName;
        public String[] limit;
        public int color;

        /**
         * Copies the id, name and color and leaves limit null, so a tag built from a Topic carries
         * no limit list.
         */
        public static Tag fromTopic(Topic topic) {
            Tag tag = new Tag();
            tag.topicId = topic.topicId;
            tag.topicName = topic.topicName;
            tag.color = topic.color;
            return tag;
        }

        /** The tag of a tapped label, which shows its name as #name#. */
        public static Tag fromTag(me.kaede.tagview.Tag label) {
            Tag tag = new Tag();
            tag.topicId = label.b;
            // The regex removes a single '#' at the start and one at the end, so "#abc#" becomes
            // "abc" and "##abc##" becomes "#abc#"; a null c leaves the name null.
            tag.topicName = label.c == null ? null : label.c.replaceAll("^#|#$", "");
            return tag;
        }
    }
}
