/*
 * Holds a 32-bit unsigned value in a long, masking any input into 0 to 4294967295; it compares and
 * hashes by value and offers both an int and a long view.
 */
package com.duowan.makefriends.svc.yyp;

/**
 * An unsigned 32-bit value of the YYP wire format (four bytes, little-endian).
 */
public class Uint32 {
    private final long value;

    public Uint32(long value) {
        // Example: -1 becomes 4294967295, which lets Unpack turn a signed getInt into the unsigned
        // value.
        this.value = value & 0xFFFFFFFFL;
    }

    public int intValue() {
        // Values above 2147483647 come back negative, for example 4294967295 gives -1, but the bit
        // pattern stays the same, which is what Pack writes.
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return (int) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
