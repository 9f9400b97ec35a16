package com.torsato.speedgauge;

import android.view.View;

/**
 * Click listener to show the second color picker dialog.
 */
class PrefsOpenDialogTwoListener implements View.OnClickListener {

    /**
     * Activity whose showDialog call opens the bottom color picker.
     */
    final PrefsActivity activity;
    
    PrefsOpenDialogTwoListener(PrefsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {        
        activity.showDialog(Constants.BOTTOM_COLOR_DIALOG);        
    }    
}
