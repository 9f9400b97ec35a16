/*
 * Click handler for the total-distance reset button that asks StatsActivity to show its
 * confirmation dialog, which is built in onCreateDialog.
 */
package com.torsato.speedgauge;

import android.view.View;

/**
 * Launches the confirm total distance reset dialog.
 */
class StatsResetDistanceClickListener implements View.OnClickListener {

    final StatsActivity activity;
    
    StatsResetDistanceClickListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        activity.showDialog(Constants.DISTANCE_RESET_DIALOG);
    }
    
}
