// Stand-in for the IM cloud SDK's listener marker interface (the maker's IM SDK, not available):
// the standing listeners (receive, state, signature) extend it.
package com.im.listener;

public interface IMListener {
}
