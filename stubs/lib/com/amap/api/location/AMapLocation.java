// Stand-in for the AMap location SDK's AMapLocation (a fix with its address, or an error code).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

/** A location fix; error code 0 means success, any other code says why there is no fix. */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission granted. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No location source (GPS or network) is on. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_SAME_REQ = 2;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String cityCode;
    private String adCode;
    private String aoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix, int locationType) {
        super(fix);
        this.locationType = locationType;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    void setAddress(Address a) {
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
        district = a.getSubLocality();
        street = a.getThoroughfare();
        streetNum = a.getSubThoroughfare();
        // City code is always null in this stub, unlike the SDK, which fills it for a fix with an
        // address.
        cityCode = null;
        // The postal code stands in the ad code field here; the SDK gives the administrative
        // region code there.
        adCode = a.getPostalCode();
        aoiName = a.getFeatureName();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
