package com.torsato.speedgauge;

import android.view.View;

/**
 * Click listener to show the bottom color picker dialog.
 */
class PrefsBottomColorClickListener implements View.OnClickListener {

    /**
     * Activity whose showDialog call opens the bottom color picker.
     */
    final PrefsActivity activity;
    
    PrefsBottomColorClickListener(PrefsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {        
        // The dialog id alone decides which picker opens; the top-colour listener differs only in
        // this id.
        activity.showDialog(Constants.BOTTOM_COLOR_DIALOG);        
    }    
}
