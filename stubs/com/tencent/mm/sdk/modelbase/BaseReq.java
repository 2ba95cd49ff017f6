// Stand-in for the WeChat open SDK (old libammsdk API, com.tencent.mm.sdk): a request the app
// hands to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
