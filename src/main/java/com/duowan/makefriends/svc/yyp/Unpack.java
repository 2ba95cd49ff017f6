/*
 * Wraps the given bytes in a little-endian ByteBuffer and advances through them with each pop;
 * reading past the end throws the buffer's BufferUnderflowException. Signed reads are masked by
 * Uint16 and Uint32, so the bytes FF FF give 65535 rather than -1.
 */
package com.duowan.makefriends.svc.yyp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads YYP wire data in the order Pack wrote it.
 */
public class Unpack {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ByteBuffer buffer;

    public Unpack(byte[] data) {
        // Null input becomes an empty buffer: size() is 0 and every pop throws.
        buffer = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint16 popUint16() {
        return new Uint16(buffer.getShort());
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    /** A byte array with a 16-bit length. */
    public byte[] popBytes() {
        return popBytes(popUint16().intValue());
    }

    /** A byte array with a 32-bit length. */
    public byte[] popBytesUint32() {
        return popBytes(popUint32().intValue());
    }

    public String popString() {
        // A zero-length prefix gives the empty string.
        return new String(popBytes(), UTF8);
    }

    /** The bytes not read yet. */
    public int size() {
        return buffer.remaining();
    }

    /**
     * The length comes from the prefix just read; when fewer bytes remain, get throws and nothing
     * is returned.
     */
    private byte[] popBytes(int len) {
        byte[] out = new byte[len];
        buffer.get(out);
        return out;
    }
}
