// Stand-in for the push SDK's missing PushTimeCalculator: the clock the push log stamps lines with.
package com.yy.pushsvc.util;

public class PushTimeCalculator {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
