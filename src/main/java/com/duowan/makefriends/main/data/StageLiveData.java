/*
 * Beside Data's code and message, carries the single stage live in live.
 */
package com.duowan.makefriends.main.data;

/**
 * The answer to a live stage query: the channel live on the stage, null when none is.
 */
public class StageLiveData extends Data {
    public Live live;
}
