package com.torsato.speedgauge;

import android.view.View;

/**
 * Click listener to show the top color picker dialog.
 */
class PrefsTopColorClickListener implements View.OnClickListener {
    
    /**
     * Activity whose showDialog call opens the top color picker.
     */
    final PrefsActivity activity;
    
    PrefsTopColorClickListener(PrefsActivity activity) {      
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {        
        // The same as the bottom listener but with TOP_COLOR_DIALOG; the two ids must stay
        // distinct to open different pickers.
        activity.showDialog(Constants.TOP_COLOR_DIALOG); 
    }
}
