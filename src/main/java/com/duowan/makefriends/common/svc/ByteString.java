/*
 * Mutable holder for a byte array; the no-argument constructor leaves data null until setData is
 * called.
 */
package com.duowan.makefriends.common.svc;

public class ByteString {
    private byte[] data;

    public ByteString() {
    }

    public ByteString(byte[] data) {
        this.data = data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
