/*
 * Keeps two ConcurrentHashMap tables, one of Format instances of type F and one of strings, both
 * keyed by MultipartKey. A MultipartKey's equality and hash come from the elements of its values
 * array, so composite keys match by content.
 */
package com.duowan.makefriends.framework.slog;

import java.text.Format;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * THREAD SAFE format cache.
 *
 */
abstract class FormatCache<F extends Format> {

    private static class MultipartKey {
        private Object[] values;
        private int    hash;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MultipartKey)) {
                return false;
            }
            MultipartKey other = (MultipartKey) obj;
            return Arrays.equals(values, other.values);
        }

        @Override
        public int hashCode() {
            // Caches the hash with 0 meaning not yet computed. Null elements are skipped, so {a,
            // null, b} hashes to a.hashCode() * 7 + b.hashCode().
            if (hash == 0) {
                int rc = 0;
                for (Object o : values) {
                    if (o != null) {
                        rc = rc * 7 + o.hashCode();
                    }
                }
                hash = rc;
            }
            return hash;
        }
    }

    private final ConcurrentMap<MultipartKey, F> formats =
            new ConcurrentHashMap<MultipartKey, F>(7);
    private final ConcurrentMap<MultipartKey, String> strings =
            new ConcurrentHashMap<MultipartKey, String>(7);
}
