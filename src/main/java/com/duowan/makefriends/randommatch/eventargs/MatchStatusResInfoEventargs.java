/*
 * Event wrapper for the reply to a match status query; response may be null, so readers must check
 * it first.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

/**
 * 当前处于的匹配状态响应
 */
public class MatchStatusResInfoEventargs {
    @Nullable
    public FtsMatch.PMatchQueryStatusRes response;

    public MatchStatusResInfoEventargs(@Nullable FtsMatch.PMatchQueryStatusRes response) {
        this.response = response;
    }
}
