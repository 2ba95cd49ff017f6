/*
 * Null-safe helpers over collections, maps, arrays and text, in which null behaves as an empty
 * value. The empty, size and toList families are overloaded by argument type. The isEmpty,
 * isEmptyText, isEmptyString, length and lastIndex variants delegate to them, so a change to a
 * base rule reaches every alias. The list builders return a new ArrayList, except take when given
 * null.
 */
package com.duowan.makefriends.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Small null-safe helpers on collections, arrays and text: a null counts as empty and has size 0.
 */
public final class FP {

    /** A function of one argument, for code that maps values. */
    public interface UnaryFunc<R, T> {
        R apply(T input);
    }

    private FP() {
    }

    public static boolean empty(Collection<?> c) {
        // Overloads are chosen at compile time, so a bare null literal is ambiguous among these
        // empty forms and needs a cast.
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return empty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return empty(m);
    }

    public static boolean isEmpty(CharSequence s) {
        return empty(s);
    }

    public static boolean isEmpty(Object[] a) {
        return empty(a);
    }

    public static boolean isEmpty(int[] a) {
        return empty(a);
    }

    public static boolean isEmpty(long[] a) {
        return empty(a);
    }

    public static boolean isEmpty(byte[] a) {
        return empty(a);
    }

    public static boolean isEmptyText(CharSequence s) {
        return empty(s);
    }

    public static boolean isEmptyString(String s) {
        return empty(s);
    }

    /** True when the text is null or holds only white space. */
    public static boolean blank(CharSequence s) {
        // trim strips only characters up to the space code point. Text made only of full-width
        // ideographic spaces is therefore not blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int size(Object[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(int[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(long[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static int length(CharSequence s) {
        return size(s);
    }

    /** The index of the last element, -1 when there is none. */
    public static int lastIndex(Collection<?> c) {
        // A null or empty collection has size 0 and gives -1. A three-element list gives 2.
        return size(c) - 1;
    }

    public static boolean eq(Object a, Object b) {
        // equals is called only on a non-null a. So eq(null, null) is true, and eq(null, x) is
        // false for any non-null x.
        return a == null ? b == null : a.equals(b);
    }

    /** A new list holding the elements; empty for null. */
    @SafeVarargs
    public static <T> List<T> toList(T... a) {
        // The copy gives a resizable list, unlike the fixed-size view that Arrays.asList returns.
        // A null array gives an empty list, while a single null element gives a one-element list
        // holding null.
        return a == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(a));
    }

    public static <T> List<T> toList(Collection<T> c) {
        return c == null ? new ArrayList<T>() : new ArrayList<>(c);
    }

    public static List<Integer> toList(int[] a) {
        List<Integer> list = new ArrayList<>();
        if (a != null) {
            // Each int is boxed into an Integer, in the array's order.
            for (int i : a) {
                list.add(i);
            }
        }
        return list;
    }

    /** The first n elements (all of them when there are fewer). */
    public static <T> List<T> take(int n, List<T> list) {
        if (list == null) {
            // This case returns the shared immutable empty list, so only here does adding to the
            // result throw.
            return Collections.emptyList();
        }
        // Clamping keeps subList in range. With n = 10 on a three-element list, all 3 are taken; a
        // negative n takes none. The copy means later changes to the source list do not show
        // through.
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(n, list.size()))));
    }
}
