/*
 * Static helpers that treat Java's signed int as the unsigned 32-bit values exchanged with C/C++
 * code, plus bit setting and big-endian byte conversion. Unsigned reads widen to long by masking,
 * and writes narrow back to int with a range check. An out-of-range bit index is logged under
 * IMModuleInitData's tag and leaves the input unchanged.
 */
package com.im.base;

import com.dalremex.utils.IMLog;

public class NumberUtils {
    private static String TAG = "NumberUtils";
    /**
     * 将uint32（以int存储）转为long
     */
    public static long uint32ToLong(final int a) {
        // Masking with 0xFFFFFFFFL drops the sign extension, so -1 becomes 4294967295 and 5 stays
        // 5.
        return a & 0xFFFFFFFFL;
    }

    /**
     * 判断两个uint32的大小
     *
     * @return 0：两数相同，1：a>b, -1: a<b
     */
    public static int uint32Compare(final int a, final int b) {
        final long a32 = uint32ToLong(a);
        final long b32 = uint32ToLong(b);

        int ret = -2;
        if (a32 == b32) {
            ret = 0;
        } else if (a32 > b32) {
            ret = 1;
        } else if (b32 > a32) {
            ret = -1;
        } else {
            IMLog.warn(IMModuleInitData.getInstance().IMMODULE_TAG, "uint32Compare");
        }
        return ret;
    }

    // 取int16 低8位
    public static byte uint8ToByte(final int a) {
        // Masks 16 bits, but the byte cast keeps only the low 8, so 0x1234 gives 0x34.
        return (byte) (a & 0xFFFF);
    }

    /**
     * uint32最大值， 4294967295
     */
    public static long maxUint32() {
        return uint32ToLong(-1);
    }

    /**
     * 某些地方使用的是c/c++代码，传递uint32就是传输int，java中用long存储。
     * 因此需要将long转int，超出uint32范围时返回-1
     */
    public static int longToUint32ForCpp(final long n) {
        int n32 = -1;

        // Inputs outside 0 to 4294967295 give -1, which is the same int that 4294967295 itself
        // maps to. For example, 3000000000 gives -1294967296.
        if (n > NumberUtils.maxUint32() || n < 0) {
        } else {
            n32 = (int) (n & 0xffffffffL);
        }

        return n32;
    }

    /**
     * 取long值的低32位
     */
    public static int getLongLow32Bit(final long n){
        return (int)((n) & 0xffffffffL);
    }

    public static int getLongHigh32Bit(final long n){
        // The mask keeps the top 32 bits and the shift brings them down, so 0x0000000500000007L
        // gives 5.
        return  (int)(((n)&0xffffffff00000000L) >> 32);
    }

    /**
     * 置第index位的值为1。index从0开始。
     */
    public static short setBit(final short src, int index){
        short dst = src;
        if (index >= 0 && index <=15) {
            // The bit is built first and src is ORed in afterwards, so index 3 on 0x0001 gives
            // 0x0009.
            dst = (short)(1<<(index));
            dst |= src;
        } else {
            IMLog.warn(IMModuleInitData.getInstance().IMMODULE_TAG, "invalid index = %d", index);
        }

        return dst;
    }

    public static int setBit(final int src, int index){
        int dst = src;
        if (index >= 0 && index <=31) {
            dst |= (1<<(index));
        } else {
            IMLog.warn(IMModuleInitData.getInstance().IMMODULE_TAG, "invalid index = %d", index);
        }

        return dst;
    }

    public static long setBit(final long src, int index){
        long dst = src;
        if (index >= 0 && index <=63) {
            dst |= (1L<<(index));
        } else {
            IMLog.warn(IMModuleInitData.getInstance().IMMODULE_TAG, "invalid index = %d", index);
        }

        return dst;
    }

    /**
     *  long转byte数组，byte数组默认大端序（高字节位放高字节，低字节同理）。
     */
    public static byte[] longToBytes(long x) {
        byte[] buffer = new byte[8];
        buffer[0] = (byte) (x >> 56);
        buffer[1] = (byte) (x >> 48);
        buffer[2] = (byte) (x >> 40);
        buffer[3] = (byte) (x >> 32);
        buffer[4] = (byte) (x >> 24);
        buffer[5] = (byte) (x >> 16);
        buffer[6] = (byte) (x >> 8);
        buffer[7] = (byte) (x >> 0);
        return buffer;
    }

    /**
     * 字节数组转为整型。字节数组默认大端序（高字节位放高字节，低字节同理）。
     */
    public static int byteToInt(byte[] b) {
        int value = 0;
        // Reads only the first four bytes, most significant first, so b needs at least four
        // entries; for example, {0x00, 0x00, 0x01, 0x02} gives 258.
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (b[i] & 0x000000FF) << shift;
        }

        return value;
    }

    /**
     * 将无符号int转为long型
     */
    public static long intToLong(int n) {

        long temp = 0;

        // Same result as n & 0xFFFFFFFFL. The unsigned shift clears the sign, and shifting back
        // restores every bit except bit 0. An odd n (n % 2 is 1 or -1) then adds 1. For example,
        // -1 gives 4294967294 + 1 = 4294967295.
        temp = ((long) (n >>> 1)) << 1;

        temp = ((n % 2) != 0) ? (temp+1) : temp;

        return temp;

    }
}
