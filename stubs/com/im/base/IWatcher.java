// Stand-in for the IM cloud SDK's event watcher interface (the maker's IM SDK, not available).
package com.im.base;

public interface IWatcher {
    void onEvent(ProtoEvent e);
}
