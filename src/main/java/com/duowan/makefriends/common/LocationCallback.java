/*
 * Declares two callbacks for a location update, one for success and one for failure, with no data
 * passed.
 */
package com.duowan.makefriends.common;

/**
 * Observers of LocationLogic (through NotificationCenter): a location fix arrived or failed.
 */
public interface LocationCallback {

    interface OnLocationUpdate {
        void onLocationUpdateSuccess();

        void onLocationUpdateFail();
    }
}
