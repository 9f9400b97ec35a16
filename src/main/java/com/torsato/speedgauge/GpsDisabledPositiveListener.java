/*
 * Dialog button handler that starts the system location-source settings screen from
 * DigitalActivity. It neither dismisses the dialog nor finishes the activity, so both remain
 * behind the settings screen.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsDisabledPositiveListener implements DialogInterface.OnClickListener {
    final DigitalActivity activity;

    GpsDisabledPositiveListener(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent toGPSSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(toGPSSettings);
    }
}
