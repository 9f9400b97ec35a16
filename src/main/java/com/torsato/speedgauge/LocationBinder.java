/*
 * Binder that gives clients bound to a LocationService direct access to that service object.
 */
package com.torsato.speedgauge;

import android.os.Binder;

public class LocationBinder extends Binder {

    final LocationService service;
    
    public LocationBinder(LocationService svc) {
        service = svc;
    }
    
    LocationService getService() {
        return service;
    }
}
