/*
 * Declares the same twelve methods as the personal-data ILocation, in a different order: place
 * names and numbers, coordinates, validity and enable checks, distance, and refresh calls.
 */
package com.duowan.makefriends.common.provider.location.api;

import com.duowan.makefriends.common.provider.ICoreApi;

public interface ILocation extends ICoreApi {
    boolean isLocationOpen();

    void getRealRecentLocation();

    void getRealLocationFromPrefOrApi();

    /**
     * Each point is given latitude first, then longitude.
     */
    double getDistanceFromLongLat(double lat1, double long1, double lat2, double long2);

    String getProvince();

    String getCity();

    boolean isCityEqual2Province();

    int getProvinceNum();

    int getCityNum();

    double getLatitude();

    double getLongitude();

    boolean isLocationValid();
}
