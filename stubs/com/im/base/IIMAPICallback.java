// Stand-in for the IM cloud SDK's native callback interface (the maker's IM SDK, not available):
// the native layer calls it with each event's module, type and bytes.
package com.im.base;

public interface IIMAPICallback {
    void onEvent(int mType, int eType, byte[] content);
}
