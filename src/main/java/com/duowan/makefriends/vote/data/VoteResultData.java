/*
 * Data subclass marked @Keep that carries a vote result as one string.
 */
package com.duowan.makefriends.vote.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

@Keep
public class VoteResultData extends Data {
    public String voteResult;
}
