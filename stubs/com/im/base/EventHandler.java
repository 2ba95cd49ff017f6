// Stand-in for the IM cloud SDK's event handler base (the maker's IM SDK, not available): a
// module's handler decodes raw events and hands the typed event to the module's watchers.
package com.im.base;

public abstract class EventHandler implements IEventHandler {

    protected ImImplBase mImpl;

    public EventHandler(ImImplBase impl) {
        mImpl = impl;
    }

    protected void sendEvnt(ProtoEvent event) {
        mImpl.sendEvnt(event);
    }

    @Override
    public abstract void onEvent(int eType, byte[] data);
}
