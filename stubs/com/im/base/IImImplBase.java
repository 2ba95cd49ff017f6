// Stand-in for the IM cloud SDK's module interface (the maker's IM SDK, not available).
package com.im.base;

public interface IImImplBase {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    void sendRequest(ProtoReq req);

    void onEvent(int appID, int seq, byte[] data);
}
