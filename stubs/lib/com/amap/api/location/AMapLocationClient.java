// Stand-in for the AMap location SDK's AMapLocationClient (the location device, read through the platform's LocationManager).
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes fixes from the platform's GPS and network providers as the option's mode says (the last
 * known fix serves a single-fix request at once), adds the address from the platform geocoder when
 * asked, and reports each fix, or an error code, to the listener on the main thread.
 */
public class AMapLocationClient {

    /**
     * Fixes come from the platform's GPS and network providers, not AMap's own positioning, so
     * coordinates are the platform's WGS-84 values, where the SDK reports GCJ-02 coordinates in
     * China by default.
     */
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Every fix not from the GPS provider is typed as Wi-Fi here; the SDK has a separate
            // type for cell fixes.
            onFix(location, location.getProvider().equals(LocationManager.GPS_PROVIDER)
                    ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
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
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        List<String> providers = providers();
        if (providers.isEmpty()) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位服务没有开启"));
            return;
        }
        if (option.isOnceLocation()) {
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onFix(last, AMapLocation.LOCATION_TYPE_SAME_REQ);
                    return;
                }
            }
        }
        started = true;
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        if (started) {
            manager.removeUpdates(updates);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> on = new ArrayList<>();
        for (String provider : wanted) {
            if (manager != null && manager.isProviderEnabled(provider)) {
                on.add(provider);
            }
        }
        return on;
    }

    private void onFix(Location fix, int type) {
        if (!option.isMockEnable() && fix.isFromMockProvider()) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        AMapLocation location = new AMapLocation(fix, type);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            report(location);
            return;
        }
        new Thread(() -> {
            try {
                // The address comes from the platform geocoder, which may be absent or fail; the
                // SDK reverse-geocodes with its own service.
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.setAddress(found.get(0));
                }
            } catch (Exception e) {
                // No address: the fix is still reported.
            }
            report(location);
        }, "amap-geocode").start();
    }

    private void report(AMapLocation location) {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
