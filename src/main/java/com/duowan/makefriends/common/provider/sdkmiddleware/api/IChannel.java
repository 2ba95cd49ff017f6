package com.duowan.makefriends.common.provider.sdkmiddleware.api;

import com.zallanex.hub.IHub;

/**
 * The voice channel the user is in.
 */
public interface IChannel extends IHub {

    /** The top channel id, 0 when in none. */
    long getSid();

    /** The sub channel id, 0 when in none. */
    long getSsid();
}
