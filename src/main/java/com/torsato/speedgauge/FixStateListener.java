/*
 * Callback pair for a change in GPS fix state and for each newly received location.
 */
package com.torsato.speedgauge;

import android.location.Location;

public interface FixStateListener {
    void onFixChanged(boolean fixState);
    void onLocationChanged(Location location);
}
