/*
 * Click handler for the statistics screen's share button. It starts ShareActivity, which reads the
 * same SpeedPrefs singleton for the values it posts.
 */
package com.torsato.speedgauge;

import android.content.Intent;
import android.view.View;

/**
 * Launches the share activity.
 */
class StatsShareClickListener implements View.OnClickListener {

    final StatsActivity activity;
    
    StatsShareClickListener(StatsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
                
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }    
}
