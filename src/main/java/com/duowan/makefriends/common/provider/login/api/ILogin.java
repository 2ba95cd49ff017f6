package com.duowan.makefriends.common.provider.login.api;

import com.zallanex.hub.IHub;

/**
 * The logged-in user: uid (0 when no one is logged in) and web token.
 */
public interface ILogin extends IHub {

    long getMyUid();

    String getWebToken();
}
