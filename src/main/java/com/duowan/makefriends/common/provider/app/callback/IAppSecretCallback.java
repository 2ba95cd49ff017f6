/*
 * A listener with no arguments, so receivers must read the new keys from IAppSecret themselves.
 */
package com.duowan.makefriends.common.provider.app.callback;

/**
 * Told when the app's third-party secrets (IAppSecret) are ready or have changed.
 */
public interface IAppSecretCallback {
    void onSecretCallback();
}
