// Stand-in for the proto SDK's module interface IQosReport (maker's proto SDK, not available).
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface IQosReport {
    int sendRequest(ProtoReq req);

    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);
}
