/*
 * Hands out the report through double-checked locking, so the lock is taken only until the first
 * report exists.
 */
package com.duowan.makefriends.statistics;

/**
 * Hands out one lazily created report object per instance.
 */
public class CommonRoomStatics_Impl extends CommonRoomStatics {

    /**
     * Volatile, so a thread taking the unlocked fast path sees a fully built report.
     */
    private volatile CommonRoomReport commonRoomReport;

    @Override
    public CommonRoomReport getCommonRoomReport() {
        if (commonRoomReport != null) return commonRoomReport;

        synchronized (this) {
            if (commonRoomReport == null) {
                commonRoomReport = new CommonRoomReport_Impl();
            }

            return commonRoomReport;
        }
    }
}
