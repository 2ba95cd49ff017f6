/*
 * Keeps the device's last known location as one lazily created shared instance and hands it to
 * native code and observers. initLogic must run first. It stores the context, restores a city and
 * coordinates cached in per-user preferences, and starts a location client. That client's listener
 * replaces lastLocation on each good fix, persists it, pushes it to NativeMapModel and notifies
 * NotificationCenter observers, then stops the client. The getters return the stored fix only
 * while isLocationSwitchOn holds, so both permission and the user's privacy switch gate what
 * callers see.
 */
package com.duowan.makefriends.common;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.duowan.makefriends.common.utils.AccountPreference;
import com.duowan.makefriends.framework.slog.SLog;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;

public class LocationLogic {
    private static LocationLogic instance;
    /**
     * Latest fix, either restored from preferences by loadCachedLocation or set by the listener;
     * null until one exists, and reset to null on error code 12.
     */
    private AMapLocation lastLocation;
    /**
     * Set by initLogic; preference access, permission checks and client creation all read it, so
     * they need initLogic to have run.
     */
    private Context context;
    private LocationListener locationListener = new LocationListener();
    /**
     * Null until startLocation builds it and again after unInitLogic, which lets a later
     * startLocation build a fresh client.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = null;

    private LocationLogic() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocationLogic getInstance() {
        if (instance == null) {
            instance = new LocationLogic();
        }
        return instance;
    }

    /**
     * Needs the context from initLogic; wires the single listener so every result goes through
     * LocationListener.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(context);
        clientOption = createClientOption();
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
    }


    private AMapLocationClientOption createClientOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        // Values are in milliseconds: a 30 s network timeout and a fix every 3 s while running,
        // though the listener stops the client after its first result.
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(3000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // This is a static setter, so the HTTP protocol applies to the option class as a whole,
        // not just to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }


    /**
     * Always returns true. The cached location is loaded before startLocation so that
     * startLocation can notify observers with it right away.
     */
    public boolean initLogic(final Context context) {
        SLog.debug("LocationLogic", "initLogic");
        this.context = context;
        loadCachedLocation();
        startLocation();
        return true;
    }

