/*
 * Declares one callback that receives the new connectivity state, true when connected.
 */
package com.duowan.makefriends.common;

/**
 * 网络状态变化
 */
public interface NetworkChangeCallbacks {

    void onNetWorkStateChanged(boolean connected);
}
