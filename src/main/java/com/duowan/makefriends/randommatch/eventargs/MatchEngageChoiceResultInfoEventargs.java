/*
 * Event wrapper for the match propose reply; response may be null, so handlers must check it
 * before reading its fields.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

/**
 * 选择与匹配的人是否愿意进行下一步结果
 */
public class MatchEngageChoiceResultInfoEventargs {
    @Nullable
    public FtsMatch.PMatchProposeRes response;

    public MatchEngageChoiceResultInfoEventargs(@Nullable FtsMatch.PMatchProposeRes response) {
        this.response = response;
    }
}
