/*
 * Click handler for the top-speed reset button that asks StatsActivity to show the matching
 * confirmation dialog by id.
 */
package com.torsato.speedgauge;

import android.view.View;

/**
 * Launches the confirm top speed reset dialog.
 */
class StatsResetSpeedClickListener implements View.OnClickListener {

    final StatsActivity activity;
    
    StatsResetSpeedClickListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        activity.showDialog(Constants.SPEED_RESET_DIALOG);
    }
}
