/*
 * Declares a location service contract reachable as a core API. It covers city and province names
 * and numbers, latitude and longitude, validity and enable checks, distance between two
 * coordinates, and two refresh calls.
 */
package com.duowan.makefriends.common.prersonaldata;

import com.duowan.makefriends.common.provider.ICoreApi;

public interface ILocation extends ICoreApi {
    String getCity();

    int getCityNum();

    double getDistanceFromLongLat(double lat1, double long1, double lat2, double long2);

    double getLatitude();

    double getLongitude();

    String getProvince();

    int getProvinceNum();

    void getRealLocationFromPrefOrApi();

    void getRealRecentLocation();

    boolean isCityEqual2Province();

    boolean isLocationOpen();

    boolean isLocationValid();
}
