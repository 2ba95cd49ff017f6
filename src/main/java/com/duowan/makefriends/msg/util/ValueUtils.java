/*
 * Formats counts for display in units of 万 (10,000) and 亿 (100,000,000), truncating rather than
 * rounding. Values up to 10000, including negatives, are returned as plain digits.
 */
package com.duowan.makefriends.msg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class ValueUtils {

    private static DecimalFormat wholeFormat = new DecimalFormat("0");
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    static {
        oneDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        twoDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    /**
     * Integer division drops the remainder before formatting, so 15999 gives 1万. 100000000 gives
     * 10000万, because the 亿 branch starts only above that value.
     */
    public static String formatCount(long value) {
        if (value <= 10000) {
            return ""+value;
        } else if (value > 10000 && value <= 100000000) {
            return wholeFormat.format(value/10000) + "万";
        } else {
            return wholeFormat.format(value/100000000) + "亿";
        }
    }

    /**
     * Dividing by a power of ten always terminates, so divide cannot throw here. setScale then
     * cuts to one decimal: 15999 becomes 1.5999 and then 1.5万, and 20000 becomes 2 and then 2.0万.
     */
    public static String formatCountOneDecimal(long value) {
        if (value <= 10000) {
            return ""+value;
        } else if (value > 10000 && value <= 100000000) {
            return new BigDecimal(value).divide(new BigDecimal(10000)).setScale(1, RoundingMode.DOWN).toString() + "万";
        } else {
            return new BigDecimal(value).divide(new BigDecimal(100000000)).setScale(1, RoundingMode.DOWN).toString() + "亿";
        }
    }

    /**
     * Never switches to 亿, so 250000000 gives 25000.0万.
     */
    public static String formatWanOneDecimal(long value) {
        if (value <= 10000) {
            return ""+value;
        } else {
            return new BigDecimal(value).divide(new BigDecimal(10000)).setScale(1, RoundingMode.DOWN).toString() + "万";
        }
    }
}
