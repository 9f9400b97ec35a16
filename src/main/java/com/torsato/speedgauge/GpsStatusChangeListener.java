/*
 * Maps GPS status events onto LocationService's fix state: a first-fix event sets it, each
 * satellite-status event recomputes it from the age of the last location, and any other event is
 * ignored.
 */
package com.torsato.speedgauge;

import android.location.GpsStatus;
import android.os.SystemClock;

class GpsStatusChangeListener implements GpsStatus.Listener {
    final LocationService service;

    GpsStatusChangeListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                service.updateFixState(true);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // the fix counts as held only if a location arrived within the last 3 seconds
                if (service.lastLocation != null) {
                    // A location 2500 ms old keeps the fix; one exactly 3000 ms old loses it,
                    // since the test is strict.
                    service.updateFixState(SystemClock.elapsedRealtime() - service.lastUpdateTime < 3000L);
                } else {
                    service.updateFixState(false);
                }

                break;
        }
    }
}
