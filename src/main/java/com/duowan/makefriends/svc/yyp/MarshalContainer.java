/*
 * Writes a map as a Uint32 entry count followed by each key and value pair, in the map's own
 * iteration order, for UnmarshalContainer to read back.
 */
package com.duowan.makefriends.svc.yyp;

import java.util.Map;

/**
 * Writes containers of the YYP wire format: a 32-bit count, then the entries.
 */
public class MarshalContainer {

    public static void marshalMapUint16String(Pack pk, Map<Uint16, String> map) {
        // A null map is written exactly like an empty one, so a reader cannot tell the two apart.
        if (map == null) {
            pk.push(new Uint32(0));
            return;
        }
        // Example: {1: "ab"} gives the count 01 00 00 00, the key 01 00, the length 02 00, then
        // 'a' and 'b', ten bytes in all.
        pk.push(new Uint32(map.size()));
        for (Map.Entry<Uint16, String> entry : map.entrySet()) {
            pk.push(entry.getKey());
            pk.push(entry.getValue());
        }
    }
}
