/*
 * Checks LocationLogic end to end. A network fix is turned into province, city and coordinates
 * through a shadowed Geocoder, and the fix is saved in the uid-0 account preferences. Once the
 * location permission is denied, the getters stop returning the real position. A second test
 * checks the great-circle distance in metres.
 */
package com.duowan.makefriends.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.duowan.makefriends.common.utils.AccountPreference;
import com.yy.sdk.patchsdk.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The Robolectric run uses AppEntry as the application and replaces Geocoder with the shadow below
 * for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class, shadows = LocationLogicTest.GeocodingService.class)
public class LocationLogicTest {

    /** The geocoding service's answer for any position: Guangzhou, Guangdong. */
    @Implements(Geocoder.class)
    public static class GeocodingService {
        /**
         * Reporting the geocoder as present lets the logic take the reverse-geocoding path under
         * Robolectric.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Every position, whatever the coordinates or maxResults, yields the same single Address
         * with admin area, locality and an address line filled in.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("广州市");
            address.setAddressLine(0, "广东省广州市天河区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void aFixGivesProvinceCityAndPositionAndIsKeptForTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationLogic logic = LocationLogic.getInstance();
        // The singleton may still hold state from an earlier test, so it is uninitialised before
        // initLogic starts it again.
        logic.unInitLogic();

        logic.initLogic(app);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        // The simulated fix is delivered through the shadow LocationManager to any listener
        // registered on the network provider.
        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper runs whatever the fix delivery posted, so province and city are
        // set before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals("广东省", logic.getProvince());
        assertEquals("广州市", logic.getCity());
        assertEquals(23.13, logic.getLatitude(), 1e-9);
        assertEquals(113.26, logic.getLongitude(), 1e-9);
        // the fix is kept for the account (uid 0 before login)
        assertEquals("广州市", AccountPreference.Companion.obtain(app, 0).getString("local_city", ""));
        assertEquals("广东省", AccountPreference.Companion.obtain(app, 0).getString("local_province", ""));
        // without the location permission the position is not given out
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission denied, the city getter returns the fixed value "火星" and latitude
        // reads 0, even though a real fix was stored.
        assertEquals("火星", logic.getCity());
        assertEquals(0.0, logic.getLatitude(), 0.0);
    }

    @Test
    public void distanceIsTheGreatCircleInMetres() {
        // One degree of latitude on the same meridian is expected to be 111319.5 m, which equals
        // 6378137 × π / 180. The 1 m tolerance therefore pins the sphere's radius to within about
        // 57 m.
        assertEquals(111319.5, LocationLogic.calculateDistance(113.0, 23.0, 113.0, 24.0), 1.0);
        // Identical points must give exactly zero distance, within 1e-9.
        assertEquals(0.0, LocationLogic.calculateDistance(113.0, 23.0, 113.0, 23.0), 1e-9);
    }
}
