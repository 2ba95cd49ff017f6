/*
 * Serializes primitives, strings, byte arrays, Packable objects, arrays, collections and maps into
 * a little-endian buffer as length- or flag-prefixed records, then copies the written bytes out
 * with toByteArray. Every write first calls ensureCapacity, which grows the buffer in 1024-byte
 * steps. The buffer is a static field shared by all instances and every constructor clears it, so
 * one packing sequence must reach toByteArray before another PackHelper is created. Packable
 * objects write their own fields back through this helper, nesting their records in the same
 * buffer.
 */
package com.yy.wrapper;

import com.yy.androidlib.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * PackHelper用于将一系列的不同类型的数据打包到ByteBuffer中，
 * 其大部分方法都定义为public，相当于完全暴露内部实现，这个对程序质量的保证
 * 提出了很高的要求，应当避免用于底层数据的前端调用，另外注意的是内部维护
 * ByteBuffer是同一个，所以请勿并发写。
 * 
 */
public class PackHelper {
    /**
     * Starts at 1024 bytes and is replaced by a larger copy when a write does not fit.
     */
    private static ByteBuffer buffer = ByteBuffer.allocate(1024);

    static {
        // Multi-byte values are written little-endian, the same order UnPackHelper sets for
        // reading.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public PackHelper() {
        // Resets position to zero and limit to capacity, discarding whatever a previous instance
        // wrote.
        buffer.clear();
    }

    public void writeInt(int value) {
        ensureCapacity(4);
        buffer.putInt(value);
    }

    public void writeBoolean(boolean b) {
        ensureCapacity(1);
        if (b) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
    }

    public void writeLongAsInt(long value) {
        // Only the low 32 bits are kept, so 4294967296L is written as 0.
        writeInt((int) value);
    }

    public void writeLong(long value) {
        ensureCapacity(8);
        buffer.putLong(value);
    }

    public void writeShort(short value) {
        ensureCapacity(2);
        buffer.putShort(value);
    }

    public void writeFloat(float value) {
        ensureCapacity(4);
        buffer.putFloat(value);
    }

    public void writeDouble(double value) {
        ensureCapacity(8);
        buffer.putDouble(value);
    }

    public void writeString(String value) {
        // A null string writes length 0, the same record as an empty string.
        writeBytes(encodeUtf8(value));
    }

    private byte[] encodeUtf8(String utf8Str) {
        byte[] data = null;

        if (utf8Str != null) {
            try {
                data = utf8Str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, "get utf8 string failed", e);
            }
        }

        return data;
    }

    public void writeBytes(byte[] data) {
        if (data != null) {
            // A record is a 4-byte length followed by the raw bytes; null writes only a zero
            // length.
            int len = data.length;
            writeInt(len);

            ensureCapacity(len);
            buffer.put(data);
        } else {
            writeInt(0);
        }
    }

    public void writePackable(Packable packable) {
        if (packable == null) {
            writeInt(0);
        } else {
            // Flag 1 precedes the object's own fields and flag 0 marks null; the boolean returned
            // by marshal is not checked.
            writeInt(1);
            packable.marshal(this);
        }
    }

    public void writeIntArray(int[] list) {
        if (list != null) {
            final int length = list.length;
            writeInt(length);

            for (int item : list) {
                writeInt(item);
            }
        } else {
            writeInt(0);
        }
    }

    public void writeObjectArray(Object[] list) {
        if (list != null) {
            final int length = list.length;
            writeInt(length);

            for (Object item : list) {
                writeObject(item);
            }
        } else {
            writeInt(0);
        }
    }

    private void writeObject(Object item) {
        // Types outside this list, such as Boolean or Double, write nothing at all, not even a
        // flag.
        if (item != null) {
            if (item instanceof Integer) {
                writeInt((Integer) item);
            } else if (item instanceof Long) {
                writeLong((Long) item);
            } else if (item instanceof Short) {
                writeShort((Short) item);
            } else if (item instanceof String) {
                writeString((String) item);
            } else if (item instanceof Packable) {
                writePackable((Packable) item);
            } else if (item instanceof int[]) {
                writeIntArray((int[]) item);
            } else if (item instanceof Object[]) {
                writeObjectArray((Object[]) item);
            } else if (item instanceof Collection<?>) {
                writeCollection((Collection<?>) item);
            } else if (item instanceof Map<?, ?>) {
                writeMap((Map<?, ?>) item);
            }
        } else {
            writeInt(0);
        }
    }

    public <T> void writeCollection(Collection<T> list) {
        if (list != null) {
            final int length = list.size();
            writeInt(length);

            for (Object item : list) {
                writeObject(item);
            }
        } else {
            writeInt(0);
        }
    }

    public <K, T> void writeMap(Map<K, T> map) {
        if (map != null) {
            final int length = map.size();
            writeInt(length);

            for (Map.Entry<K, T> item : map.entrySet()) {
                writeObject(item.getKey());
                writeObject(item.getValue());
            }
        } else {
            writeInt(0);
        }
    }

    private void ensureCapacity(int len) {
        // Example: with capacity 1024 and position 1020, an 8-byte long finds only 4 bytes free,
        // so a 2048-byte buffer is allocated.
        if (buffer.capacity() - buffer.position() < len) {
            int position = buffer.position();
            int limit = buffer.limit();
            ByteOrder byteOrder = buffer.order();

            ByteBuffer src = buffer;
            ByteBuffer newBuffer = ByteBuffer.allocate(newCapacity(len));
            // clear sets position 0 and limit to capacity, so put copies the entire old array, not
            // only the written part.
            src.clear();

            // copy the whole content of the old buffer
            newBuffer.put(src);

            buffer = newBuffer;
            buffer.limit(limit);
            // The saved limit and position put the new buffer back at the same write point.
            buffer.position(position);

            // byte order is reset after reallocate
            buffer.order(byteOrder);
        }
        // After growth the restored limit can sit below the new capacity; raising it to position
        // plus len lets the put proceed.
        if (buffer.limit() - buffer.position() < len) {
            buffer.limit(buffer.position() + len);
        }
    }

    public void writeLongCollection(Collection<Long> list) {
        if (list != null) {
            final int length = list.size();
            writeInt(length);

            for (Long item : list) {
                // Each Long is written as 4 bytes, matching UnPackHelper.readLongList, not the
                // 8-byte form writeObject uses.
                writeLongAsInt(item);
            }
        } else {
            writeInt(0);
        }
    }

    /**
     * Calculates the new capacity of the internal buffer when needed.
     */
    private int newCapacity(int len) {
        // len -- 多出的最小长度
        int n = len / 1024 + 1;

        // Example: len 3000 gives n = 3, so capacity grows by 3072; n * 1024 always exceeds len,
        // so the write then fits.
        return buffer.capacity() + n * 1024;
    }

    public byte[] toByteArray() {
        // Returns a copy of the written data only, up to the current position.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
