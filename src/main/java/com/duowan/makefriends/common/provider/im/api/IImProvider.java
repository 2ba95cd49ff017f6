package com.duowan.makefriends.common.provider.im.api;

import com.duowan.makefriends.common.provider.ICoreApi;

/**
 * The IM module as other modules see it.
 */
public interface IImProvider extends ICoreApi {
    /** Fetches the chat messages that a push announced. */
    void handlePushPayload();
}
