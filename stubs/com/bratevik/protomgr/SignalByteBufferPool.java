// Stand-in for the proto SDK's signal byte buffer pool (maker's proto SDK, not available):
// one 4096-byte buffer per thread while the pool is allocated.
package com.bratevik.protomgr;

import java.nio.ByteBuffer;

public class SignalByteBufferPool {

    private static volatile boolean sAllocated;

    private static final ThreadLocal<ByteBuffer> sBuffers = new ThreadLocal<ByteBuffer>() {
        @Override
        protected ByteBuffer initialValue() {
            return ByteBuffer.allocate(4096);
        }
    };

    public static void alloc() {
        sAllocated = true;
    }

    public static void release() {
        sAllocated = false;
    }

    public static ByteBuffer get() {
        return sAllocated ? sBuffers.get() : ByteBuffer.allocate(4096);
    }
}
