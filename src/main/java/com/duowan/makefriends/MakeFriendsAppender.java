/*
 * A logging appender that takes a session string and discards every write.
 */
package com.duowan.makefriends;

import com.duowan.makefriends.common.log.MLog;

public class MakeFriendsAppender implements MLog.Appender {
    public MakeFriendsAppender(String sessionString) {
    }

    @Override
    public void write(MLog.Level level, Object object, String message) {
    }
}
