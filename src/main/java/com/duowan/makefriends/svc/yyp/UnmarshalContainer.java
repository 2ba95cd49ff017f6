/*
 * Reads a Uint32 count, then that many Uint16 keys and length-prefixed strings, adding them to the
 * map the caller passes in.
 */
package com.duowan.makefriends.svc.yyp;

import java.util.Map;

/**
 * Reads the containers that MarshalContainer writes.
 */
public class UnmarshalContainer {

    public static void unmarshalMapUint16String(Unpack up, Map<Uint16, String> map) {
        // The count is read as a long, so a count above 2147483647 still loops the right number of
        // times.
        long count = up.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            Uint16 key = up.popUint16();
            // Entries are added to whatever the map already holds; a repeated key keeps the last
            // value read.
            map.put(key, up.popString());
        }
    }
}