    /**
     * All three values must be non-empty to restore a fix, and province is not read back even
     * though the listener stores it. Coordinates are stored as decimal strings such as "31.23" and
     * parsed here; a parse failure is logged and not thrown to the caller.
     */
    private void loadCachedLocation() {
        String lat = AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).getString("local_latitude", "");
        String lon = AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).getString("local_longitude", "");
        String city = AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).getString("local_city", "");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(city)) {
            try {
                lastLocation = new AMapLocation("");
                lastLocation.setCity(city);
                lastLocation.setLatitude(Double.parseDouble(lat));
                lastLocation.setLongitude(Double.parseDouble(lon));
            } catch (Throwable e) {
                SLog.error("LocationLogic", "load fail", e);
            }
        }
    }

    /**
     * With the switch on, sends the city and the coordinates narrowed to float. With it off, sends
     * the fixed city string with 0, 0 and sets province and city to -1 in SmallRoomModel.
     */
    public void updateLbsInfo(boolean locSwitch) {
        if (locSwitch) {
            NativeMapModel.setLBSInfo(getCity(), (float) getLatitude(), (float) getLongitude());
        } else {
            SmallRoomModel.setProvCity(-1, -1);
            NativeMapModel.setLBSInfo("火星", 0, 0);
        }
    }

    /**
     * False without fine-location permission, whatever the preference says. With permission, the
     * per-user "key_privacy_switch" decides and defaults to true when unset.
     */
    public boolean isLocationSwitchOn() {
        if (hasLocationPermission()) {
            return AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).getBoolean("key_privacy_switch", true);
        }
        return false;
    }

    /**
     * Builds and starts the client only when none exists; a call while one exists only
     * re-notifies. If a fix is already known, both observer kinds are told at once instead of
     * waiting for a new fix.
     */
    public void startLocation() {
        if (locationClient == null) {
            initLocationClient();
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
        if (lastLocation != null) {
            NotificationCenter.INSTANCE.getObserver(LocationCallback.OnLocationUpdate.class).onLocationUpdateSuccess();
            NotificationCenter.INSTANCE.getObserver(Callbacks.class).onGetLocationResult(LocationLogic.getInstance());
        }
    }

    /**
     * Does nothing before startLocation or after unInitLogic; otherwise starts again the client
     * that the listener stopped after its last result.
     */
    public void restartLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }


    /**
     * Destroys the client and drops the option, but lastLocation and context stay, so the getters
     * still answer with the old fix.
     */
    public void unInitLogic() {
        SLog.debug("LocationLogic", "unInitLogic");
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    public boolean hasLocationPermission() {
        return Utils.checkPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Returns the fixed string "火星" when the switch is off or no fix exists. getCity follows the
     * same rule, and getLatitude and getLongitude return 0 in that case.
     */
    public String getProvince() {
        if (isLocationSwitchOn() && lastLocation != null) {
            return lastLocation.getProvince();
        }
        return "火星";
    }

    public String getCity() {
        if (isLocationSwitchOn() && lastLocation != null) {
            return lastLocation.getCity();
        }

        return "火星";
    }

    public double getLatitude() {
        if (isLocationSwitchOn() && lastLocation != null) {
            return lastLocation.getLatitude();
        }
        return 0;
    }

    public double getLongitude() {
        if (isLocationSwitchOn() && lastLocation != null) {
            return lastLocation.getLongitude();
        }
        return 0;
    }

    /**
     * Haversine great-circle distance in metres; longitude comes before latitude in each pair.
     * Example: (0, 0) to (0, 1) gives a = 1° ≈ 0.017453 rad and b = 0, so s = 0.017453 × 6378137 ≈
     * 111,319 m.
     */
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;// 两点纬度之差
        double b = rad(longitude1 - longitude2); // 经度之差
        double s = 2 * Math.asin(Math.sqrt(Math.sin(a / 2) * Math.sin(a / 2) + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.sin(b / 2) * Math.sin(b / 2)));// 计算两点距离的公式
        s = s * 6378137.0;// 弧长乘地球半径（半径为米）
        return s;
    }

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * Observers registered with NotificationCenter receive the instance itself and read the fix
     * through its getters.
     */
    public interface Callbacks {

        void onGetLocationResult(LocationLogic logic);
    }

    /**
     * Every branch ends with stopLocation, so the client yields one result per start or restart.
     */
    private class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 is success. The fix is stored before updateLbsInfo because that call
            // reads it back through the getters.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                lastLocation = amapLocation;
                boolean locSwitch = isLocationSwitchOn();
                updateLbsInfo(locSwitch);
                NotificationCenter.INSTANCE.getObserver(LocationCallback.OnLocationUpdate.class).onLocationUpdateSuccess();
                try {
                    SLog.info("LocationLogic", "Location success:" + lastLocation.getAddress() + " locSwitch=" + locSwitch);
                } catch (Exception e) {
                    SLog.e("LocationLogic", "->onLocationChanged:" + e);
                }
                NotificationCenter.INSTANCE.getObserver(Callbacks.class).onGetLocationResult(LocationLogic.getInstance());
                // Written under the keys loadCachedLocation reads, so the next initLogic can
                // restore this fix before a new one arrives.
                AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).putString("local_city", amapLocation.getCity());
                AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).putString("local_latitude", amapLocation.getLatitude() + "");
                AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).putString("local_longitude", amapLocation.getLongitude() + "");
                AccountPreference.Companion.obtain(context, NativeMapModel.myUid()).putString("local_province", amapLocation.getProvince());
                locationClient.stopLocation();
            } else if (amapLocation != null && amapLocation.getErrorCode() == 12) {
                lastLocation = null;
                locationClient.stopLocation();
            } else {
                // Null results and every other error code land here and notify observers of the
                // failure.
                locationClient.stopLocation();
                NotificationCenter.INSTANCE.getObserver(LocationCallback.OnLocationUpdate.class).onLocationUpdateFail();
                if (amapLocation != null) {
                    SLog.e("LocationLogic", "Location fail:" + amapLocation.getErrorInfo() + "[" + amapLocation.getErrorCode() + "]");
                } else {
                    SLog.e("LocationLogic", "Location fail: null location");
                }
            }
        }
    }

}
