/*
 * Orders two sequence identifiers, each a (seqId, seqIdEx) pair, by comparing seqId first and
 * looking at seqIdEx only on a tie. All four inputs must lie between 0 and
 * NumberUtils.maxUint32(); otherwise it logs a warning and returns -2.
 */
package com.dalremex.common;

import com.im.base.NumberUtils;
import com.dalremex.utils.IMLog;

public class SeqHelper {
    private static final String TAG = "SeqHelper";

    public static int compare(long seqIdLeft, long seqIdExLeft, long seqIdRight, long seqIdExRight) {
        int ret = 0;
        // The do/while(false) block lets the break skip the comparison once the range check fails.
        do {
            // Any one of the four values out of range gives -2. That is also negative, so a caller
            // that only tests for a result below 0 treats invalid input as "less than".
            if (!(seqIdLeft >= 0 && seqIdLeft <= NumberUtils.maxUint32() && seqIdExLeft >= 0
                    && seqIdExLeft <= NumberUtils.maxUint32() && seqIdRight >= 0
                    && seqIdRight <= NumberUtils.maxUint32() && seqIdExRight >= 0
                    && seqIdExRight <= NumberUtils.maxUint32())) {
                IMLog.warn("ImModule", "SeqHelper.compare seqIdLeft=%d, seqIdExLeft=%d, seqIdRight=%d, seqIdExRight=%d", seqIdLeft, seqIdExLeft,
                        seqIdRight, seqIdExRight);
                ret = -2;
                break;
            }

            // For example, (5, 1) against (5, 3) ties on seqId and returns -1 from seqIdEx, while
            // (6, 0) against (5, 9) returns 1 without reading seqIdEx.
            if (seqIdLeft == seqIdRight && seqIdExLeft == seqIdExRight) {
                ret = 0;
            } else if (seqIdLeft > seqIdRight) {
                ret = 1;
            } else if (seqIdLeft < seqIdRight) {
                ret = -1;
            } else if (seqIdExLeft > seqIdExRight) {
                ret = 1;
            } else {
                ret = -1;
            }
        } while(false);
        return ret;
    }
}
