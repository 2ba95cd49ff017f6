/*
 * Hands out one instance of each sing-room report implementation, created on the first request and
 * returned on every later one. Each getter uses double-checked locking on this object.
 */
package com.duowan.makefriends.singroom.statis;

public class SingRoomStatics_Impl extends SingRoomStatics {

    /**
     * volatile lets the unlocked null check see a fully built report once another thread has
     * stored it.
     */
    private volatile SingingSongReport singingSongReport;
    private volatile SingShareReport singShareReport;
    private volatile SingRoomReport singRoomReport;

    @Override
    public SingingSongReport getSingingSongReport() {
        if (singingSongReport != null) return singingSongReport;

        synchronized (this) {
            // Checked again under the lock so that two threads passing the first check still
            // create only one instance.
            if (singingSongReport == null) {
                singingSongReport = new SingingSongReport_Impl();
            }

            return singingSongReport;
        }
    }

    @Override
    public SingShareReport getSingShareReport() {
        if (singShareReport != null) return singShareReport;

        synchronized (this) {
            if (singShareReport == null) {
                singShareReport = new SingShareReport_Impl();
            }

            return singShareReport;
        }
    }

    @Override
    public SingRoomReport getSingRoomReport() {
        if (singRoomReport != null) return singRoomReport;

        synchronized (this) {
            if (singRoomReport == null) {
                singRoomReport = new SingRoomReport_Impl();
            }

            return singRoomReport;
        }
    }
}
