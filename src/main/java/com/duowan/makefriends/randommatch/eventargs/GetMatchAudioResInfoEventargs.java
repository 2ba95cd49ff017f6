/*
 * Event payload for the get-match-audio reply, the request the voice editor sends after a
 * successful upload; response may be null.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsUser;

public class GetMatchAudioResInfoEventargs {
    @Nullable
    public FtsUser.PUserGetMatchAudioRes response;
    public GetMatchAudioResInfoEventargs(@Nullable FtsUser.PUserGetMatchAudioRes response) {
        this.response = response;
    }
}
