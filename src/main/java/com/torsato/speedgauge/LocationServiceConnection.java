/*
 * Ties DigitalActivity to LocationService once bound: on connect it stores the service, marks the
 * activity bound, starts location updates, registers the activity as listener and pushes the
 * current fix state so the display is correct before any event arrives. On disconnect it clears
 * both fields.
 */
package com.torsato.speedgauge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LocationServiceConnection implements ServiceConnection {
    final DigitalActivity activity;

    LocationServiceConnection(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // set service and bound state
        activity.locationService = ((LocationBinder) iBinder).getService();
        activity.isBound = true;

        activity.locationService.startLocationUpdates();
        activity.locationService.setListener(activity);
        activity.onFixChanged(activity.locationService.isFixAcquired());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // reset service and bound state
        activity.locationService = null;
        activity.isBound = false;
    }
}
