/*
 * Feeds each location update that carries a speed into LocationService: it raises the stored top
 * speed when exceeded, adds the step distance to both trip and total distance, records the
 * location and its arrival time, and forwards the location to the service's listener. Null updates
 * and updates without speed are dropped entirely.
 */
package com.torsato.speedgauge;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

class LocationChangeListener implements LocationListener {
    final LocationService service;

    LocationChangeListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null && location.hasSpeed()) {
            if (location.getSpeed() > service.settings.getTopSpeed()) {
                service.settings.setTopSpeed(location.getSpeed());
            }

            // The first usable location has nothing to measure from, so it only seeds
            // lastLocation.
            if (service.lastLocation != null) {
                float distance = service.lastLocation.distanceTo(location);

                service.settings.setTripDistance(service.settings.getTripDistance() + distance);
                service.settings.setTotalDistance(service.settings.getTotalDistance() + distance);
            }

            // set last location and update time
            service.lastLocation = location;
            // Read by GpsStatusChangeListener to decide whether the fix is still held.
            service.lastUpdateTime = SystemClock.elapsedRealtime();

            if (service.listener != null) {
                service.listener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
}
