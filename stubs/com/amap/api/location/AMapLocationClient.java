/*
 * Stand-in for the AMap location SDK (com.amap.api:location, not served), on Android's
 * LocationManager: it asks the network provider (GPS when the network provider is off) for updates
 * at the option's interval, and fills each fix's province, city and address from Android's Geocoder
 * when the option needs an address.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_PROVIDER = 13;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(error(ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        String provider = provider();
        if (provider == null) {
            deliver(error(ERROR_NO_PROVIDER, "no location provider enabled"));
            return;
        }
        started = true;
        try {
            locationManager.requestLocationUpdates(provider, option.interval, 0, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
            deliver(error(ERROR_NO_PERMISSION, e.getMessage()));
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            locationManager.removeUpdates(systemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private String provider() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        // Province, city and address come from Android's Geocoder here, while AMap's client fills
        // them from its own reverse geocoding; in this stub they stay empty when no Geocoder is
        // present, the lookup finds nothing or it throws IOException, and the fix is still
        // delivered with error code 0.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setProvince(orEmpty(address.getAdminArea()));
                    result.setCity(orEmpty(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea()));
                    result.setAddress(orEmpty(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null));
                }
            } catch (IOException e) {
                Log.w(TAG, "no address for the fix: " + e);
            }
        }
        return result;
    }

    private static String orEmpty(String text) {
        return text != null ? text : "";
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener current = listener;
                if (current != null) {
                    current.onLocationChanged(location);
                }
            }
        });
    }
}
