// Stand-in for the proto SDK's packet base class (maker's proto SDK, not available).
package com.bratevik.base;

public class ProtoPacket extends Marshallable {
}
