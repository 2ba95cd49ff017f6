/*
 * Single-method observer; each call receives the previous and the new NetworkUtils state values.
 */
package com.duowan.makefriends.vl;

/**
 * Told through Transfer.getObserver when the network state changes (see util.NetworkUtils).
 */
public interface NetWorkConnetChangedCallback {
    void onNetWorkChange(NetWorkConnetChanged_EventArgs eventArgs);
}
