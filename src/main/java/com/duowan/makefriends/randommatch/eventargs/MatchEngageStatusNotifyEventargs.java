/*
 * Wraps an engage notification; the constructor's parameter is named response but is stored in
 * notify, which may be null.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

/**
 * 童话匹配系统状态通知
 */
public class MatchEngageStatusNotifyEventargs {
    @Nullable

    public FtsMatch.PMatchEngageNotify notify;

    public MatchEngageStatusNotifyEventargs(@Nullable FtsMatch.PMatchEngageNotify response) {
        this.notify = response;
    }
}
