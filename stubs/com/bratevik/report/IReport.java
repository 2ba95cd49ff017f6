// Stand-in for the proto SDK's report module interface (maker's proto SDK, not available).
package com.bratevik.report;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface IReport {
    int sendRequest(ProtoReq req);

    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);
}
