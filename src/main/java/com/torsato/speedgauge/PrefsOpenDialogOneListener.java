package com.torsato.speedgauge;

import android.view.View;

/**
 * Click listener to show the first color picker dialog.
 */
class PrefsOpenDialogOneListener implements View.OnClickListener {
    
    /**
     * Activity whose showDialog call opens the top color picker.
     */
    final PrefsActivity activity;
    
    PrefsOpenDialogOneListener(PrefsActivity activity) {      
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {        
        activity.showDialog(Constants.TOP_COLOR_DIALOG); 
    }
}
