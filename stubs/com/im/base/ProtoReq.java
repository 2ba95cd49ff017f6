// Stand-in for the IM cloud SDK's request base (the maker's IM SDK, not available): a request's
// fields are pushed by its marshall, and modType/reqType name it to the native layer.
package com.im.base;

public class ProtoReq extends Marshallable {

    public int modType() {
        return -1;
    }

    public int reqType() {
        return -1;
    }
}
