/*
 * Sequential reader over a byte array. parseHeader loads the buffer and reads the header, and each
 * read method then consumes a little-endian integer or a length-prefixed string at the shared
 * offset and advances it. Callers must read fields in the exact order they were packed. Reading
 * past the end of data throws ArrayIndexOutOfBoundsException.
 */
package com.duowan.makefriends.model.gift.datahelper;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * GiftProto 数据解析
 */
public class GiftProtoUnpacker {
    public int offset = 0;

    public byte[] data;

    public void clear(){
        // Drops the buffer reference only; offset keeps its value until the next parseHeader.
        data = null;
    }

    public long parseHeader(byte[] inData) {
        data = inData;
        offset = 0;
        // The header is 10 bytes: 4 skipped, a 4-byte command type, then 2 skipped. Afterwards
        // offset is 10.
        readUnsigned(4);
        long cmdType = readUnsigned(4);
        readUnsigned(2);
        return cmdType;
    }

    public void skip(int len){
        offset += len;
    }

    // little-endian unsigned integer of len bytes
    public long readUnsigned(int len)
    {
        long ret = 0;
        for (int i = 0; i < len; i ++)
        {
            // The & 0xFF stops sign extension of negative bytes. Example: the bytes 0x01 0x02 give
            // 1 + (2 << 8) = 513.
            ret += (long)(data[offset++] & 0xFF) << (i * 8);
        }
        return ret;
    }

    public String readString(){
        // A 4-byte length prefix, cast to int, followed by that many bytes.
        int len = (int)readUnsigned(4);
        byte[] tmp = new byte[len];
        System.arraycopy(data, offset, tmp, 0, len);
        offset += len;
        // Bytes are decoded with the platform default charset.
        return new String(tmp);
    }

    public String readShortString()
    {
        int len = (int)readUnsigned(2);
        byte[] tmp = new byte[len];
        System.arraycopy(data, offset, tmp, 0, len);
        offset += len;
        return new String(tmp);
    }

    public UserInfoMessage readUserInfo()
    {
        UserInfoMessage obj = new UserInfoMessage();
        // Record layout: 4-byte uid, 4-byte yyno, then a nickname with a 2-byte length prefix.
        obj.uid = readUnsigned(4);
        obj.yyno = readUnsigned(4);
        obj.nickName = readShortString();
        return obj;
    }

    public List<UserInfoMessage> readUserInfoList()
    {
        List<UserInfoMessage> list = new ArrayList<>();
        // A 4-byte count followed by that many user records; a count of 0 yields an empty list.
        long size = readUnsigned(4);
        long i = 0;
        while( i < size )
        {
            i++;
            UserInfoMessage e = readUserInfo();
            list.add(e);
        }
        return list;
    }

    @Keep
    public static class UserInfoMessage {
        public long uid;
        public long yyno;
        public String nickName;
    }

}
