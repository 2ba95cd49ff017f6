/*
 * Receives the numeric result code when a login attempt completes.
 */
package com.dalremex.login;

import com.im.listener.IMCallBack;

public interface IMLoginCallBack extends IMCallBack {
    void onLoginRes(int resCode);
}
