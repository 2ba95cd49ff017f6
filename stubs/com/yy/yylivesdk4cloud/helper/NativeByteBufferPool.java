// Stand-in for the live RTC SDK's byte buffer pool (maker's RTC SDK, not available): one
// 4096-byte buffer per thread.
package com.yy.yylivesdk4cloud.helper;

import java.nio.ByteBuffer;

public class NativeByteBufferPool {

    private static final ThreadLocal<ByteBuffer> sBuffers = new ThreadLocal<ByteBuffer>() {
        @Override
        protected ByteBuffer initialValue() {
            return ByteBuffer.allocate(4096);
        }
    };

    public static ByteBuffer get() {
        return sBuffers.get();
    }
}
