/*
 * Accumulates little-endian fields in a growable heap ByteBuffer; each push first makes room
 * through ensure, and toBytes copies out only the bytes written so far. Strings go through
 * push(byte[]) as UTF-8 with a 16-bit length prefix, and Unpack reads the fields back in the same
 * order.
 */
package com.duowan.makefriends.svc.yyp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Writes YYP wire data: little-endian integers, byte arrays and strings with a 16-bit length.
 */
public class Pack {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Starts at 256 bytes and is replaced by a larger buffer whenever a push would not fit.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    public Pack push(Uint16 value) {
        ensure(2);
        buffer.putShort((short) value.intValue());
        return this;
    }

    public Pack push(Uint32 value) {
        ensure(4);
        buffer.putInt(value.intValue());
        return this;
    }

    public Pack push(byte[] data) {
        // A null array is written as length 0 with no bytes, the same as an empty one.
        int len = data == null ? 0 : data.length;
        push(new Uint16(len));
        if (len > 0) {
            ensure(len);
            buffer.put(data);
        }
        return this;
    }

    public Pack push(String value) {
        return push(value == null ? null : value.getBytes(UTF8));
    }

    public byte[] toBytes() {
        // The position counts the bytes written; the backing array is usually larger, so only that
        // many are copied.
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }

    private void ensure(int len) {
        if (buffer.remaining() < len) {
            // Example: at capacity 256 with 6 bytes left, pushing 10 bytes allocates (256 + 10) *
            // 2 = 532.
            ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + len) * 2).order(ByteOrder.LITTLE_ENDIAN);
            // flip limits the old buffer to the bytes already written, so put copies only those,
            // and the new buffer continues after them.
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }
}
