/*
 * Event wrapper for the reply to entering the lobby; response may be null, so readers must check
 * it first.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

/**
 * 进入聊天室信息响应
 */
public class MatchEnterLobbyResInfoEventargs {
    @Nullable
    public FtsMatch.PMatchEnterLobbyRes response;

    public MatchEnterLobbyResInfoEventargs(@Nullable FtsMatch.PMatchEnterLobbyRes response) {
        this.response = response;
    }
}
