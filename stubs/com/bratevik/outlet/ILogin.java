// Stand-in for the proto SDK's login module interface (maker's proto SDK, not available).
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface ILogin {
    int sendRequest(ProtoReq req);

    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    byte[] getPasswdSha1(String passwd);
}
