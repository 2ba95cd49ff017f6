/*
 * Accepts a feed message for saving only when it is non-null and its type is not 0.
 */
package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.msg.repository.FeedMessage;

/**
 * Decides which feed notices (IM mtype 4) are kept: only a notice whose text names its kind; an
 * unreadable one (type 0) is dropped.
 */
public class FeedNoticeEngine {

    public boolean checkFeedMessageShouldSave(FeedMessage message) {
        return message != null && message.type != 0;
    }
}
