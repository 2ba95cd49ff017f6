/*
 * Serializes a payload by allocating a new buffer of payload length plus 12 for each pack call. It
 * writes the header fields little-endian, then copies the payload. buffer and offset are reset at
 * the start of each call, so calls on one instance must not overlap.
 */
package com.duowan.makefriends.framework.proto;

/**
 * Packer的12字节头部说明（小端）：
 * 4字节 总长度
 * 1字节 固定0x63
 * 3字节 struct id
 * 2字节 固定0xC8
 * 2字节 内容长度
 */
public class ProtoPacker {

    private static final int DEFAULT_UNKNOWN_BYTE_FIELD = 0x63;
    private static final int DEFAULT_UNKNOWN_SHORT_FIELD = 200;

    byte[] buffer;
    int offset = 0;

    public byte[] pack(int structId, byte[] src) {
        // The length written into the header includes the 12 header bytes themselves.
        int totalSize = src.length + 12;
        buffer = new byte[totalSize];
        offset = 0;

        // 命令总长度
        writeInt(totalSize);
        // 0x63 与 struct id
        writeInt((structId << 8) | DEFAULT_UNKNOWN_BYTE_FIELD);
        // 0xC8
        writeShort(DEFAULT_UNKNOWN_SHORT_FIELD);
        // 数据内容长度
        writeShort(src.length);
        // 数据内容
        writeBytes(src);

        return buffer;
    }

    private void writeInt(long value)
    {
        writeLittleEndian(value, 4);
    }


    /**
     * pos is the byte count, and the least significant byte is written first: 0x12345678 becomes
     * 78 56 34 12.
     */
    private void writeLittleEndian(long value, int pos) {
        int shift = 0;
        for (int i = 0; i < pos; ++i) {
            buffer[offset++] = (byte) ((value >> shift) & 0xff);
            shift += 8;
        }
    }

    private void writeShort(int val) {
        writeLittleEndian(val, 2);
    }

    private void writeBytes(byte[] source) {
        for(int i=0;i<source.length;++i)
            buffer[offset + i] = source[i];

        offset += source.length;
    }
}
