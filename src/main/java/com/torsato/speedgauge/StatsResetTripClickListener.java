/*
 * Click handler for the trip reset button that asks StatsActivity to show the matching
 * confirmation dialog by id.
 */
package com.torsato.speedgauge;

import android.view.View;

/**
 * Launches the confirm trip reset dialog.
 */
class StatsResetTripClickListener implements View.OnClickListener {

    final StatsActivity activity;
    
    StatsResetTripClickListener(StatsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        activity.showDialog(Constants.TRIP_RESET_DIALOG);
    }
    
}
