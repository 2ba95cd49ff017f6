/*
 * Creates the IntimateReport on the first request and reuses it afterwards, using double-checked
 * locking. The volatile field lets later reads skip the lock. The second null check inside the
 * lock keeps two threads that both saw null from making two reports.
 */
package com.duowan.makefriends.intimate.statics;

public class IntimateStatics_Impl extends IntimateStatics {

    private volatile IntimateReport intimateReport;

    @Override
    public IntimateReport getIntimateReport() {
        if (intimateReport != null) return intimateReport;

        synchronized (this) {
            if (intimateReport == null) {
                intimateReport = new IntimateReport_Impl();
            }
            return intimateReport;
        }
    }
}
