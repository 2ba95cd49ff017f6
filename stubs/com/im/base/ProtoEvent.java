// Stand-in for the IM cloud SDK's event base (the maker's IM SDK, not available): an event the
// native layer hands up, read with unmarshall; module and event type route it to a UI message.
package com.im.base;

public class ProtoEvent extends ProtoPacket {

    public int eventType() {
        return -1;
    }

    public int modType() {
        return -1;
    }
}
