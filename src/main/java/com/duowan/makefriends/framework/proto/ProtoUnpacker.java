/*
 * Copies everything after the first 12 bytes into a new array, which is also kept in buffer,
 * without reading or checking the header.
 */
package com.duowan.makefriends.framework.proto;

/**
 * 去掉ProtoPacker写入的12字节头部，返回数据内容
 */
public class ProtoUnpacker {

    byte[] buffer;
    int offset = 0;

    public byte[] unpack(byte[] data) {
        // Input shorter than 12 bytes gives a negative size, and the allocation throws
        // NegativeArraySizeException.
        buffer = new byte[data.length - 12];
        System.arraycopy(data, 12, buffer, 0, buffer.length);
        return buffer;
    }
}
