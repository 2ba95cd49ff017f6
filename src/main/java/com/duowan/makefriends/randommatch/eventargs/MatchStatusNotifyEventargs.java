/*
 * Wraps a match status notification; the constructor parameter named response is stored in notify,
 * which may be null.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

/**
 * 童话匹配系统状态通知
 */
public class MatchStatusNotifyEventargs {
    @Nullable

    public FtsMatch.PMatchStatusNotify notify;

    public MatchStatusNotifyEventargs(@Nullable FtsMatch.PMatchStatusNotify response) {
        this.notify = response;
    }
}
