/*
 * Yes handler of the total-distance confirmation dialog: it clears the total distance, stamps the
 * reset time and refreshes the labels. Saving happens when the activity pauses.
 */
package com.torsato.speedgauge;

import android.content.DialogInterface;

/**
 * Confirms total distance reset, if replied positively, will reset.
 */
class StatsResetDistanceConfirmListener implements DialogInterface.OnClickListener {

    final StatsActivity activity;
    
    StatsResetDistanceConfirmListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        activity.stats.resetDistance();
        activity.refreshLabels();
    }
}
