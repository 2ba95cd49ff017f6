/*
 * Holds a 16-bit unsigned value in an int, masking any input into 0 to 65535; it compares and
 * hashes by that value, so equal numbers find the same map entry.
 */
package com.duowan.makefriends.svc.yyp;

/**
 * An unsigned 16-bit value of the YYP wire format (two bytes, little-endian). Equal by value, so it
 * can key the extend map of a MobHead.
 */
public class Uint16 {
    private final int value;

    public Uint16(int value) {
        // Example: -1 becomes 65535 and 65536 becomes 0; Unpack relies on this to turn a signed
        // short into the unsigned value.
        this.value = value & 0xFFFF;
    }

    public int intValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && ((Uint16) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
