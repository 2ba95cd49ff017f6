// Stand-in for the push SDK's missing Marshallable: the little-endian pack/unpack base of the
// messages exchanged with the native push channel (com.yy.pushsvc.jni.nativeHelper). Lengths of
// byte arrays and 16-bit strings are 2-byte prefixes; collections and maps carry a 4-byte count.
package com.yy.pushsvc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Marshallable {
    private int mType = -1;
    private ByteBuffer mOut = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
    private ByteBuffer mIn;

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public byte[] marshall() {
        byte[] data = new byte[mOut.position()];
        System.arraycopy(mOut.array(), 0, data, 0, data.length);
        mOut.clear();
        return data;
    }

    public void unmarshall(byte[] data) {
        unmarshall(ByteBuffer.wrap(data == null ? new byte[0] : data));
    }

    public void unmarshall(ByteBuffer buffer) {
        mIn = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean hasRemainingBuffer() {
        return mIn != null && mIn.hasRemaining();
    }

    private void ensure(int size) {
        if (mOut.remaining() < size) {
            ByteBuffer bigger = ByteBuffer.allocate((mOut.capacity() + size) * 2).order(ByteOrder.LITTLE_ENDIAN);
            mOut.flip();
            bigger.put(mOut);
            mOut = bigger;
        }
    }

    public void pushBool(boolean value) {
        pushByte((byte) (value ? 1 : 0));
    }

    public void pushByte(byte value) {
        ensure(1);
        mOut.put(value);
    }

    public void pushInt(int value) {
        ensure(4);
        mOut.putInt(value);
    }

    public void pushInt64(long value) {
        ensure(8);
        mOut.putLong(value);
    }

    public void pushBytes(byte[] value) {
        if (value == null) {
            value = new byte[0];
        }
        ensure(2 + value.length);
        mOut.putShort((short) value.length);
        mOut.put(value);
    }

    public void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(Charset.forName("utf-8")));
    }

    public <T> void pushCollection(Collection<T> values, Class<T> elementClass) {
        if (values == null) {
            pushInt(0);
            return;
        }
        pushInt(values.size());
        for (T value : values) {
            pushElement(value, elementClass);
        }
    }

    public <K, V> void pushMap(Map<K, V> map, Class<V> valueClass) {
        if (map == null) {
            pushInt(0);
            return;
        }
        pushInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            pushElement(entry.getKey(), entry.getKey() == null ? String.class : entry.getKey().getClass());
            pushElement(entry.getValue(), valueClass);
        }
    }

    private void pushElement(Object value, Class<?> cls) {
        if (cls == Integer.class) {
            pushInt(value == null ? 0 : (Integer) value);
        } else if (cls == Long.class) {
            pushInt64(value == null ? 0L : (Long) value);
        } else if (cls == byte[].class) {
            pushBytes((byte[]) value);
        } else {
            pushString16(value == null ? null : value.toString());
        }
    }

    public boolean popBool() {
        return popByte() != 0;
    }

    public byte popByte() {
        return mIn.get();
    }

    public int popInt() {
        return mIn.getInt();
    }

    public long popInt64() {
        return mIn.getLong();
    }

    public byte[] popBytes() {
        int length = mIn.getShort() & 0xffff;
        byte[] value = new byte[length];
        mIn.get(value);
        return value;
    }

    public String popString16(String charset) {
        return new String(popBytes(), Charset.forName(charset));
    }

    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> map = new HashMap<K, V>();
        int count = popInt();
        while (count-- > 0) {
            K key = popElement(keyClass);
            map.put(key, popElement(valueClass));
        }
        return map;
    }

    private <T> T popElement(Class<T> cls) {
        Object value;
        if (cls == Integer.class) {
            value = popInt();
        } else if (cls == Long.class) {
            value = popInt64();
        } else if (cls == byte[].class) {
            value = popBytes();
        } else {
            value = popString16("utf-8");
        }
        return cls.cast(value);
    }
}
