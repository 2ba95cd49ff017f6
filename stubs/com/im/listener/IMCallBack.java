// Stand-in for the IM cloud SDK's callback marker interface (the maker's IM SDK, not available):
// the one-shot result callbacks (login, logout, send, download, pull) extend it.
package com.im.listener;

public interface IMCallBack {
}
