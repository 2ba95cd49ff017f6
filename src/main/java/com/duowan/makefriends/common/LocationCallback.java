package com.duowan.makefriends.common;

/**
 * What the location logic announces through the NotificationCenter.
 */
public interface LocationCallback {

    /** A location request ended: the position and region were updated, or not. */
    interface OnLocationUpdate {
        void onLocationUpdateSuccess();

        void onLocationUpdateFail();
    }
}
