/*
 * Yes handler of the top-speed confirmation dialog: it sets the top speed and its reached time to
 * 0, then refreshes the labels, which then read never.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;

/**
 * Confirms top speed reset, if replied positively, will reset.
 */
class StatsResetSpeedConfirmListener implements DialogInterface.OnClickListener {
    
    final StatsActivity activity;
    
    StatsResetSpeedConfirmListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        activity.stats.resetTopSpeed();
        activity.refreshLabels();        
    }
}
