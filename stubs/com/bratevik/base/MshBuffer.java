// Stand-in for the proto SDK's pooled marshalling buffer (maker's proto SDK, not available):
// marshalling starts in the pooled buffer when it is big enough, else in a new one.
package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MshBuffer implements IMshBuffer {

    private ByteBuffer mBuffer;

    public MshBuffer(int size, ByteBuffer pooled) {
        if (pooled != null && pooled.capacity() >= size) {
            pooled.clear();
            mBuffer = pooled;
        } else {
            mBuffer = ByteBuffer.allocate(size);
        }
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    @Override
    public void freeBuffer() {
        if (mBuffer != null) {
            mBuffer.clear();
        }
        mBuffer = null;
    }
}
