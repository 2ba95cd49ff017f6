/*
 * Adapts StringUtils.pairToString to FP.UnaryFunc so that a Pair maps to "first:second"; any other
 * input fails the cast with ClassCastException.
 */
package com.duowan.makefriends.framework.util;

import android.util.Pair;

import com.duowan.makefriends.util.FP;

final class PairStringFunction implements FP.UnaryFunc {
    @Override
    public Object apply(Object input) {
        return pairToString((Pair) input);
    }

    public String pairToString(Pair pair) {
        return StringUtils.pairToString(pair);
    }
}
