// Stand-in for the proto SDK's request base class (maker's proto SDK, not available).
// modType/reqType of -1 mark a request that the manager refuses to send.
package com.bratevik.base;

public class ProtoReq extends HPMarshaller {

    public int modType() {
        return -1;
    }

    public int reqType() {
        return -1;
    }
}
