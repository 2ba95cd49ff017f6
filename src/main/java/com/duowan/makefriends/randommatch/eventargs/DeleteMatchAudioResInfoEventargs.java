/*
 * Event payload for the reply to deleting the user's match audio; response may be null and must be
 * checked before use.
 */
package com.duowan.makefriends.randommatch.eventargs;

import android.support.annotation.Nullable;

import com.duowan.makefriends.common.protocol.nano.FtsUser;

public class DeleteMatchAudioResInfoEventargs {
    @Nullable
    public FtsUser.PUserDelMatchAudioRes response;
    public DeleteMatchAudioResInfoEventargs(@Nullable FtsUser.PUserDelMatchAudioRes response) {
        this.response = response;
    }
}
