// Stand-in for the IM cloud SDK's marshalling base (the maker's IM SDK, not available).
// One little-endian buffer: int/short/long in 4/2/8 bytes, bool and byte in 1 byte; strings and
// byte arrays after a uint16 length (the *32 forms after a uint32 length); collections and maps
// after an int32 count, each element written by its class (a Marshallable element by its own
// marshall/unmarshall, a String element with the length prefix that ELenType names).
package com.im.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Marshallable {

    public enum ELenType {
        E_SHORT, E_INT, E_NONE
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected ByteBuffer mBuffer;

    public byte[] marshall() {
        if (mBuffer == null) {
            return new byte[0];
        }
        return Arrays.copyOf(mBuffer.array(), mBuffer.position());
    }

    /** Writes what was pushed into this packet onto the end of the given buffer. */
    public void marshall(ByteBuffer buffer) {
        buffer.put(marshall());
    }

    public void unmarshall(byte[] data) {
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads from the given buffer's position on; the buffer is shared, so nested packets follow. */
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

    public void pushInt64(long val) {
        ensure(8);
        mBuffer.putLong(val);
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

    public void pushMarshallable(Marshallable val) {
        byte[] b = val == null ? new byte[0] : val.marshall();
        ensure(b.length);
        mBuffer.put(b);
    }

    public void pushCollection(Collection<?> data, Class<?> elemClass) {
        pushCollection(data, elemClass, ELenType.E_SHORT);
    }

    public void pushCollection(Collection<?> data, Class<?> elemClass, ELenType lenType) {
        pushInt(data == null ? 0 : data.size());
        if (data != null) {
            for (Object e : data) {
                pushValue(e, elemClass, lenType);
            }
        }
    }

    /** An int32 count, then each key (written by its own type) and value (by valueClass). */
    public void pushMap(Map<?, ?> map, Class<?> valueClass) {
        pushInt(map == null ? 0 : map.size());
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object k = e.getKey();
            pushValue(k, k == null ? String.class : k.getClass(), ELenType.E_SHORT);
            pushValue(e.getValue(), valueClass, ELenType.E_SHORT);
        }
    }

    private void pushValue(Object v, Class<?> cls, ELenType lenType) {
        if (cls == Byte.class) {
            pushByte((Byte) v);
        } else if (cls == Short.class) {
            pushShort((Short) v);
        } else if (cls == Integer.class) {
            pushInt((Integer) v);
        } else if (cls == Long.class) {
            pushInt64((Long) v);
        } else if (cls == Boolean.class) {
            pushBool((Boolean) v);
        } else if (cls == byte[].class) {
            pushBytes((byte[]) v);
        } else if (Marshallable.class.isAssignableFrom(cls)) {
            pushMarshallable((Marshallable) v);
        } else if (lenType == ELenType.E_INT) {
            pushString32(v == null ? null : v.toString());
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
        return new String(popBytes(), UTF8);
    }

    public String popString16(String charset) {
        return new String(popBytes(), Charset.forName(charset));
    }

    public String popString32() {
        return new String(popBytes32(), UTF8);
    }

    public String popString32(String charset) {
        return new String(popBytes32(), Charset.forName(charset));
    }

    /** A nested packet, read by its own unmarshall from this buffer's position. */
    public Marshallable popMarshallable(Class<? extends Marshallable> cls) {
        Marshallable m = newInstance(cls);
        m.unmarshall(mBuffer);
        return m;
    }

    public <T extends Collection> T popCollection(Class<T> collectionClass, Class<?> elemClass) {
        return popCollection(collectionClass, elemClass, ELenType.E_SHORT, "utf-8");
    }

    @SuppressWarnings("unchecked")
    public <T extends Collection> T popCollection(Class<T> collectionClass, Class<?> elemClass, ELenType lenType, String charset) {
        T result = newInstance(collectionClass);
        int len = mBuffer.getInt();
        for (int i = 0; i < len; i++) {
            result.add(popValue(elemClass, lenType, charset));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> result = new HashMap<>();
        int len = mBuffer.getInt();
        for (int i = 0; i < len; i++) {
            K k = (K) popValue(keyClass, ELenType.E_SHORT, "utf-8");
            V v = (V) popValue(valueClass, ELenType.E_SHORT, "utf-8");
            result.put(k, v);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Object popValue(Class<?> cls, ELenType lenType, String charset) {
        if (cls == Byte.class) {
            return popByte();
        } else if (cls == Short.class) {
            return popShort();
        } else if (cls == Integer.class) {
            return popInt();
        } else if (cls == Long.class) {
            return popInt64();
        } else if (cls == Boolean.class) {
            return popBool();
        } else if (cls == byte[].class) {
            return popBytes();
        } else if (Marshallable.class.isAssignableFrom(cls)) {
            return popMarshallable((Class<? extends Marshallable>) cls);
        } else if (lenType == ELenType.E_INT) {
            return popString32(charset);
        }
        return popString16(charset);
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
