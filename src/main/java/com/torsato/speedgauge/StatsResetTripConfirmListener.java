/*
 * Yes handler of the trip confirmation dialog: it zeroes the trip distance, stamps the reset time
 * and refreshes the labels. Saving happens on pause.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;

/**
 * Confirms trip reset, if replied positively, will reset.
 */
class StatsResetTripConfirmListener implements DialogInterface.OnClickListener {
    
    final StatsActivity activity;
    
    StatsResetTripConfirmListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {        

        activity.stats.resetTrip();
        activity.refreshLabels();
    }
}
