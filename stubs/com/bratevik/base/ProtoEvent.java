// Stand-in for the proto SDK's event base class (maker's proto SDK, not available): an event
// the native layer hands up, read with unmarshall.
package com.bratevik.base;

public class ProtoEvent extends ProtoPacket {

    public int eventType() {
        return -1;
    }

    public int modType() {
        return -1;
    }
}
