/*
 * Notified when a logout event arrives; no details are passed with it.
 */
package com.dalremex.login;

import com.im.listener.IMCallBack;

public interface IMLogoutCallBack extends IMCallBack {
    void onIMLogout();
}
