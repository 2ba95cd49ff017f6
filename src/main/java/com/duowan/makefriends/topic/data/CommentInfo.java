/*
 * Carries a comment's public fields with no logic; because they are set by name, renaming one
 * silently leaves it at its default.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

/**
 * One comment on a feed; a reply names the floor (and user) it answers.
 */
@Keep
public class CommentInfo {
    public long commentId;
    public long feedId;
    public long uid;
    public String userName;
    public String userHead;
    public String content;
    public int floor;
    public int toFloor;
    public String newContent;
    public long submitTime;
}
