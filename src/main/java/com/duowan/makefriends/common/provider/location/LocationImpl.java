/*
 * Adapts the LocationLogic singleton to ILocation and adds derived answers: region codes looked up
 * from the current names, a city-equals-province check and a zero-coordinate test. Every call
 * re-reads the singleton, so results follow its latest state.
 */
package com.duowan.makefriends.common.provider.location;

import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.provider.location.api.ILocation;

import nativemap.java.NativeMapModel;

/**
 * The location API over LocationLogic (the latest fix); the province and city numbers are the
 * native core's codes for the fix's names.
 */
public class LocationImpl implements ILocation {

    private LocationLogic logic() {
        return LocationLogic.getInstance();
    }

    @Override
    public boolean isLocationOpen() {
        return logic().isLocationSwitchOn();
    }

    @Override
    public void getRealRecentLocation() {
        logic().restartLocation();
    }

    @Override
    public void getRealLocationFromPrefOrApi() {
        logic().startLocation();
    }

    @Override
    public double getDistanceFromLongLat(double lat1, double long1, double lat2, double long2) {
        // ILocation takes latitude first but calculateDistance takes longitude first, so each pair
        // is swapped here; passing them straight through would mix up the axes.
        return LocationLogic.calculateDistance(long1, lat1, long2, lat2);
    }

    @Override
    public String getProvince() {
        return logic().getProvince();
    }

    @Override
    public String getCity() {
        return logic().getCity();
    }

    @Override
    public boolean isCityEqual2Province() {
        // A null city gives false; a non-null city with a null province also gives false, through
        // equals.
        return getCity() != null && getCity().equals(getProvince());
    }

    @Override
    public int getProvinceNum() {
        return (int) NativeMapModel.getProvinceNumber(getProvince());
    }

    @Override
    public int getCityNum() {
        // The city code is looked up within the current province's code, so a wrong province also
        // skews the city code.
        return (int) NativeMapModel.getCityNumber(getProvinceNum(), getCity());
    }

    @Override
    public double getLatitude() {
        return logic().getLatitude();
    }

    @Override
    public double getLongitude() {
        return logic().getLongitude();
    }

    @Override
    public boolean isLocationValid() {
        // Only the exact point (0, 0) counts as invalid; any nonzero latitude or longitude passes.
        return getLatitude() != 0 || getLongitude() != 0;
    }
}
