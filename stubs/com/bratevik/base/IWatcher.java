// Stand-in for the proto SDK's event watcher interface (maker's proto SDK, not available).
package com.bratevik.base;

public interface IWatcher {
    void onEvent(ProtoEvent event);
}
