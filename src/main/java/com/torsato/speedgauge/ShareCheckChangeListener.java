package com.torsato.speedgauge;

import android.widget.CompoundButton;

/**
 * Captures check-changes on the activity widgets.
 */
class ShareCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShareActivity activity;
    
    ShareCheckChangeListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Enables the "post" button only while at least one checkbox is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        activity.postButton.setEnabled(activity.tripMeterCheck.isChecked() 
                || activity.totalDistanceCheck.isChecked() 
                || activity.topSpeedCheck.isChecked());
    }

}
