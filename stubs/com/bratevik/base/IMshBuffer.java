// Stand-in for the proto SDK's marshalling buffer interface (maker's proto SDK, not available).
package com.bratevik.base;

import java.nio.ByteBuffer;

public interface IMshBuffer {
    ByteBuffer getBuffer();

    void freeBuffer();
}
