package com.duowan.makefriends.common.provider.login.api;

import com.zallanex.hub.IHub;

/**
 * The logged-in user as the app's modules see it.
 */
public interface ILogin extends IHub {

    /** The uid of the user logged in, 0 when none. */
    long getMyUid();

    /** The token that identifies the user to the app's web pages; "" when there is none. */
    String getWebToken();
}
