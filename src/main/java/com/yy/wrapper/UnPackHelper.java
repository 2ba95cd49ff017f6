/*
 * Reads little-endian records from a ByteBuffer in the layouts PackHelper writes: fixed-size
 * primitives, length-prefixed bytes, count-prefixed lists, sets and maps, and flag-prefixed
 * Packable objects. Every read advances the buffer position, so fields must be read in exactly the
 * order they were written. Collection elements go through readValue, which reads boxed numbers and
 * strings directly and otherwise creates the class and lets a Packable unmarshal itself from this
 * helper.
 */
package com.yy.wrapper;

import android.util.Log;

import com.yy.androidlib.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UnpackHelper用于从ByteBuffer中解包数据
 * 
 */
public class UnPackHelper {
    private ByteBuffer buffer;

    public UnPackHelper(ByteBuffer buffer) {
        this.buffer = buffer;
        // The order is set on the caller's buffer itself, so it stays little-endian after this
        // helper is done.
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte readByte() {
        return buffer.get();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public short readByteAsShort() {
        // The byte is sign-extended, so 0xFF reads as -1.
        return (short) readByte();
    }

    public long readUnsignedInt() {
        // Masking keeps the 32 bits unsigned: an int of -1 becomes 4294967295.
        return readInt() & 0xffffffffL;
    }

    public long readLong() {
        return buffer.getLong();
    }

    public short readShort() {
        return buffer.getShort();
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    public double readDouble() {
        return buffer.getDouble();
    }

    public boolean readBoolean() {
        // Only a byte of exactly 1 is true; 2 or any other non-zero value reads as false.
        return buffer.get() == 1;
    }

    public String readString() {
        return readStringWithCharset("UTF-8");
    }

    public String readStringWithCharset(String charset) {
        // A zero-length record gives null data and so an empty string, not null.
        String str = "";
        byte[] data = readBytes();

        if (data != null) {
            try {
                str = new String(data, charset);
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, "popString failed", e);
            }
        }

        return str;
    }

    public byte[] readBytes() {
        int len = readInt();
        byte[] data = null;
        // A length of zero or below returns null without reading further, matching the zero length
        // PackHelper writes for null.
        if (len > 0) {
            // A length larger than what remains throws before allocating, so no array bigger than
            // the remaining bytes is created.
            if (len > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            data = new byte[len];
            buffer.get(data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> readList(Class<T> clazz) {
        int length = readInt();
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < length; i++) {
            list.add(readValue(clazz));
        }
        return list;
    }

    public <T> Set<T> readSet(Class<T> clazz) {
        int length = readInt();
        Set<T> set = new HashSet<T>();
        for (int i = 0; i < length; i++) {
            // Duplicate elements collapse, so the set can hold fewer items than the count read.
            set.add(readValue(clazz));
        }
        return set;
    }

    public <K, V> Map<K, V> readMap(Class<K> kclazz, Class<V> vclazz) {
        int length = readInt();
        Map<K, V> map = new HashMap<K, V>();
        for (int i = 0; i < length; i++) {
            K key = readValue(kclazz);
            V value = readValue(vclazz);
            // A repeated key keeps the value read last.
            map.put(key, value);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private <T> T readValue(Class<T> clazz) {
        T t = null;
        if (clazz == Integer.class) {
            t = (T) Integer.valueOf(readInt());
        } else if (clazz == String.class) {
            t = (T) readString();
        } else if (clazz == Long.class) {
            // Longs here are 8 bytes, matching writeObject; readLongList reads the 4-byte form.
            t = (T) Long.valueOf(readLong());
        } else if (clazz == Short.class) {
            t = (T) Short.valueOf(readShort());
        } else {
            try {
                // Other classes use the flag layout: 1 means an instance follows, anything else
                // leaves null. The class needs an accessible no-argument constructor; on failure
                // the error is logged and null returned with the flag already consumed.
                if (readInt() == 1) {
                    t = clazz.newInstance();
                    if (t instanceof Packable) {
                        ((Packable) t).unmarshal(this);
                    }
                }
            } catch (InstantiationException e) {
                Logger.error("UnPackHelper", "->InstantiationException" + e);
            } catch (IllegalAccessException e) {
                Logger.error("UnPackHelper", "->IllegalAccessException" + e);
            }
        }
        return t;
    }

    public <T extends Packable> T readPackable(Class<T> clazz) {
        // If construction or unmarshal fails, null is returned and any bytes unmarshal already
        // read stay consumed.
        if (readInt() == 1) {
            try {
                T packable = clazz.newInstance();
                packable.unmarshal(this);

                return packable;
            } catch (Exception e) {
                Log.e("UnPackHelper", "pop packable failed: " + clazz.getName(), e);
            }
        }

        return null;
    }

    public List<Long> readLongList() {
        int length = readInt();
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < length; i++) {
            // Each element is 4 bytes read as unsigned, matching PackHelper.writeLongCollection.
            list.add(readUnsignedInt());
        }
        return list;
    }

    public Map<Long, Long> readLongMap() {
        int length = readInt();
        Map<Long, Long> map = new HashMap<Long, Long>();
        for (int i = 0; i < length; i++) {
            long key = readUnsignedInt();
            long value = readUnsignedInt();
            map.put(key, value);
        }
        return map;
    }
}
