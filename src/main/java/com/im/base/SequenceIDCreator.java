/*
 * Generates 64-bit message IDs by packing a seconds timestamp into the high 32 bits, the terminal
 * type shifted to bit 28, a device hash field shifted to bit 10 (the constructor sets it to 0),
 * and a counter in the low 10 bits. The timestamp is taken at construction and refreshed only when
 * the counter wraps.
 */
package com.im.base;

public class SequenceIDCreator {
    private long mBeginTime;    // 本轮循环的时间
    private long mTermType;
    private long mDeviceHashID;
    private long mCurrLoopCnt;

    static final private int MAX_18BIT_NUM = 1024 * 256;
    static final private int MAX_10BIT_NUM = 1024;


    public static final int SDKTERM_PC = 0x00;
    public static final int SDKTERM_ANDROID = 0x01;
    public static final int SDKTERM_IOS = 0x02;
    public static final int SDKTERM_IOSHD = 0x03;
    public static final int SDKTERM_WP = 0x04;
    public static final int SDKTERM_MAX = 0x0F;

    public SequenceIDCreator(final long termType, final String mDeviceId) {
        mBeginTime = System.currentTimeMillis() / 1000;
        mTermType = termType;
        mDeviceHashID = 0;
        mCurrLoopCnt = 0;
    }

    public long genMsgID() {
        long seqID = 0;

        // Counter values run from 0 to 1022. On reaching 1023 the time is read again and the
        // counter restarts, so the 1024th call gets count 0 and the current second.
        if (mCurrLoopCnt >= (MAX_10BIT_NUM - 1)) {
            mBeginTime = System.currentTimeMillis() / 1000;
            mCurrLoopCnt = 0;
        }

        seqID = ((mBeginTime << 32) & 0xFFFFFFFF00000000L) |
                ((mTermType << 28) & 0xFFFFFFFFF0000000L) |
                ((mDeviceHashID << 10) & 0x00000000FFFFC00L) |
                (mCurrLoopCnt & 0x00000000000003FFL);

        ++mCurrLoopCnt;

        return seqID;
    }

    /**
     * 目前只针对android的硬件设备号， 大约占18bit
     */
    private long __genHashNum(final byte [] str, final int defVal, final long max) {
        // djb2-style hash: starts at 5381, and for each byte multiplies by 33 and then XORs the
        // byte in. The result is reduced modulo max. A null input or one whose first byte is zero
        // gives 0.
        long hashVal = 0;

        if (str == null || str[0] == 0) {
            return hashVal;
        } else {
            hashVal = 5381;
            for (byte b : str) {
                hashVal = hashVal * 33 ^ b;
            }
        }

        // 限定在某个范围内
        hashVal = hashVal % max;
        return hashVal;
    }
}
