// Stand-in for the IM cloud SDK's packet base (the maker's IM SDK, not available): a Marshallable
// that events and nested wire records extend.
package com.im.base;

public class ProtoPacket extends Marshallable {
}
