// Stand-in for the proto SDK's marshalling base class (part of the maker's proto SDK, not available).
// Fields are pushed into and popped from one little-endian buffer: int/short/long in 4/2/8 bytes,
// bool and byte in 1 byte, strings and byte arrays after a uint16 length (the *32 forms after a
// uint32 length), arrays and collections after an int32 count.
package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class Marshallable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected ByteBuffer mBuffer;

    public byte[] marshall() {
        if (mBuffer == null) {
            return new byte[0];
        }
        return Arrays.copyOf(mBuffer.array(), mBuffer.position());
    }

    public void unmarshall(byte[] data) {
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void unmarshall(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        mBuffer = buffer;
    }

    private void ensure(int extra) {
        if (mBuffer == null) {
            mBuffer = ByteBuffer.allocate(Math.max(256, extra)).order(ByteOrder.LITTLE_ENDIAN);
        } else if (mBuffer.remaining() < extra) {
            ByteBuffer bigger = ByteBuffer.allocate((mBuffer.capacity() + extra) * 2).order(ByteOrder.LITTLE_ENDIAN);
            bigger.put(mBuffer.array(), 0, mBuffer.position());
            mBuffer = bigger;
        }
    }

    public void pushBool(Boolean val) {
        ensure(1);
        mBuffer.put((byte) (val != null && val ? 1 : 0));
    }

    public void pushByte(byte val) {
        ensure(1);
        mBuffer.put(val);
    }

    public void pushShort(short val) {
        ensure(2);
        mBuffer.putShort(val);
    }

    public void pushInt(int val) {
        ensure(4);
        mBuffer.putInt(val);
    }

    /** Writes the low 32 bits (uids and sids travel as unsigned 32-bit values). */
    public void pushInt(long val) {
        pushInt((int) val);
    }

    public void pushInt64(long val) {
        ensure(8);
        mBuffer.putLong(val);
    }

    public void pushFloat(float val) {
        ensure(4);
        mBuffer.putFloat(val);
    }

    public void pushBytes(byte[] val) {
        int len = val == null ? 0 : val.length;
        ensure(2 + len);
        mBuffer.putShort((short) len);
        if (len > 0) {
            mBuffer.put(val);
        }
    }

    public void pushBytes32(byte[] val) {
        int len = val == null ? 0 : val.length;
        ensure(4 + len);
        mBuffer.putInt(len);
        if (len > 0) {
            mBuffer.put(val);
        }
    }

    public void pushString16(String val) {
        pushBytes(val == null ? null : val.getBytes(UTF8));
    }

    public void pushString32(String val) {
        pushBytes32(val == null ? null : val.getBytes(UTF8));
    }

    public void pushIntArray(int[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt(vals[i]);
        }
    }

    public void pushIntArray(long[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt(vals[i]);
        }
    }

    public void pushIntArray(Collection<? extends Number> vals) {
        pushInt(vals == null ? 0 : vals.size());
        if (vals != null) {
            for (Number v : vals) {
                pushInt(v.longValue());
            }
        }
    }

    public void pushInt64Array(long[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt64(vals[i]);
        }
    }

    public void pushShortArray(short[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushShort(vals[i]);
        }
    }

    /** An int32 count, then each key and value; the value class picks how values are written. */
    public void pushMap(Map<?, ?> map, Class<?> valueClass) {
        pushInt(map == null ? 0 : map.size());
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            pushValue(e.getKey());
            pushValue(e.getValue());
        }
    }

    private void pushValue(Object v) {
        if (v instanceof Byte) {
            pushByte((Byte) v);
        } else if (v instanceof Short) {
            pushShort((Short) v);
        } else if (v instanceof Integer) {
            pushInt((Integer) v);
        } else if (v instanceof Long) {
            pushInt64((Long) v);
        } else if (v instanceof Boolean) {
            pushBool((Boolean) v);
        } else if (v instanceof byte[]) {
            pushBytes((byte[]) v);
        } else if (v instanceof Marshallable) {
            byte[] b = ((Marshallable) v).marshall();
            ensure(b.length);
            mBuffer.put(b);
        } else {
            pushString16(v == null ? null : v.toString());
        }
    }

    public boolean popBool() {
        return mBuffer.get() != 0;
    }

    public byte popByte() {
        return mBuffer.get();
    }

    public short popShort() {
        return mBuffer.getShort();
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    /** Reads an unsigned 32-bit value. */
    public long popInt2Long() {
        return mBuffer.getInt() & 0xFFFFFFFFL;
    }

    public long popInt64() {
        return mBuffer.getLong();
    }

    public byte[] popBytes() {
        int len = mBuffer.getShort() & 0xFFFF;
        byte[] b = new byte[len];
        mBuffer.get(b);
        return b;
    }

    public byte[] popBytes32() {
        int len = mBuffer.getInt();
        byte[] b = new byte[len];
        mBuffer.get(b);
        return b;
    }

    public String popString16() {
        return new String(popBytes());
    }

    public String popString16UTF8() {
        return new String(popBytes(), UTF8);
    }

    public int[] popIntArray() {
        int len = mBuffer.getInt();
        int[] vals = new int[len];
        for (int i = 0; i < len; i++) {
            vals[i] = mBuffer.getInt();
        }
        return vals;
    }

    public long[] popIntArray2Long() {
        int len = mBuffer.getInt();
        long[] vals = new long[len];
        for (int i = 0; i < len; i++) {
            vals[i] = popInt2Long();
        }
        return vals;
    }

    public short[] popShortArray() {
        int len = mBuffer.getInt();
        short[] vals = new short[len];
        for (int i = 0; i < len; i++) {
            vals[i] = mBuffer.getShort();
        }
        return vals;
    }

    /** An int32 count of elements, each read by its own unmarshall from this buffer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Collection popCollection(Class<? extends Collection> collectionClass, Class<? extends Marshallable> elemClass) {
        try {
            Collection result = collectionClass.newInstance();
            int len = mBuffer.getInt();
            for (int i = 0; i < len; i++) {
                Marshallable elem = elemClass.newInstance();
                elem.unmarshall(mBuffer);
                result.add(elem);
            }
            return result;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
