/*
 * Declares the one read through which modules get the app's third-party keys, bundled as an
 * AppSecret object.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.common.provider.ICoreApi;

/**
 * The app's keys at the third-party platforms (WeChat, QQ, Weibo). When they are ready the
 * provider tells every IAppSecretCallback.
 */
public interface IAppSecret extends ICoreApi {
    AppSecret getAppSecret();
}
