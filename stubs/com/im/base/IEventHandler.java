// Stand-in for the IM cloud SDK's raw event handler interface (the maker's IM SDK, not
// available): turns an event type and its bytes into a typed event.
package com.im.base;

public interface IEventHandler {
    void onEvent(int eType, byte[] data);
}
