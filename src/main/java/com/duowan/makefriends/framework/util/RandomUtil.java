/*
 * Picks random ints in a range from one shared Random seeded with the clock.
 */
package com.duowan.makefriends.framework.util;

import java.util.Random;

public class RandomUtil {

    private static Random random = new Random();
    static {
        random.setSeed(System.currentTimeMillis());
    }

    public static int nextIntInRange(int startInclusive, int endExclusive) {
        // The result lies in [start, end): for (5, 10), nextInt(5) yields 0–4, shifted to 5–9.
        // Equal bounds make nextInt throw IllegalArgumentException.
        return random.nextInt(Math.abs(endExclusive - startInclusive)) + startInclusive;
    }

}
