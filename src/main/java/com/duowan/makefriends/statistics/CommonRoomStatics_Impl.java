package com.duowan.makefriends.statistics;

/**
 * The annotation processor's output for CommonRoomStatics: one lazily created report.
 */
public class CommonRoomStatics_Impl extends CommonRoomStatics {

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
