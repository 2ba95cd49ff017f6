/*
 * Delivers the set-match-audio reply; the voice editor treats a null response or a nonzero result
 * code as an upload failure.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsUser;

public class SetMatchAudioResInfoEventargs {
    @Nullable
    public FtsUser.PUserSetMatchAudioRes response;
    public SetMatchAudioResInfoEventargs(@Nullable FtsUser.PUserSetMatchAudioRes response) {
        this.response = response;
    }
}
