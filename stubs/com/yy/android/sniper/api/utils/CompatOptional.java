/*
 * Stand-in for the maker's Darts injection SDK (com.yy.android.sniper, not served): an Optional
 * for Android releases without java.util.Optional.
 */
package com.yy.android.sniper.api.utils;

public final class CompatOptional<T> {

    private final T value;

    private CompatOptional(T value) {
        this.value = value;
    }

    public static <T> CompatOptional<T> ofNullable(T value) {
        return new CompatOptional<T>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
