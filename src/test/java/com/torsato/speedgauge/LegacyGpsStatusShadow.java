package com.torsato.speedgauge;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Android keeps the GpsStatus calls working for apps that target API 29 or lower, as this one
 * does (22), on any device; Robolectric's location manager refuses them above API 30 whatever the
 * target. This shadow takes them as the platform does for this app.
 */
@Implements(LocationManager.class)
public class LegacyGpsStatusShadow extends ShadowLocationManager {

    /**
     * The set keeps insertion order, so events reach listeners in registration order, and a
     * listener added twice is held once.
     */
    private final Set<GpsStatus.Listener> gpsListeners = new LinkedHashSet<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsListeners.add(listener);
        // Always true, whatever the listener.
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsListeners.remove(listener);
    }

    @Override
    public List<GpsStatus.Listener> getGpsStatusListeners() {
        // Returns a copy, so a listener that removes itself while events are delivered does not
        // break the caller's loop.
        return new ArrayList<>(gpsListeners);
    }
}
