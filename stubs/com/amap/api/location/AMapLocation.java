/*
 * Stand-in for the AMap location SDK (com.amap.api:location, not served): a fix with the province,
 * city and address found for it ("" where none was found), or an error code (0 = success, 12 = no location permission,
 * 13 = no location provider enabled).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province = "";
    private String city = "";
    private String address = "";
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
