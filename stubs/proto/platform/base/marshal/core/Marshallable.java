package proto.platform.base.marshal.core;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YY marshal library's message base (not available), as the service SDK's tasks
 * use it: fields are pushed into and popped from one little-endian buffer in order. Byte arrays
 * and strings carry a 16-bit length (pushBytes32/popBytes32 a 32-bit one), maps and collections a
 * 32-bit count; map keys are strings. A nested message writes into, and reads from, the buffer of
 * the message that holds it.
 */
public class Marshallable {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected ByteBuffer buffer;
    /** what the last pushMarshallable wrote */
    protected byte[] lastMarshalled;
    private UriValue uri;

    public void setUri(UriValue uri) {
        this.uri = uri;
    }

    public UriValue getUri() {
        return uri;
    }

    /** Everything pushed so far. */
    public byte[] marshall() {
        ByteBuffer out = out(0);
        byte[] bytes = new byte[out.position()];
        System.arraycopy(out.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    /** Writes this message into the holder's buffer (subclasses push their fields after this). */
    public void marshall(ByteBuffer holder) {
        buffer = holder;
    }

    public void unmarshall(byte[] data) {
        unmarshall(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
    }

    /** Reads this message from the holder's buffer (subclasses pop their fields after this). */
    public void unmarshall(ByteBuffer holder) {
        buffer = holder;
    }

    protected void pushByte(byte value) {
        out(1).put(value);
    }

    protected void pushInt(int value) {
        out(4).putInt(value);
    }

    protected void pushInt64(long value) {
        out(8).putLong(value);
    }

    protected void pushBytes(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        out(2 + bytes.length).putShort((short) bytes.length).put(bytes);
    }

    protected void pushBytes32(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        out(4 + bytes.length).putInt(bytes.length).put(bytes);
    }

    protected void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(UTF8));
    }

    /** Returns the bytes the message wrote. */
    protected byte[] pushMarshallable(Marshallable value) {
        int start = out(0).position();
        value.marshall(buffer);
        ByteBuffer grown = value.buffer;
        buffer = grown;
        byte[] written = new byte[grown.position() - start];
        System.arraycopy(grown.array(), start, written, 0, written.length);
        return written;
    }

    /** A null map goes out empty. */
    protected void pushMap(Map<String, ?> map, Class<?> valueClass) {
        pushInt(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                pushString16(entry.getKey());
                pushValue(entry.getValue(), valueClass);
            }
        }
    }

    protected void pushCollection(Collection<?> values, Class<?> elementClass) {
        pushInt(values == null ? 0 : values.size());
        if (values != null) {
            for (Object value : values) {
                pushValue(value, elementClass);
            }
        }
    }

    private void pushValue(Object value, Class<?> type) {
        if (type == Byte.class) {
            pushByte((Byte) value);
        } else if (type == Long.class) {
            pushInt64((Long) value);
        } else if (type == Integer.class) {
            pushInt((Integer) value);
        } else if (type == String.class) {
            pushString16((String) value);
        } else {
            pushMarshallable((Marshallable) value);
        }
    }

    protected byte popByte() {
        return buffer.get();
    }

    protected int popInt() {
        return buffer.getInt();
    }

    protected long popInt64() {
        return buffer.getLong();
    }

    protected byte[] popBytes() {
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        return bytes;
    }

    protected byte[] popBytes32() {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }

    protected String popString16(String charset) {
        return new String(popBytes(), Charset.forName(charset));
    }

    protected Marshallable popMarshallable(Class<? extends Marshallable> type) {
        try {
            Constructor<? extends Marshallable> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Marshallable value = constructor.newInstance();
            value.unmarshall(buffer);
            return value;
        } catch (Exception e) {
            throw new IllegalArgumentException(type + " cannot be unmarshalled", e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> map = new HashMap<K, V>();
        for (int i = popInt(); i > 0; i--) {
            K key = (K) popString16("UTF-8");
            Object value;
            if (valueClass == Byte.class) {
                value = popByte();
            } else if (valueClass == Long.class) {
                value = popInt64();
            } else if (valueClass == Integer.class) {
                value = popInt();
            } else if (valueClass == String.class) {
                value = popString16("UTF-8");
            } else {
                value = popMarshallable((Class<? extends Marshallable>) valueClass);
            }
            map.put(key, (V) value);
        }
        return map;
    }

    /** The write buffer, grown to take room more bytes. */
    private ByteBuffer out(int room) {
        if (buffer == null) {
            buffer = ByteBuffer.allocate(Math.max(256, room)).order(ByteOrder.LITTLE_ENDIAN);
        } else if (buffer.remaining() < room) {
            ByteBuffer grown = ByteBuffer.allocate((buffer.capacity() + room) * 2).order(ByteOrder.LITTLE_ENDIAN);
            grown.put(buffer.array(), 0, buffer.position());
            buffer = grown;
        }
        return buffer;
    }
}
