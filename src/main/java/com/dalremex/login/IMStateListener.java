/*
 * Receives IM state codes and single or batch online-status results per account.
 */
package com.dalremex.login;

import com.im.listener.IMListener;

import java.util.Map;

public interface IMStateListener extends IMListener {
    void onImStateNotify(int state);

    void onImGetOnline(String account, int onlineCode);

    void onImGetOnlineBatch(Map<String, Integer> retMap);
}
