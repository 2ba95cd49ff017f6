/*
 * Reads little-endian fields from a byte buffer through a cursor that all pop methods share.
 * unpackData strips a 12-byte prefix and stores the rest. unpackGiftData instead takes the buffer
 * as given and resets the cursor to 0, and each later pop continues where the previous read
 * stopped. Strings carry a 4-byte or 2-byte length prefix, and user lists carry a 4-byte count.
 */
package com.duowan.makefriends.gift;

import com.duowan.makefriends.common.log.MLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GiftProtoUnpacker {
    int mCursor ;
    byte[] mPackData;
    /**
     * Throws NegativeArraySizeException for input shorter than 12 bytes, and it does not reset the
     * cursor.
     */
    byte[] unpackData(byte[] data){
        mPackData =  new byte[data.length - 12];
        System.arraycopy(data, 12, mPackData, 0, data.length - 12);
        return mPackData;

    }
    /**
     * Reads a 10-byte header: it skips 4 bytes, returns the next 4 as an unsigned value, skips 2
     * more and leaves the cursor at 10.
     */
    public long unpackGiftData(byte[] data){
        mCursor = 0;
        mPackData = data;
        popUint(4);
        long uri = popUint(4);
        popUint(2);
        return uri;
    }
    public void skipByte(int count){
        mCursor+=count;
    }
    /**
     * Reads little-endian unsigned: byte i is shifted left by i*8, so the bytes 01 02 give 0x0201
     * = 513. The mask with 0xFFL keeps negative bytes from sign-extending.
     */
    public long popUint(int bytes) {
        long ret = 0;
        for (int i = 0; i < bytes; i++)
            ret += (mPackData[mCursor++] & 0xFFL) << (i * 8);
        return ret;
    }

    /**
     * Reverses the next four bytes so that DataInputStream's big-endian readInt yields a signed
     * little-endian int. The cursor still advances by 4 if the read fails, and 0 is then returned.
     */
    public int popInt4() {
        byte[] b = {mPackData[mCursor + 3], mPackData[mCursor + 2], mPackData[mCursor + 1], mPackData[mCursor + 0]};
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bais);
        int n = 0;
        try {
            n = dis.readInt();
        } catch (IOException e) {
            MLog.error("GiftProtoUnpacker", "->popInt4 " + e);
        }
        mCursor += 4;
        return n;
    }

    /**
     * The length is a 4-byte prefix, and the bytes are decoded with the platform default charset.
     */
    public String popStr() {
        int strLen = (int) popUint(4);
        byte[] strData = new byte[strLen];
        System.arraycopy(mPackData, mCursor, strData, 0, strLen);
        mCursor += strLen;
        return new String(strData);
    }

    public String popStr16() {
        int strLen = (int) popUint(2);
        byte[] strData = new byte[strLen];
        System.arraycopy(mPackData, mCursor, strData, 0, strLen);
        mCursor += strLen;
        return new String(strData);
    }
    public static class UserInfoMessage{
        public long uid;
        public long yyno;
        public String nickName;
    }

    /**
     * The field order is fixed: a 4-byte uid, a 4-byte yyno, then a nickname with a 2-byte length.
     */
    public UserInfoMessage popUserInfo() {
        UserInfoMessage userInfoMessage = new UserInfoMessage();
        userInfoMessage.uid = popUint(4);
        userInfoMessage.yyno = popUint(4);
        userInfoMessage.nickName = popStr16();
        return userInfoMessage;
    }

    /**
     * A 4-byte count comes first, then that many user records read back to back.
     */
    public List<UserInfoMessage> popUserInfos() {
        List<UserInfoMessage> userInfoMessageList = new ArrayList<>();
        long listcount = popUint(4);
        for (long i = 0; i < listcount; i++) {
            userInfoMessageList.add(popUserInfo());
        }
        return userInfoMessageList;
    }
}
